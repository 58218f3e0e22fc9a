/*
 * Calls JSP tag handlers directly against one MockPageContext whose writer feeds a shared mock
 * response. The conditional tags resolve ${...} attributes from page scope and return
 * EVAL_BODY_INCLUDE or SKIP_BODY. Output tags are checked by reading the response body.
 * testSystemConfig loads the library's Spring context before using SystemConfigTag and closes it
 * in finally.
 */
package com.calbedor.cis4.taglib;

import static org.junit.Assert.*;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

public class TagsTest {

	private MockHttpServletResponse response = new MockHttpServletResponse();
	private MockPageContext pageContext = new MockPageContext(null, null, response);
	{
		// UTF-8 so getContentAsString decodes the Chinese text that SystemConfigTag writes.
		response.setCharacterEncoding("UTF-8");
	}

	private int compareLength(String string, String length, String greater) throws Exception {
		CompareLengthTag tag = new CompareLengthTag();
		tag.setPageContext(pageContext);
		tag.setString(string);
		tag.setLength(length);
		tag.setGreater(greater);
		return tag.doStartTag();
	}

	private int contains(String shortString, String longString) throws Exception {
		ContainsTag tag = new ContainsTag();
		tag.setPageContext(pageContext);
		tag.setShortString(shortString);
		tag.setLongString(longString);
		return tag.doStartTag();
	}

	private String output(Tag tag) throws Exception {
		tag.setPageContext(pageContext);
		tag.doStartTag();
		// The page writer buffers, so it is flushed before the body is read. The response is never
		// reset, so each result also holds earlier output in the same test: the second
		// SystemConfigTag result starts with the first one's "CIS4".
		pageContext.getOut().flush();
		return response.getContentAsString();
	}

	@Test
	public void testConditions() throws Exception {
		pageContext.setAttribute("name", "abcd");
		pageContext.setAttribute("len", "3");
		// abcd has 4 characters. With greater true, length 3 includes the body and length 4 skips
		// it, so equal length does not count as greater. ${'true'} is evaluated to true. A null
		// greater with 4 includes the body, and false with 3 skips it.
		assertEquals(Tag.EVAL_BODY_INCLUDE, compareLength("${name}", "${len}", "true"));
		assertEquals(Tag.SKIP_BODY, compareLength("${name}", "4", "${'true'}"));
		assertEquals(Tag.EVAL_BODY_INCLUDE, compareLength("${name}", "4", null));
		assertEquals(Tag.SKIP_BODY, compareLength("${name}", "${len}", "false"));

		assertEquals(Tag.EVAL_BODY_INCLUDE, contains("bc", "${name}"));
		// ${len} resolves to "3", which is not in abcd, so the body is skipped.
		assertEquals(Tag.SKIP_BODY, contains("${len}", "${name}"));
	}

	@Test
	public void testQuotes() throws Exception {
		QuotesTag tag = new QuotesTag();
		tag.setProperty("it's \"x\"");
		// Single and double quotes are each prefixed with a backslash.
		assertEquals("it\\'s \\\"x\\\"", output(tag));
	}

	@Test
	public void testSystemConfig() throws Exception {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("cis4-context.xml");
		try {
			SystemConfigTag tag = new SystemConfigTag();
			tag.setProperty("systemname");
			assertEquals("CIS4", output(tag));
			tag.setProperty("nosuch");
			assertEquals("CIS4没有定义", output(tag));
		} finally {
			ctx.close();
		}
	}
}
