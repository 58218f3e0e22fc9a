/*
 * Declares a client for a single request–reply exchange with a configured endpoint. Setters take
 * the configuration, a command code and typed outgoing values. checkExecute and the getters
 * declare ExceptionUtil and read back the received bytes, the return code and typed values.
 */
package com.calbedor.cis4.socket;

import com.calbedor.cis4.socket.config.RobotBean;
import com.calbedor.cis4.socket.config.RobotConfig;
import com.calbedor.cis4.util.ExceptionUtil;

public interface IRobotSocket {

    public abstract void setRobotConfig(RobotConfig robotConfig);
    public abstract void setCommand(int command);
    public abstract RobotBean getRobotParams();

    public abstract void initData();

    public abstract void setSendBytes(byte[] sendBytes);
    public abstract void setString(String string);
    public abstract void setContent(String content);
    public abstract void setStream(String stream);
    public abstract void setByte(int _byte);
    public abstract void setWord(int word);
    public abstract void setDWord(int dword);
    public abstract void setXWord(long xword);
    public abstract void setLWord(long lword);

    /**
     * Only this method and the read side declare ExceptionUtil, so a failure surfaces when the
     * exchange runs or its reply is read, not while values are being set.
     */
    public abstract void checkExecute() throws ExceptionUtil;
    public abstract byte[] getReceiveBytes()  throws ExceptionUtil;

    public abstract int getReturnCode()  throws ExceptionUtil;
    public abstract String getString()  throws ExceptionUtil;
    public abstract String getContent()  throws ExceptionUtil;
    public abstract String getStream()  throws ExceptionUtil;
    public abstract String[] getStrings()  throws ExceptionUtil;
    public abstract String[] getStreams()  throws ExceptionUtil;
    /**
     * The single-value getters return int for the byte, word and dword widths but long for xword
     * and lword, so the two widest forms need 64 bits.
     */
    public abstract int getByte()  throws ExceptionUtil;
    public abstract int[] getBytes()  throws ExceptionUtil;
    public abstract int getWord()  throws ExceptionUtil;
    public abstract int[] getWords()  throws ExceptionUtil;
    public abstract int getDWord()  throws ExceptionUtil;
    public abstract int[] getDWords()  throws ExceptionUtil;
    public abstract long getXWord()  throws ExceptionUtil;
    public abstract long[] getXWords()  throws ExceptionUtil;
    public abstract long getLWord()  throws ExceptionUtil;
    public abstract long[] getLWords()  throws ExceptionUtil;
    public abstract String[] getCustom(int startlength, int datasType[]) throws ExceptionUtil;
    public abstract String getReturnLog() throws ExceptionUtil;

}
