// Stand-in for the TRS full-text server client's exception (com.eprobiti.trs), written from its
// callers in com.calbedor.cis4.pool: an error code and an error string.
package com.eprobiti.trs;

public class TRSException extends Exception {

	private final int errorCode;

	public TRSException(int errorCode, String errorString, Throwable cause) {
		super(errorString, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorString() {
		return getMessage();
	}
}
