package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.List;

import javax.activation.FileDataSource;

import junit.framework.TestCase;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Integration tests that really send mail. They need the files under folder, a spring-mail.xml
 * that defines bean "emailUtil", and a reachable mail server.
 */
public class EmailUtilTest extends TestCase {
	
	String folder = "E:\\program\\workspace\\cis4util\\";
	
	String subject = "测试邮件标题";
	String body = "测试邮件正文";
	String[] toArray = new String[1];
	List attachList = new ArrayList();
	List attachNameList = new ArrayList();
	List imageList = new ArrayList();
	
	private EmailUtil emailUtil;
	
	
	
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		toArray[0] = "recipient@mail.example";
		FileDataSource fds = new FileDataSource(
								new StringBuffer(folder).append("resource/mail_templet.html").toString());
		String emailContent = FileUtil.readTextFile(fds.getFile(),"UTF-8");
		emailContent = StringUtil.replaceString(emailContent, "[subject]", subject);
		emailContent = StringUtil.replaceString(emailContent, "[content]", body);
		// From here on, body is the filled HTML template, so the plain-text tests send that HTML
		// as raw text.
		body = emailContent;
		
		// attachNameList stays empty, so the attachment keeps its file name.
		attachList.add(new StringBuffer(folder).append("resource/文件读写测试.txt").toString());
		
		// Images are attached under their file names. Template links ending in "/<name>" become
		// cid: references.
		imageList.add(new StringBuffer(folder).append("resource/陶语 徽州印象.01.jpg").toString());
		imageList.add(new StringBuffer(folder).append("resource/047E76958.000010C2.0124_0.jpg").toString());
		
		// The Spring context is rebuilt before every test method.
		ApplicationContext ctx = new FileSystemXmlApplicationContext(
				new StringBuffer(folder).append("src\\").append("spring-mail.xml").toString()
				);
		emailUtil = (EmailUtil)ctx.getBean("emailUtil");
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendTextMail(String[], String, String)'
	 */
	public void testSendTextMailStringArrayStringString() {
		boolean bsendmail = emailUtil.sendTextMail(toArray, subject, body);
		assertEquals(bsendmail,true);
	}

	public void testSendTextMailStringArrayStringArrayStringArrayStringString() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, subject, body, attachList, attachNameList, imageList);
		assertEquals(bsendmail,true);
	}
	
	public void testSendTextMailSeparately(){
		int count = emailUtil.sendTextMailSeparately(toArray, subject, body);
		// Passes when at least one recipient was sent to.
		if(count > 0)
			assertTrue(true);
		else
			assertTrue(false);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String, String)'
	 */
	public void testSendMimeMailStringArrayStringString() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, subject, body);
		assertEquals(bsendmail,true);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String[], String[], String, String)'
	 */
	public void testSendMimeMailStringArrayStringArrayStringArrayStringString() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, null, null, subject, body);
		assertEquals(bsendmail,true);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String, String, List, List, List)'
	 */
	public void testSendMimeMailStringArrayStringStringListListList() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, subject, body, attachList, attachNameList, imageList);
		assertEquals(bsendmail,true);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String[], String[], String, String, List, List, List)'
	 */
	public void testSendMimeMailStringArrayStringArrayStringArrayStringStringListListList() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, null, null, subject, body,  attachList, attachNameList, imageList);
		assertEquals(bsendmail,true);
	}
	
	public void testSendMimeMailSeparately(){
		int count = emailUtil.sendMimeMailSeparately(toArray, subject, body, attachList, attachNameList, imageList);
		if(count > 0)
			assertTrue(true);
		else
			assertTrue(false);
	}

}
