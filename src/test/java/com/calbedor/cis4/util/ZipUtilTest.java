package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ZipUtilTest extends TestCase {

	/**
	 * 压缩多个文件
	 * @throws Exception  压缩异常
	 */
	public void testZipFile() throws Exception{
		List strings = new ArrayList();
		strings.add("E:\\trs\\util\\resource\\form表单验证.txt");
		strings.add("E:\\trs\\util\\resource\\uploadDocumentsToWcm.xml");
		strings.add("E:\\trs\\util\\resource\\uploadDocumentsToWcm.zip");
		ZipUtil.zip(strings,"E:\\trs\\util\\zipfile.jar");
	}

	/**
	 * 压缩文件夹
	 * @throws Exception  压缩异常
	 */
	public void testZipFolder() throws Exception{
		ZipUtil.zip("E:\\program\\workspace\\radarresources\\WebRoot\\jsp\\data\\temp","E:\\zipfolder.jar");
	}


	/**
	 * 解压文件
	 * @throws Exception  解压异常
	 */
	public void testUnzipFile() throws Exception{
		ZipUtil.unzip("E:\\trs\\util\\zipfile.jar","d:\\2");
	}

	/**
	 * 解压文件夹
	 * @throws Exception  解压异常
	 */
	public void testUnzipFolder() throws Exception{
		ZipUtil.unzip("E:\\trs\\util\\zipfolder.jar","d:\\2\\2");
	}
}
