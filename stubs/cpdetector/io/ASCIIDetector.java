// Stand-in for the cpdetector library's cpdetector.io.ASCIIDetector, written from its caller
// EncodingUtil: US-ASCII when no byte has the high bit set.
package cpdetector.io;

import java.nio.charset.Charset;

public class ASCIIDetector implements CodepageDetectorProxy.Detector {

	public static ASCIIDetector getInstance() {
		return new ASCIIDetector();
	}

	public Charset detect(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			if (bytes[i] < 0) {
				return null;
			}
		}
		return Charset.forName("US-ASCII");
	}
}
