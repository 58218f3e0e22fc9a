/*
 * Tests whether a two-byte pair falls in the lead and trail byte ranges of GB2312, GBK or Big5,
 * and guesses the charset of a URL, file or stream with the cpdetector library. Each detectCharset
 * call builds a detector proxy through prepareDetector, asks it for a codepage and returns the
 * charset name, logging it at debug level. main prints byte counts and the three range checks for
 * sample characters.
 */
package com.calbedor.cis4.util;

import cpdetector.io.ASCIIDetector;
import cpdetector.io.CodepageDetectorProxy;
import cpdetector.io.JChardetFacade;
import cpdetector.io.ParsingDetector;
import cpdetector.io.UnicodeDetector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

import org.apache.log4j.Logger;

public class EncodingUtil {
	private static final Logger logger = Logger.getLogger(EncodingUtil.class);

	/**
	 * Results depend on the platform default charset used by getBytes; under UTF-8 a CJK character
	 * takes three bytes, and only the first two are checked.
	 */
	public static void main(String[] args) {
		try {
			
			String string = "wrwer士大夫wegwg,.,/34234]234,23,./34";
			byte bytes[] = string.getBytes();
			System.out.println( new StringBuffer().append(string.length()).append(" ").append(bytes.length).toString());
			
		} catch (Exception e) {
		}
		String sGB = "爱";
		String sGBK = "愛";
		String sBIG5 = "稲";
		byte[] sChars = null;

		sChars = sGB.getBytes();
		System.out.println(new StringBuffer(sGB).append(" is ").append(EncodingUtil.isGB2312(sChars[0], sChars[1])).append(" for GB2312;").append(EncodingUtil.isGBK(sChars[0], sChars[1])).append(" for GBK,").append(EncodingUtil.isBIG5(sChars[0], sChars[1])).append(" for BIG5").toString());

		sChars = sGBK.getBytes();
		System.out.println(new StringBuffer(sGBK).append(" is ").append(EncodingUtil.isGB2312(sChars[0], sChars[1])).append(" for GB2312;").append(EncodingUtil.isGBK(sChars[0], sChars[1])).append(" for GBK,").append(EncodingUtil.isBIG5(sChars[0], sChars[1])).append(" for BIG5").toString());
		
		sChars = sBIG5.getBytes();
		System.out.println(new StringBuffer(sBIG5).append(" is ").append(EncodingUtil.isGB2312(sChars[0], sChars[1])).append(" for GB2312;").append(EncodingUtil.isGBK(sChars[0], sChars[1])).append(" for GBK,").append(EncodingUtil.isBIG5(sChars[0], sChars[1])).append(" for BIG5").toString());
		
	}

	/**
	 * Masking with 0xFF maps a signed byte to 0..255, e.g. byte -80 becomes 0xB0 = 176, which lies
	 * in the lead range 0xA1..0xF7. For GB2312 both bytes must be in the high range.
	 */
	public static boolean isGB2312(byte head, byte tail) {
		int iHead = head & 0xFF;
		int iTail = tail & 0xFF;
		return (iHead >= 0xA1 && iHead <= 0xF7 && iTail >= 0xA1 && iTail <= 0xFE);
	}

	/**
	 * A GBK lead is 0x81..0xFE and a trail is 0x40..0x7E or 0x80..0xFE, so every pair that passes
	 * isGB2312 also passes here.
	 */
	public static boolean isGBK(byte head, byte tail) {
		int iHead = head & 0xFF;
		int iTail = tail & 0xFF;
		return ((iHead >= 0x81 && iHead <= 0xFE && ((iTail >= 0x40 && iTail <= 0x7E) || (iTail >= 0x80 && iTail <= 0xFE))));
	}

	/**
	 * A Big5 lead is 0xA1..0xF9 and a trail is 0x40..0x7E or 0xA1..0xFE. A pair such as 0xB0 0xA1
	 * passes all three checks, so these tests alone cannot tell the encodings apart.
	 */
	public static boolean isBIG5(byte head, byte tail) {
		int iHead = head & 0xFF;
		int iTail = tail & 0xFF;
		return ((iHead >= 0xA1 && iHead <= 0xF9 && ((iTail >= 0x40 && iTail <= 0x7E) || (iTail >= 0xA1 && iTail <= 0xFE))));
	}
	
	/**
	 * The detector reads the resource behind the URL itself.
	 */
	public static String detectCharset(URL url) throws IOException{
		CodepageDetectorProxy detector = prepareDetector();
		Charset charset = detector.detectCodepage(url);
		String charsetname = charset.name();
		if(logger.isDebugEnabled())
		logger.debug(new StringBuffer("Input url is :[")
								.append(url.toString())
								.append("], guess charset is :[")
								.append(charsetname)
								.append("]").toString());
		return charsetname;
	}
	
	private static CodepageDetectorProxy prepareDetector(){
		// detector需要实例
        CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
        // 可以继续添加detector来辅助判断内容的编码
        detector.add(new ParsingDetector(false));//这个不判断文件编码，只判断网页的meta头部里的编码
        // The remaining detectors judge the bytes themselves: statistical guessing, then ASCII,
        // then Unicode checks, in the order added.
        detector.add(JChardetFacade.getInstance());
        detector.add(ASCIIDetector.getInstance());
        detector.add(UnicodeDetector.getInstance());
        return detector;
        
	}
	
	/**
	 * The file is turned into a file: URL and goes through the same detection as the URL form; the
	 * log shows only the file name.
	 */
	public static String detectCharset(File file) throws IOException{
		CodepageDetectorProxy detector = prepareDetector();
		Charset charset = detector.detectCodepage(file
				.toURI()
				.toURL());
		String charsetname = charset.name();
		if(logger.isDebugEnabled())
		logger.debug(new StringBuffer("Input file is :[")
								.append(file.getName())
								.append("], guess charset is :[")
								.append(charsetname)
								.append("]").toString());
		return charsetname;
	}
	
	/**
	 * Only the first length bytes are examined, so a short prefix of plain ASCII is reported as
	 * ASCII even when other text follows.
	 */
	public static String detectCharset(InputStream in,int length) throws IOException{
		CodepageDetectorProxy detector = prepareDetector();
		Charset charset = detector.detectCodepage(in,length);
		String charsetname = charset.name();
		if(logger.isDebugEnabled())
		logger.debug(new StringBuffer("InputStream, guess charset is :[")
								.append(charsetname)
								.append("]").toString());
		return charsetname;
	}

}
