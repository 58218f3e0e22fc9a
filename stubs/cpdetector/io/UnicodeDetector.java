// Stand-in for the cpdetector library's cpdetector.io.UnicodeDetector, written from its caller
// EncodingUtil: reads a UTF-8 or UTF-16 byte-order mark.
package cpdetector.io;

import java.nio.charset.Charset;

public class UnicodeDetector implements CodepageDetectorProxy.Detector {

	public static UnicodeDetector getInstance() {
		return new UnicodeDetector();
	}

	public Charset detect(byte[] bytes) {
		int b0 = bytes.length > 1 ? bytes[0] & 0xFF : 0, b1 = bytes.length > 1 ? bytes[1] & 0xFF : 0;
		if (b0 == 0xEF && b1 == 0xBB && bytes.length > 2 && (bytes[2] & 0xFF) == 0xBF) {
			return Charset.forName("UTF-8");
		}
		return b0 == 0xFE && b1 == 0xFF ? Charset.forName("UTF-16BE")
				: b0 == 0xFF && b1 == 0xFE ? Charset.forName("UTF-16LE") : null;
	}
}
