package com.calbedor.cis4.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class ZipUtilTest extends TestCase {
	private final String folder = TestData.folder();

	/**
	 * 压缩多个文件
	 * @throws Exception  压缩异常
	 */
	public void testZipFile() throws Exception{
		List strings = new ArrayList();
		strings.add(folder + "resource/文件读写测试.txt");
		strings.add(folder + "resource/韩文内容.txt");
		strings.add(folder + "resource/mail_templet.html");
		ZipUtil.zip(strings,folder + "zipfile.jar");
	}

	/**
	 * 压缩文件夹
	 * @throws Exception  压缩异常
	 */
	public void testZipFolder() throws Exception{
		ZipUtil.zip(folder + "resource",folder + "zipfolder.jar");
	}


	/**
	 * 解压文件
	 * @throws Exception  解压异常
	 */
	public void testUnzipFile() throws Exception{
		testZipFile();
		List list = ZipUtil.unzip(folder + "zipfile.jar",folder + "2");
		// Each file comes back under its own name with its bytes.
		assertEquals(3, list.size());
		assertSameBytes(folder + "resource/韩文内容.txt", folder + "2/韩文内容.txt");
	}

	/**
	 * 解压文件夹
	 * @throws Exception  解压异常
	 */
	public void testUnzipFolder() throws Exception{
		testZipFolder();
		List list = ZipUtil.unzip(folder + "zipfolder.jar",folder + "2/2");
		assertEquals(FileUtil.listAllFiles(folder + "resource").size(), list.size());
		assertSameBytes(folder + "resource/mail_templet.html", folder + "2/2/mail_templet.html");
	}

	/** A zip that holds no folder entries, only "docs/a.txt", unzips into docs/. */
	public void testUnzipWithoutFolderEntries() throws Exception{
		java.util.zip.ZipOutputStream zos = new java.util.zip.ZipOutputStream(new FileOutputStream(folder + "nodirs.zip"));
		zos.putNextEntry(new java.util.zip.ZipEntry("docs/a.txt"));
		zos.write("a".getBytes());
		zos.close();
		ZipUtil.unzip(folder + "nodirs.zip",folder + "4");
		assertEquals("a", new String(FileUtil.getBytesFromFile(new File(folder + "4/docs/a.txt"))));
	}

	/**
	 * A zip into the folder being zipped, and an entry that would unzip outside the target
	 * folder, are refused; a zip beside the folder is not.
	 */
	public void testRefused() throws Exception{
		try {
			ZipUtil.zip(folder + "resource",folder + "resource/self.jar");
			fail();
		} catch (RuntimeException e) {
		}
		ZipUtil.zip(folder + "resource",folder + "resource.zip");
		assertTrue(new File(folder + "resource.zip").isFile());
		// a relative source whose path the target only repeats elsewhere
		new File(folder + "src/main/resources").mkdirs();
		ZipUtil.zip("src/main/resources", folder + "src/main/resources/x.zip");
		java.util.zip.ZipOutputStream zos = new java.util.zip.ZipOutputStream(new FileOutputStream(folder + "evil.zip"));
		zos.putNextEntry(new java.util.zip.ZipEntry("../evil.txt"));
		zos.close();
		try {
			ZipUtil.unzip(folder + "evil.zip",folder + "3");
			fail();
		} catch (IOException e) {
		}
		assertFalse(new File(folder + "evil.txt").exists());
	}

	private static void assertSameBytes(String expectedPath, String actualPath) throws IOException {
		assertTrue(Arrays.equals(FileUtil.getBytesFromFile(new File(expectedPath)), FileUtil.getBytesFromFile(new File(actualPath))));
	}
}
