// Stand-in for the cpdetector library's cpdetector.io.ParsingDetector, written from its caller
// EncodingUtil: takes the charset named in an HTML meta tag, and nothing else.
package cpdetector.io;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParsingDetector implements CodepageDetectorProxy.Detector {
	private static final Pattern META = Pattern.compile("(?i)<meta[^>]*charset\\s*=\\s*[\"']?([\\w.:-]+)");

	public ParsingDetector(boolean verbose) {
	}

	public Charset detect(byte[] bytes) {
		Matcher matcher = META.matcher(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
		return matcher.find() && Charset.isSupported(matcher.group(1)) ? Charset.forName(matcher.group(1)) : null;
	}
}
