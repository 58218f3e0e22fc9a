/*
 * JUnit 3 tests for FileUtil's reading, writing, appending, listing and file-name helpers, all
 * working under TestData.folder(). setUp resolves the two files that testWriteFile uses, and
 * makeDb builds the small folder tree shared by both listing tests. Listing results are compared
 * as sets, so their order is not checked.
 */
package com.calbedor.cis4.util;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.activation.FileDataSource;

import junit.framework.TestCase;

public class FileUtilTest extends TestCase {
	private File writeFile;
	private File readFile;

	protected void setUp() throws Exception {
		super.setUp();
		// testWriteFile reads the second and writes the first, which lies outside the resource/
		// folder that other tests read.
		FileDataSource fds = new FileDataSource(TestData.folder() + "文件读写测试.txt");
		writeFile = fds.getFile();
		
		fds = new FileDataSource(TestData.folder() + "resource/韩文内容.txt");
		readFile = fds.getFile();
	}

	public void testAppendFile() throws Exception {
		String filePath = TestData.folder() + "1111/111.txt";
		String content = "sdfsdf文件读写测试sdfsdf";
		FileUtil.appendFile(filePath, "\r\n", content);
		FileUtil.appendFile(filePath, "\r\n", content);
		// Expects each appendFile call to write the separator before the content, so two calls
		// starting from no content give separator, content, separator, content.
		assertEquals("\r\n" + content + "\r\n" + content, FileUtil.readTextFile(new File(filePath)));
	}

	/** db holds 1.txt, a/2.txt and a/b/3.txt. */
	private String makeDb() throws Exception {
		String db = TestData.folder() + "temp/7942/db";
		// One file at the root and one in each of two nested levels, so the listing tests exercise
		// recursion.
		FileUtil.writeFile(new File(db, "1.txt"), "1", "UTF-8");
		FileUtil.writeFile(new File(db, "a/2.txt"), "2", "UTF-8");
		FileUtil.writeFile(new File(db, "a/b/3.txt"), "3", "UTF-8");
		return db;
	}

	public void testListAllFiles() throws Exception {
		final String folder = makeDb();
		List list = FileUtil.listAllFiles(folder);
		// listAllFiles is expected to recurse and return only files, as strings joined with '/',
		// with no folder entries.
		assertEquals(new HashSet(Arrays.asList(new String[] { folder + "/1.txt", folder + "/a/2.txt", folder + "/a/b/3.txt" })), new HashSet(list));
		
		for (int i = 0; i < list.size(); i++) {
			String dir = (String)list.get(i);
			System.out.println(dir);
		}
	}
	
	public void testGetAllFolders() throws Exception {
		final String folder = makeDb();
		String folders = FileUtil.getAllFolders(folder);
		String[] dirs = folders.split(",");
		// getAllFolders is expected to return a comma-separated string of every nested folder,
		// excluding the root itself and all files.
		assertEquals(new HashSet(Arrays.asList(new String[] { folder + "/a", folder + "/a/b" })), new HashSet(Arrays.asList(dirs)));
		for (int i = 0; i < dirs.length; i++) {
			System.out.println(dirs[i]);
		}
	}

	public void testGetFileExtendName() throws Exception {
		assertEquals("", FileUtil.getFileExtendName(null));
		// A null name and a name without a dot both give an empty extension, not null.
		assertEquals("",FileUtil.getFileExtendName("test"));
		assertEquals("txt",FileUtil.getFileExtendName("temp.txt"));
	}

	
	public void testGetFileName() throws Exception {
		assertEquals("", FileUtil.getFileName(null));
		assertEquals("test",FileUtil.getFileName("test"));
		assertEquals("temp.txt",FileUtil.getFileName("c:\\temp.txt"));
		// Backslash and forward slash both count as separators; the name is the text after the
		// last one.
		assertEquals("temp.txt",FileUtil.getFileName("c:\\a/temp.txt"));
	}

	
	public void testWriteFile() throws Exception {
		String readContent = FileUtil.readTextFile(readFile);
		FileUtil.writeFile(writeFile, readContent, "UTF-8");
		
		String writeContent = FileUtil.readTextFile(writeFile, "UTF-8");
		
		// Compared after trim, so a trailing line break added or dropped in the round trip is
		// tolerated.
		assertEquals(writeContent.trim(), readContent.trim());

		// With its charset named, the Korean text decodes, and encodes back to the same bytes.
		assertEquals(TestData.KOREAN, FileUtil.readTextFile(readFile, "ISO-2022-KR"));
		FileUtil.writeFile(writeFile, TestData.KOREAN, "ISO-2022-KR");
		// Equal bytes show that writeFile encodes with the named charset rather than the platform
		// default.
		assertTrue(Arrays.equals(FileUtil.getBytesFromFile(readFile), FileUtil.getBytesFromFile(writeFile)));
	}

}
