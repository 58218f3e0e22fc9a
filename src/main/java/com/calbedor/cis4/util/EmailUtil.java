/*
 * Sends plain-text and MIME mail through an injected Spring JavaMailSender, using an injected
 * SimpleMailMessage as a template. The template's subject is prepended to every subject, and for
 * MIME mail its sender becomes the From address, so both setters must run before any send. Text
 * sends copy the template and fill in the recipients and text. MIME sends build a related
 * multipart in getMultipartContent, where addAttachPart adds each file and points matching img src
 * or a href targets in the HTML at the new part. Send failures are logged and returned as false,
 * and the Separately variants send one message per recipient and count the successes.
 */
package com.calbedor.cis4.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;
import org.springframework.mail.MailException;
import org.springframework.mail.SimpleMailMessage;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessagePreparator;

import java.util.Base64;

public class EmailUtil {
	
	/**系统日志对象*/
	private static final Logger logger = Logger.getLogger(EmailUtil.class);
	
	/**
	 * Does the delivery; both send paths call send on it and treat a MailException as a failed
	 * send.
	 */
	private JavaMailSender mailSender;
	
	/**
	 * Template message: copied for text mail and read for From and the subject prefix in MIME
	 * mail; this class never modifies it.
	 */
	private SimpleMailMessage mailMessage;
	
	public EmailUtil(){
		
	}
	
	/**
	 * @uml.property  name="mailMessage"
	 */
	public void setMailMessage(SimpleMailMessage mailMessage) {
		this.mailMessage = mailMessage;
	}
	
	/**
	 * @uml.property  name="mailSender"
	 */
	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}
	
	/**
	 * @uml.property  name="mailSender"
	 */
	public JavaMailSender getMailSender() {
		return mailSender;
	}
	
	/**
	 * @uml.property  name="mailMessage"
	 */
	public SimpleMailMessage getMailMessage() {
		return mailMessage;
	}
	
	public boolean sendTextMail(String[] to,String[] cc,String[] bcc,String subject,String content){
		// Refuses to send only when all three lists are unusable. A list is unusable if it is
		// null, empty or holds any null or empty entry, so a to of {"a@x", ""} is dropped whole
		// while cc or bcc may still go out.
		if(this.hasEmptyAddress(to) && this.hasEmptyAddress(cc) && this.hasEmptyAddress(bcc))
			return false;
		boolean success = false;
		// The copy keeps the template's sender and other defaults, so the shared template stays
		// unchanged between sends.
		SimpleMailMessage message = new SimpleMailMessage(this.mailMessage);
		String prefix = this.mailMessage.getSubject();
		// The prefix and subject are joined as plain strings, so a null on either side shows up as
		// the text "null".
		message.setSubject(prefix + subject);
		if(!this.hasEmptyAddress(to)) message.setTo(to);
		if(!this.hasEmptyAddress(cc)) message.setCc(cc);
		if(!this.hasEmptyAddress(bcc)) message.setBcc(bcc);
		message.setText(content);
		try{
			this.mailSender.send(message);
			if(logger.isDebugEnabled())logger.debug("Send plain text email successfully!");
			success = true;
		}catch(MailException e){
			System.out.println(e);
			// simply log it and go on...
			logger.error("Send plain text email failure!",e);
		}
		return success;
	}
	
	public boolean sendTextMail(String[] to,String subject,String content){
		return this.sendTextMail(to, null, null, subject, content);
	}
	
	/**
	 * Each address gets its own message with only that address in To. The result is the number of
	 * sends that succeeded, e.g. 3 addresses with one failure return 2. A single empty entry makes
	 * it return 0 without sending.
	 */
	public int sendTextMailSeparately(String[] to,String subject,String content){
		if(this.hasEmptyAddress(to)) return 0;
		int count = 0;
		for(int i=0;i<to.length;i++){
			boolean bsend = this.sendTextMail(new String[]{to[i]}, null, null, subject, content);
			if(bsend) count ++;
		}
		return count;
	}
	
	public boolean sendMimeMail(String[] to,String subject,String content){
		return this.sendMimeMail(to, null, null, subject, content, null, null, null);
	}
	
	public boolean sendMimeMail(String[] to,String[] cc,String[] bcc,String subject,String content){
		return this.sendMimeMail(to, cc, bcc, subject, content, null, null, null);
	}
	
	public boolean sendMimeMail(String[] to,String subject,String content,List attachList,List attachNameList,List imageList){
		return this.sendMimeMail(to, null, null, subject, content, attachList, attachNameList, imageList);
	}
	
	public boolean sendMimeMail(final String[] to,final String[] cc,final String[] bcc,final String subject, final String content,
								   final List attachList,final List attachNameList,final List imageList){
		if(this.hasEmptyAddress(to) && this.hasEmptyAddress(cc) && this.hasEmptyAddress(bcc))
			return false;
		boolean success = false;
		// prepare runs inside mailSender.send, so address parsing and file reading happen there,
		// and a MessagingException raised here reaches the catch below as a MailException.
		MimeMessagePreparator mimeMail = new MimeMessagePreparator(){
			public void prepare(MimeMessage mimeMessage)
   				throws MessagingException {
				// Each list is checked again because the outer guard only needs one usable list;
				// getRecipients may still drop entries it cannot parse.
				if(!hasEmptyAddress(to)) mimeMessage.setRecipients(Message.RecipientType.TO, getRecipients(to));
				if(!hasEmptyAddress(cc)) mimeMessage.setRecipients(Message.RecipientType.CC, getRecipients(cc));
				if(!hasEmptyAddress(bcc)) mimeMessage.setRecipients(Message.RecipientType.BCC, getRecipients(bcc));
				mimeMessage.setFrom(new InternetAddress(mailMessage.getFrom()));
				String prefix = mailMessage.getSubject();
				// The subject is encoded as UTF-8 so that non-ASCII text survives in the header.
				mimeMessage.setSubject(prefix + subject,"UTF-8");
				mimeMessage.setSentDate(new Date());
				
				mimeMessage.setContent(getMultipartContent(content, attachList, attachNameList,imageList));
			}
		};
		try{
			this.mailSender.send(mimeMail);
			if(logger.isDebugEnabled())logger.debug("Send html email successfully!");
			success = true;
		}catch(MailException e){
			System.out.println(e);
			// simply log it and go on...
			logger.error("Send html email failure!",e);
		}
		return success;
	}
	
	/**
	 * The multipart is rebuilt for every recipient, so each file is read again for each message;
	 * the count works as in sendTextMailSeparately.
	 */
	public int sendMimeMailSeparately(String[] to,String subject,String content,List attachList,List attachNameList,List imageList){
		if(this.hasEmptyAddress(to)) return 0;
		int count = 0;
		for(int i=0;i<to.length;i++){
			boolean bsend = this.sendMimeMail(new String[]{to[i]}, null, null, subject, content, attachList, attachNameList, imageList);
			if(bsend) count ++;
		}
		return count;
	}
	
	/**
	 * True for a null or zero-length array and for any null or zero-length element; a string of
	 * spaces counts as present.
	 */
	private boolean hasEmptyAddress(String[] to){
		if(to==null || to.length==0) return true;
		for(int i=0;i<to.length;i++){
			if(to[i]==null || to[i].length()==0) return true;
		}
		return false;
	}
	
	/**
	 * Unparseable entries are logged and skipped, so the result may be shorter than the input, or
	 * empty.
	 */
	private Address[] getRecipients(String[] to){
		List addressList = new ArrayList();
		Address eaddress = null;
		for(int i=0;i<to.length;i++){
			try {
				eaddress = new InternetAddress(to[i]);
				addressList.add(eaddress);
			} catch (AddressException e) {
				logger.error(new StringBuffer(
													"error while parse the address:[")
														.append(to[i])
														.append("]")
														.toString(),e);
			}
		}
		return (Address[])addressList.toArray(new Address[addressList.size()]);
	}
	
	/**
	 * Adds one file part and returns content with matching links rewritten. The part's file name
	 * is newfilename, or the file's own name when that is empty, written as =?UTF-8?B?...?= around
	 * the Base64 of its UTF-8 bytes. Each part gets a generated Content-ID, and every img src
	 * (images) or a href (attachments) capture that contains "/name" or "\name" is replaced by
	 * cid:ATT..., so <img src=pics/a.jpg> for a.jpg becomes <img src=cid:ATT...>.
	 */
	private String addAttachPart(Multipart multipart,String content,String filepath,String newfilename,boolean isImage) throws MessagingException{
		MimeBodyPart bodyPart = new MimeBodyPart();
		FileDataSource dataSource = new FileDataSource(filepath);
		bodyPart.setDataHandler(new DataHandler(dataSource));
		String filename = dataSource.getName();
		try{
			Base64.Encoder encoder = Base64.getEncoder();
			if(StringUtil.isEmpty(newfilename)) newfilename = filename;
			bodyPart.setFileName(new StringBuffer("=?UTF-8?B?").append(encoder.encodeToString(newfilename.getBytes("UTF-8"))).append("?=").toString());
		}catch(UnsupportedEncodingException e){}
		multipart.addBodyPart(bodyPart);
		String contentId = new StringBuffer("ATT").append(GenerateUtil.generate9()).toString();
		// The Content-ID header holds the id in angle brackets, while the HTML names it without
		// them as cid:ATT....
		bodyPart.setHeader("content-id", new StringBuffer("<").append(contentId).append(">").toString());
		List list = null;
		if(isImage)
			list = RegexUtil.getMatchGroupList(content,"(?i)<img +src *= *([^>]*)>", 1);
		else
			list = RegexUtil.getMatchGroupList(content,"(?i)<a +href *= *([^>]*)>", 1);
		String imagePath = null;
		// The capture runs from just after = up to the next >, so quotes and any later attributes
		// belong to it and are replaced along with the path.
		for(int i=0;i<list.size();i++){
			imagePath = (String) list.get(i);
			if((imagePath.indexOf(new StringBuffer("/")
			.append(newfilename).toString()) != -1 || imagePath.indexOf(new StringBuffer("\\")
					.append(newfilename).toString()) != -1)){
				content = StringUtil.replaceString(content, 
						imagePath, 
						new StringBuffer("cid:")
						.append(contentId).toString());
			}
		}
		return content;
	}
	
	/**
	 * Attachments are added first, then images, and the HTML part is inserted at index 0, so the
	 * body is always the first part. content is passed through each addAttachPart call, so each
	 * rewrite builds on the previous one.
	 */
	private Multipart getMultipartContent(String content,List attachList,List attachNameList,List imageList) throws MessagingException{
		Multipart multipart = new MimeMultipart("related");		
		if(attachList!=null){
			String filepath = null;
			String newfilename = null;
			for(int i=0;i<attachList.size();i++){
				filepath = (String) attachList.get(i);
				try{
					// A null or shorter attachNameList makes this throw; the catch then leaves the
					// name null, so the file's own name is used.
					newfilename = (String)attachNameList.get(i);
				}catch(Exception e){
					newfilename = null;
				}
				content = this.addAttachPart(multipart, content, filepath, newfilename,false);
			}
		}
		if(imageList!=null){
			String filepath = null;
			for(int i=0;i<imageList.size();i++){
				filepath = (String)imageList.get(i);
				// Images pass no name, so their links are matched by the image file's own name.
				content = this.addAttachPart(multipart, content, filepath,null,true);
			}
		}
		
		MimeBodyPart contentPart = new MimeBodyPart();
        // First set the contents
        contentPart.setText(content,"utf-8","html");
        // Add the content section
        multipart.addBodyPart(contentPart, 0);
        return multipart;
	}
	
	
	
	
}
