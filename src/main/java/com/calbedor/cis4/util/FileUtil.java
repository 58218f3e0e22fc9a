/*
 * Static file helpers built on two internal primitives: copy drains an input stream into an output
 * stream and closes both, and write creates missing parent folders, then writes or appends bytes.
 * Text reads go through getBytesFromFile and copy, while text writes and appends go through write.
 * The two folder listings recurse depth first through listFiles.
 */
package com.calbedor.cis4.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具类：文件名、读写文本、追加内容、列出文件和文件夹
 */
public class FileUtil {

	/** 取路径中最后一个"/"或"\"之后的文件名，null返回"" */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// Takes whichever separator occurs last; when there is none, lastIndexOf gives -1 and the
		// whole string is returned, e.g. "a/b\\c.txt" gives "c.txt" and "c.txt" stays "c.txt".
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/** 取文件扩展名(不含"."), 没有扩展名或null返回"" */
	public static String getFileExtendName(String fileName) {
		if (fileName == null || fileName.lastIndexOf('.') < 0) {
			return "";
		}
		// Uses the last dot, so "x.tar.gz" gives "gz", and a trailing dot as in "x." gives "".
		return fileName.substring(fileName.lastIndexOf('.') + 1);
	}

	/** 按平台默认编码读取文本文件 */
	public static String readTextFile(File file) throws IOException {
		return new String(getBytesFromFile(file));
	}

	/** 按指定编码读取文本文件 */
	public static String readTextFile(File file, String charset) throws IOException {
		return new String(getBytesFromFile(file), charset);
	}

	/** 按指定编码写文件，已存在则覆盖，上级文件夹不存在时创建 */
	public static void writeFile(File file, String content, String charset) throws IOException {
		write(file, content.getBytes(charset), false);
	}

	/** 在文件末尾追加分隔符和内容(平台默认编码)，文件不存在时创建 */
	public static void appendFile(String path, String separator, String content) throws IOException {
		// The separator goes before the content, so the first append to a new or empty file also
		// starts with it.
		write(new File(path), (separator + content).getBytes(), true);
	}

	/** 读取文件的全部字节 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// copy closes the FileInputStream and the buffer stream even when reading fails.
		copy(new FileInputStream(file), bos);
		return bos.toByteArray();
	}

	/** 把输入流全部写入输出流，完成后关闭两个流 */
	static void copy(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			// read returns -1 only at end of stream, and only the n bytes actually read are
			// written.
			for (int n; (n = is.read(buffer)) != -1;) {
				os.write(buffer, 0, n);
			}
		} finally {
			CloseUtil.closeInputStream(is);
			CloseUtil.closeOutputStream(os);
		}
	}

	/** 列出文件夹下(含子文件夹)所有文件的路径 */
	public static List listAllFiles(String folder) {
		List list = new ArrayList();
		File[] files = new File(folder).listFiles();
		// listFiles returns null for a missing path or a non-folder, which ends the loop and
		// yields an empty list.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				list.addAll(listAllFiles(files[i].getPath()));
			} else {
				list.add(files[i].getPath());
			}
		}
		return list;
	}

	/** 列出文件夹下(含子文件夹)所有文件夹的路径，以","分隔 */
	public static String getAllFolders(String folder) {
		StringBuffer buffer = new StringBuffer();
		File[] files = new File(folder).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				String sub = getAllFolders(files[i].getPath());
				// A comma is added only between non-empty parts, so a tree with no subfolders
				// gives "" with no stray commas; each folder comes before its own subfolders.
				buffer.append(buffer.length() > 0 ? "," : "").append(files[i].getPath())
						.append(sub.length() > 0 ? "," : "").append(sub);
			}
		}
		return buffer.toString();
	}

	private static void write(File file, byte[] bytes, boolean append) throws IOException {
		if (file.getParentFile() != null) {
			// The result of mkdirs is ignored; if the folder still cannot be made, the
			// FileOutputStream constructor throws instead.
			file.getParentFile().mkdirs();
		}
		OutputStream os = new FileOutputStream(file, append);
		try {
			os.write(bytes);
		} finally {
			CloseUtil.closeOutputStream(os);
		}
	}
}
