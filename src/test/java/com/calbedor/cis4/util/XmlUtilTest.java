package com.calbedor.cis4.util;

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
			String filename = "c:\\1.xml";
			XmlUtil robotConfig = new XmlUtil();
			XmlUtil.writeObject(filename, robotConfig);
		}
		catch (Exception e)
		{
			System.out.println(e);
		}  
	}

	public void testReadObject()
	{
		try
		{
			String filename = "c:\\1.xml";
			Object object = XmlUtil.readObject(filename);
			XmlUtil robotConfig =(XmlUtil)object;
			System.out.println(robotConfig.getClass().toString());
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
	}

	/**
	 * 
	 * testGenerateFile:根据xml内容生成文件的测试方法. <br/>
	 */
	public void testGenerateFile() {
		try {
			String content = "文件名、目录名或卷标语法文件名、目录名或卷标语法文件名、目录名或卷标语法";
			String filePath = "c:\\2.xml";
			XmlUtil.generateFile(content,filePath);
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
