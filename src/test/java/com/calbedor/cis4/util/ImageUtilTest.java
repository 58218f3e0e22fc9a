package com.calbedor.cis4.util;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.activation.FileDataSource;
import javax.imageio.ImageIO;

import junit.framework.TestCase;

public class ImageUtilTest extends TestCase {
	private File file;

	protected void setUp() throws Exception {
		super.setUp();
		FileDataSource fds = new FileDataSource(TestData.folder() + "resource/Thailand.JPG");
		file = fds.getFile();
		if (!file.exists()) {
			ImageIO.write(new BufferedImage(2048, 1536, BufferedImage.TYPE_INT_RGB), "jpg", file);
		}
	}

	public void testGetDefaultDestPath() throws Exception {
		String filepath = file.getPath();
		// The expected value replaces every ".jpg" regardless of case, so it matches only when the
		// path has a single such occurrence.
		assertEquals(filepath.replaceAll("(?i)\\.jpg", "_s\\.jpg"), ImageUtil
				.getDefaultDestPath(filepath));
	}

	public void testGetImageHeight() throws Exception {
		assertEquals(1536, ImageUtil.getImageHeight(file.getPath()));
	}

	public void testGetImageWidth() throws Exception {
		assertEquals(2048, ImageUtil.getImageWidth(file.getPath()));
	}

	public void testResizeFix() throws Exception {
		String sourcePath = file.getPath();
		
		// With the box equal to the 2048x1536 source, quotient is 0, so the width branch keeps
		// 2048x1536 and the code is 4.
		ImageUtil.setMaxWidth(2048);
		ImageUtil.setMaxHeight(1536);
		assertEquals(4, ImageUtil.resizeFix(sourcePath));

		String destPath = ImageUtil.getDefaultDestPath(sourcePath);
		
		// These static settings persist into later tests; the same 4:3 ratio maps the source to
		// exactly 1024x768, compressed by width: code 2.
		ImageUtil.setMaxWidth(1024);
		ImageUtil.setMaxHeight(768);
		
		assertEquals(2, ImageUtil.resizeFix(sourcePath));
		assertEquals(1024, ImageUtil.getImageWidth(destPath));
		assertEquals(768, ImageUtil.getImageHeight(destPath));

		// A target not ending in .jpg, and a source that cannot be read.
		assertEquals(-1, ImageUtil.resizeFix(sourcePath, destPath + ".png"));
		assertEquals(-11, ImageUtil.resizeFix(sourcePath + ".none"));
		// A text file named .jpg: ImageIO reads no image from it.
		File text = new File(TestData.folder() + "x.jpg");
		java.nio.file.Files.write(text.toPath(), "not an image".getBytes());
		assertEquals(-11, ImageUtil.resizeCheck(text.getPath()));
		
	}

}
