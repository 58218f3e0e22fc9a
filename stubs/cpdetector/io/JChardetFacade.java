// Stand-in for the cpdetector library's cpdetector.io.JChardetFacade, written from its caller
// EncodingUtil: hands the bytes to jchardet's detector and takes the charset it settles on, else
// its likeliest candidate.
package cpdetector.io;

import java.nio.charset.Charset;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;
import org.mozilla.intl.chardet.nsPSMDetector;

public class JChardetFacade implements CodepageDetectorProxy.Detector {

	public static JChardetFacade getInstance() {
		return new JChardetFacade();
	}

	public Charset detect(byte[] bytes) {
		final String[] found = new String[1];
		nsDetector detector = new nsDetector(nsPSMDetector.ALL);
		detector.Init(new nsICharsetDetectionObserver() {
			public void Notify(String charset) {
				found[0] = charset;
			}
		});
		detector.DoIt(bytes, bytes.length, false);
		detector.DataEnd();
		// Nothing settled: take jchardet's likeliest candidate, but leave plain ASCII to ASCIIDetector.
		if (found[0] == null && !detector.isAscii(bytes, bytes.length)) {
			found[0] = detector.getProbableCharsets()[0];
		}
		return found[0] != null && Charset.isSupported(found[0]) ? Charset.forName(found[0]) : null;
	}
}
