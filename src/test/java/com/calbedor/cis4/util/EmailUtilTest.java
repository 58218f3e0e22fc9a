package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.List;

import javax.activation.FileDataSource;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import junit.framework.TestCase;

import org.springframework.context.support.FileSystemXmlApplicationContext;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Integration tests that really send mail, to a GreenMail server on loopback. They need the files
 * under folder and spring-mail.xml, which defines bean "emailUtil".
 */
public class EmailUtilTest extends TestCase {
	
	String folder = TestData.folder();
	
	String subject = "测试邮件标题";
	String body = "测试邮件正文";
	String[] toArray = new String[1];
	List attachList = new ArrayList();
	List attachNameList = new ArrayList();
	List imageList = new ArrayList();
	
	private EmailUtil emailUtil;
	private GreenMail greenMail;
	private FileSystemXmlApplicationContext ctx;
	
	
	
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		greenMail.start();
		System.setProperty("cis4.mail.port", String.valueOf(greenMail.getSmtp().getPort()));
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
		
		// The Spring context is rebuilt before every test method and closed after it.
		ctx = new FileSystemXmlApplicationContext(
				"classpath:spring-mail.xml"
				);
		emailUtil = (EmailUtil)ctx.getBean("emailUtil");
	}

	/*
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
		ctx.close();
		greenMail.stop();
		System.clearProperty("cis4.mail.port");
	}

	/**
	 * One message arrived, with the prefixed subject. parts is 0 for a plain-text mail, else the
	 * count of parts: the HTML first, then the text attachment, then the images its cid: links
	 * name.
	 */
	private void assertReceived(int parts) {
		try {
			MimeMessage[] messages = greenMail.getReceivedMessages();
			assertEquals(1, messages.length);
			assertEquals("[CIS4] " + subject, messages[0].getSubject());
			if (parts == 0) {
				assertEquals(body, ((String) messages[0].getContent()).trim());
				return;
			}
			MimeMultipart multipart = (MimeMultipart) messages[0].getContent();
			assertEquals(parts, multipart.getCount());
			String html = (String) multipart.getBodyPart(0).getContent();
			assertTrue(html.indexOf("<title>" + subject + "</title>") > 0);
			for (int i = 1; i < parts; i++) {
				// The Content-ID is "<id>" and the HTML names it as "cid:id".
				String id = multipart.getBodyPart(i).getHeader("content-id")[0];
				assertEquals(i > 1, id.startsWith("<") && html.indexOf("cid:" + id.substring(1, id.length() - 1)) > 0);
			}
			if (parts > 1) {
				assertEquals("文件读写测试.txt", MimeUtility.decodeText(multipart.getBodyPart(1).getFileName()));
				assertEquals(-1, html.indexOf(".jpg"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Nothing is sent without recipients, and a send the server refuses returns false. */
	public void testSendFailure() throws Exception {
		assertFalse(emailUtil.sendTextMail(new String[] { "" }, subject, body));
		assertEquals(0, emailUtil.sendMimeMailSeparately(null, subject, body, attachList, attachNameList, imageList));
		greenMail.stop();
		assertFalse(emailUtil.sendTextMail(toArray, subject, body));
		assertFalse(emailUtil.sendMimeMail(toArray, subject, body));
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendTextMail(String[], String, String)'
	 */
	public void testSendTextMailStringArrayStringString() {
		boolean bsendmail = emailUtil.sendTextMail(toArray, subject, body);
		assertEquals(bsendmail,true);
		assertReceived(0);
	}

	public void testSendTextMailStringArrayStringArrayStringArrayStringString() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, subject, body, attachList, attachNameList, imageList);
		assertEquals(bsendmail,true);
		assertReceived(4);
	}
	
	public void testSendTextMailSeparately(){
		int count = emailUtil.sendTextMailSeparately(toArray, subject, body);
		// Passes when at least one recipient was sent to.
		if(count > 0)
			assertTrue(true);
		else
			assertTrue(false);
		assertReceived(0);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String, String)'
	 */
	public void testSendMimeMailStringArrayStringString() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, subject, body);
		assertEquals(bsendmail,true);
		assertReceived(1);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String[], String[], String, String)'
	 */
	public void testSendMimeMailStringArrayStringArrayStringArrayStringString() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, null, null, subject, body);
		assertEquals(bsendmail,true);
		assertReceived(1);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String, String, List, List, List)'
	 */
	public void testSendMimeMailStringArrayStringStringListListList() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, subject, body, attachList, attachNameList, imageList);
		assertEquals(bsendmail,true);
		assertReceived(4);
	}

	/*
	 * Test method for 'com.calbedor.cis4.util.EmailUtil.sendMimeMail(String[], String[], String[], String, String, List, List, List)'
	 */
	public void testSendMimeMailStringArrayStringArrayStringArrayStringStringListListList() {
		boolean bsendmail = emailUtil.sendMimeMail(toArray, null, null, subject, body,  attachList, attachNameList, imageList);
		assertEquals(bsendmail,true);
		assertReceived(4);
	}
	
	public void testSendMimeMailSeparately(){
		int count = emailUtil.sendMimeMailSeparately(toArray, subject, body, attachList, attachNameList, imageList);
		if(count > 0)
			assertTrue(true);
		else
			assertTrue(false);
		assertReceived(4);
	}

}
