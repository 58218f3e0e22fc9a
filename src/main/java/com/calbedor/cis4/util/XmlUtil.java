/*
 * Saves and restores objects as XML through the JavaBeans XMLEncoder and XMLDecoder, and writes
 * plain text to a file as UTF-8. Each method opens its own stream from the given path and closes
 * it before returning, so calls share no state and need no order.
 */
package com.calbedor.cis4.util;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

/**
 * <p>Title:java对象和Xml文件相互转化</p>
 */
public class XmlUtil
{
	/**
	 *  从XML读取对象
	 *
	 * @param filename XML的全路径文件名
	 * @return 读取的对象
	 */
	public static Object readObject( String filename )throws IOException{
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(filename));
	    XMLDecoder decoder = new XMLDecoder(in);
	    try {
	    	// Only the first object in the file is returned; any later objects in the same
	    	// document are not read.
	    	return decoder.readObject();
	    } finally {
	    	decoder.close();
	    }
	}

	/**
	 * 把对象写到Xml文件
	 *
	 * @param filename XML的全路径文件名
	 */
	public static void writeObject( String filename, Object object )throws IOException{
		FileOutputStream out = new FileOutputStream(filename);
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(out));
		encoder.writeObject(object);
		encoder.close();
	}
	
	/**
	 * 根据内容生成指定xml文件
	 * @param content 文本内容
	 * @param filePath 生成的xml文件路径
	 */
	public static void generateFile(String content, String filePath) throws FileNotFoundException, UnsupportedEncodingException {
		String charsetName = "UTF-8"; //字符集名称
		
		FileOutputStream fos = new FileOutputStream(new File(filePath));
		
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				fos, charsetName));

		PrintWriter pw = new PrintWriter(bw);

		// println appends the platform line separator, so the file ends with one more line end
		// than the text passed in.
		pw.println(content);
		pw.close();
	}
}
