/*
 * Exercises XmlUtil's three methods against files in the TestData folder, turning any exception
 * into a test failure.
 */
package com.calbedor.cis4.util;

import java.io.File;

import junit.framework.TestCase;

public class XmlUtilTest extends TestCase
{ 
	protected void setUp() throws Exception
	{
		super.setUp();
	}

	protected void tearDown() throws Exception
	{
		super.tearDown();
	}

	public void testWriteObject()
	{
		try
		{
			String filename = TestData.folder() + "1.xml";
			XmlUtil robotConfig = new XmlUtil();
			XmlUtil.writeObject(filename, robotConfig);
			// XMLEncoder writes an XML header before the object element, so the match is expected
			// after index zero, not at it.
			assertTrue(FileUtil.readTextFile(new File(filename), "UTF-8").indexOf("<object class=\"com.calbedor.cis4.util.XmlUtil\"") > 0);
		}
		catch (Exception e)
		{
			fail(e.toString());
		}  
	}

	public void testReadObject()
	{
		try
		{
			String filename = TestData.folder() + "1.xml";
			// The test writes its own file first, so it does not depend on testWriteObject, which
			// uses the same file name.
			XmlUtil.writeObject(filename, new java.awt.Point(3, 4));
			Object object = XmlUtil.readObject(filename);
			assertEquals(new java.awt.Point(3, 4), object);
		}
		catch (Exception e)
		{
			fail(e.toString());
		}
	}

	/**
	 * 
	 * testGenerateFile:根据xml内容生成文件的测试方法. <br/>
	 */
	public void testGenerateFile() {
		try {
			String content = "文件名、目录名或卷标语法文件名、目录名或卷标语法文件名、目录名或卷标语法";
			String filePath = TestData.folder() + "2.xml";
			XmlUtil.generateFile(content,filePath);
			// generateFile writes with println, so the file holds the content plus one line end,
			// expected here as ConstUtil.LINE_FEED.
			assertEquals(content + ConstUtil.LINE_FEED, FileUtil.readTextFile(new File(filePath), "UTF-8"));
		} catch (Exception e) {
			fail(e.toString());
		}
	}
}
