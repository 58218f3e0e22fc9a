/*
 * Packs files and folder trees into a zip archive and unpacks archives into a folder, using the
 * Apache Ant zip classes. Packing walks each source with getFilePathList, names every entry
 * relative to that source, and streams file bytes through copy; both zip methods check every
 * source with checkZipAvalible before the output file is opened. Unpacking normalises the target
 * folder, optionally creates folder entries first, then writes each file entry after
 * checkInsideDir confirms it stays inside the target, and returns the written file paths.
 */
package com.calbedor.cis4.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * <p>Title:zip压缩和解压缩工具类</p>
 * <p>Description:可以压缩和解压文件和文件夹</p>
 */
public class ZipUtil {



	/**
	 * 压缩文件
	 * @param srcPath  源文件路径
	 * @param zipFile  zip目标输出路径
	 * @throws IOException  压缩异常
	 */
	public static void zip(String srcPath, String zipFile) throws IOException {
		checkZipAvalible(srcPath,zipFile);

		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
		try {
			addToZip(srcPath,zos);
		} finally {
			zos.close();
		}
	}

	/**
	 * 压缩多个文件,若目标文件已存在则覆盖
	 * @param srcPaths  源文件路径列表
	 * @param zipFile  zip目标输出路径
	 * @throws IOException  压缩异常
	 */
	public static void zip(List srcPaths, String zipFile) throws IOException {
		if(srcPaths == null||srcPaths.size()==0){
			throw new RuntimeException("没有指定压缩源文件，请检查参数！");
		}

		// All sources are checked first, so one bad path fails the call before the target file is
		// created or truncated.
		for(int i=0; i<srcPaths.size(); i++){
			String srcPath = (String)srcPaths.get(i);
			checkZipAvalible(srcPath,zipFile);
		}

		ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));

		try {
			for(int i=0; i<srcPaths.size(); i++){
				String srcPath = (String)srcPaths.get(i);
				addToZip(srcPath,zos);
			}
		} finally {
			zos.close();
		}
	}

	/**
	 * 解压指定目的目录下的所有文件
	 * @param file   压缩源文件
	 * @param unzipDirPath 解压文件存放的目录,如果不存在则创建
	 * 解压到指定zip文件所在目录
	 * @throws IOException
	 */
	public static List unzip(File file, String unzipDirPath) throws IOException {
		return unzip(file, unzipDirPath, false);
	}

	/**
	 * 解压指定目的目录下的所有文件
	 * @param filePath   压缩源文件
	 * @param unzipDirPath 解压文件存放的目录,如果不存在则创建
	 * 解压到指定zip文件所在目录
	 * @throws IOException
	 */
	public static List unzip(String filePath, String unzipDirPath) throws IOException {
		return unzip(new File(filePath), unzipDirPath,false);
	}

	/**
	 * 解压指定目的目录下的所有文件
	 * @param filePath   压缩源文件 
	 * @param unzipDirPath 解压文件存放的目录,如果不存在则创建
	 * @param flat 压缩包是否为平面层级结构
	 * @throws IOException
	 */
	public static List unzip(String filePath, String unzipDirPath,boolean flat) throws IOException {
		return unzip(new File(filePath), unzipDirPath, flat);
	}

	// -----以下为私有方法---//
	private static void checkZipAvalible(String srcPath, String zipFile) throws IOException{
		if(StringUtil.isEmpty(srcPath)||StringUtil.isEmpty(zipFile)){
			throw new RuntimeException("没有指定压缩源文件或者目标压缩文件，请检查参数！");
		}
		// Only a zip file inside the source folder is refused; "data.zip" beside "data" and
		// "/x/mydata/a.zip" for "data" are not.
		String srcDir = new File(srcPath).getCanonicalPath().replaceAll("\\\\","/").replaceAll("/+$","") + "/";
		if((new File(zipFile).getCanonicalPath().replaceAll("\\\\", "/")+"/").startsWith(srcDir)){
			throw new RuntimeException("压缩可能造成死循环，请更改目标压缩文件位置！");
		}
	}

	/**
	 * 向ZIP里添加文件或者文件夹
	 * @param srcPath
	 * @param zos
	 * @throws IOException
	 */
	private static void addToZip(String srcPath, ZipOutputStream zos) throws IOException{
		// 压缩
		List filePathList = getFilePathList(srcPath);
		for (int i = 0; i < filePathList.size(); i++) {
			String filePath = (String)filePathList.get(i);
			File file = new File(filePath);
			// Names are relative to srcPath: for source "res", "res/a.txt" becomes "a.txt" and
			// "res/sub/" becomes "sub/", while the source folder's own "res/" becomes empty and is
			// skipped. A single-file source takes its name from FileUtil.getFileName instead.
			String entryName = "";
			if(!srcPath.equals(filePath)){
				entryName = filePath.substring(srcPath.length()+1);
			}else{
				entryName = FileUtil.getFileName(filePath);
			}
			if(!entryName.equals("")){
			ZipEntry entry = new ZipEntry(entryName);
			entry.setTime(file.lastModified());
			zos.putNextEntry(entry);
			// Folder entries, whose names end in "/", carry no data; only regular files are
			// copied.
			if (file.isFile()) {
				InputStream is = null;
				try {
					is = new BufferedInputStream(new FileInputStream(filePath));
					copy(is, zos);
				}
				finally{
					CloseUtil.closeInputStream(is);
				}
			}
			zos.closeEntry();
		}}
	}

	/**
	 * 递归调用,获取所要压缩的文件和文件夹的地址
	 * @param filePath
	 * @return
	 */
	private static List getFilePathList(String filePath){
		List filePathList = new ArrayList();
		File file = new File(filePath);
		// 如果是文件夹
		if (file.isDirectory()) {
			String[] subFilePaths = file.list();
			// The folder is listed before its contents, with a trailing "/" so its entry counts as
			// a directory; children follow depth first in the order File.list gives.
			filePathList.add(filePath+"/");
			for (int i = 0; i < subFilePaths.length; i++) {
				String subFilePath = filePath+"/"+subFilePaths[i];
				filePathList.addAll(getFilePathList(subFilePath));
			}
		}
		// 如果是文件
		else {
			filePathList.add(filePath);
		}
		return filePathList;
	}

	/**
	 * 确认解压路径位于解压目录之内
	 * @param unzipDirPath 解压目录
	 * @param filePath 解压路径
	 * @throws IOException
	 */
	private static void checkInsideDir(String unzipDirPath, String filePath) throws IOException {
		String base = new File(unzipDirPath).getCanonicalPath();
		String target = new File(filePath).getCanonicalPath();
		// The added separator stops a sibling such as "/t/30" from passing as inside "/t/3", and a
		// target equal to the base is allowed. Example: base "/t/3" and entry "../evil.txt"
		// resolve to "/t/evil.txt", which is refused.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("压缩包条目路径超出解压目录: " + filePath);
		}
	}

	private static void copy(InputStream input, OutputStream output) throws IOException {
		// Copies until read returns -1 and closes neither stream; callers own and close both.
		byte[] buffer = new byte[8024];
		int n = 0;
		while((n = input.read(buffer))!=-1)
		{
			output.write(buffer, 0, n);
		}
	}

	/**
	 * 解压到指定目录
	 * @param file   压缩源文件
	 * @param unzipDirPath 解压文件存放的目录,如果不存在则创建
	 * @param flat   是否平面压缩包
	 * @throws IOException
	 */
	private static List unzip(File file, String unzipDirPath, boolean flat) throws IOException {
		// 指定的目录以‘\\’结尾，如果文件以 "\\"结尾，统一转换为"/",并且默认在目录最后添加一个"/"
		if(StringUtil.isEmpty(unzipDirPath)&&new File(file.getParent()).isDirectory()){
			unzipDirPath=new File(file.getParent()).getPath()+"/";
		}
		
		// Backslashes become "/" and a trailing "/" is ensured, so entry names can be appended
		// directly.
		unzipDirPath=unzipDirPath.replaceAll("\\\\","/");

		if(!unzipDirPath.endsWith("/")){
			unzipDirPath=unzipDirPath+"/";
		}
		/**
		 * 文件夹不存在，则创建
		 */
		File unzipDir = new File(unzipDirPath);
		if(!unzipDir.exists()){
			unzipDir.mkdirs();
		}
			
		ZipFile zipfile = new ZipFile(file);
		//为简单常见，不进行检验，直接抛出异常
		try {
			Enumeration e = zipfile.getEntries();
			// In structured mode, folder entries are created first, each after the same
			// containment check used for files.
			if(!flat){
				while (e.hasMoreElements()) {
					ZipEntry entry = (ZipEntry) e.nextElement();
					String filepath = unzipDirPath+entry.getName();
					checkInsideDir(unzipDirPath, filepath);
					if (entry.isDirectory()) {
						File dirPath = new File(filepath);
						if (!dirPath.exists()) {
							dirPath.mkdirs();
						}
					}
				}
			}
			List pathList = new ArrayList();
			e = zipfile.getEntries();
			while(e.hasMoreElements()){
				ZipEntry entry = (ZipEntry) e.nextElement();
				String entryName = entry.getName();
				String filePath;
				// Flat mode keeps only the part after the last "/": "docs/a.txt" becomes "a.txt",
				// and the folder entry "docs/" maps to the target folder itself, then is skipped
				// as a directory. Two entries with the same last part write one file, which holds
				// the later entry's bytes, and that path is listed twice.
				if(flat&&entryName.lastIndexOf("/")>0){
					filePath=unzipDirPath+entryName.substring(entryName.lastIndexOf("/")+1);
				}else{
					filePath=unzipDirPath+entryName;
				}
				checkInsideDir(unzipDirPath, filePath);
			
				if (!entry.isDirectory()) {
					File unzippedFile = new File(filePath);
					unzippedFile.getParentFile().mkdirs(); // a zip may hold no folder entries
					unzippedFile.createNewFile();
					InputStream is = null;
					OutputStream os = null;
					try {
						is = new BufferedInputStream(zipfile.getInputStream(entry));
						os = new BufferedOutputStream(new FileOutputStream(unzippedFile));
						copy(is,os);
					}
					finally{
						CloseUtil.closeInputStream(is);
						CloseUtil.closeOutputStream(os);
					}
					// Only file entries are returned, in archive order; folders are never listed.
					pathList.add(filePath);
				}
			}
			return pathList;
		} finally {
			zipfile.close();
		}
	}
}
