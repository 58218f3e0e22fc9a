// Stand-in for the cpdetector library's cpdetector.io.CodepageDetectorProxy, written from its
// caller EncodingUtil: asks the added detectors in the order added; the first charset found wins.
package cpdetector.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CodepageDetectorProxy {
	/** A detector gives the charset of the bytes, or null when it cannot tell. */
	public interface Detector {
		Charset detect(byte[] bytes);
	}

	private final List detectors = new ArrayList();

	public static CodepageDetectorProxy getInstance() {
		return new CodepageDetectorProxy();
	}

	public boolean add(Detector detector) {
		return detectors.add(detector);
	}

	public Charset detectCodepage(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			return detectCodepage(in, Integer.MAX_VALUE);
		} finally {
			in.close();
		}
	}

	public Charset detectCodepage(InputStream in, int length) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int r; bos.size() < length && (r = in.read(buffer, 0, Math.min(buffer.length, length - bos.size()))) > 0;) {
			bos.write(buffer, 0, r);
		}
		byte[] bytes = bos.toByteArray();
		for (int i = 0; i < detectors.size(); i++) {
			Charset charset = ((Detector) detectors.get(i)).detect(bytes);
			if (charset != null) {
				return charset;
			}
		}
		throw new IOException("No detector could tell the charset");
	}
}
