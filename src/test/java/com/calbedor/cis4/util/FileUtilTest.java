package com.calbedor.cis4.util;

import java.io.File;
import java.util.List;

import javax.activation.FileDataSource;

import junit.framework.TestCase;

public class FileUtilTest extends TestCase {
	private File writeFile;
	private File readFile;

	protected void setUp() throws Exception {
		super.setUp();
		// Both files resolve relative to the working directory; testWriteFile reads the second and
		// overwrites the first.
		FileDataSource fds = new FileDataSource("resource/文件读写测试.txt");
		writeFile = fds.getFile();
		
		fds = new FileDataSource("resource/韩文内容.txt");
		readFile = fds.getFile();
	}

	public void testAppendFile() throws Exception {
		String filePath = "E:\\1111\\111.txt";
		String content = "sdfsdf文件读写测试sdfsdf";
		FileUtil.appendFile(filePath, "\r\n", content);
	}

	public void testListAllFiles() throws Exception {
		final String folder = "E:\\temp\\7942\\db";
		List list = FileUtil.listAllFiles(folder);
		
		for (int i = 0; i < list.size(); i++) {
			String dir = (String)list.get(i);
			System.out.println(dir);
		}
	}
	
	public void testGetAllFolders() throws Exception {
		final String folder = "E:\\temp\\7942\\db";
		String folders = FileUtil.getAllFolders(folder);
		String[] dirs = folders.split(",");
		for (int i = 0; i < dirs.length; i++) {
			System.out.println(dirs[i]);
		}
	}

	public void testGetFileExtendName() throws Exception {
		// getFileExtendName gives "" rather than null for a null name and for a name with no dot.
		assertEquals("", FileUtil.getFileExtendName(null));
		assertEquals("",FileUtil.getFileExtendName("test"));
		assertEquals("txt",FileUtil.getFileExtendName("temp.txt"));
	}

	
	public void testGetFileName() throws Exception {
		assertEquals("", FileUtil.getFileName(null));
		assertEquals("test",FileUtil.getFileName("test"));
		// Only the part after the last backslash is kept, so "c:\\temp.txt" yields "temp.txt".
		assertEquals("temp.txt",FileUtil.getFileName("c:\\temp.txt"));
	}

	
	public void testWriteFile() throws Exception {
		String readContent = FileUtil.readTextFile(readFile);
		FileUtil.writeFile(writeFile, readContent, "UTF-8");
		
		String writeContent = FileUtil.readTextFile(writeFile, "UTF-8");
		
		// Both sides are trimmed, so the two reads may differ only in leading or trailing
		// whitespace.
		assertEquals(writeContent.trim(), readContent.trim());
	}

}
