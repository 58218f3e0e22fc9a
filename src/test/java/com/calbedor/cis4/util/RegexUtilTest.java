package com.calbedor.cis4.util;

import java.util.List;

import junit.framework.TestCase;

public class RegexUtilTest extends TestCase {
	RegexUtil regexUtil;
	
	public void testGetMatchGroup() throws Exception {
		String html = "<html><head></head><body></body></html>";
		// The class [^/>]+ excludes a slash, so closing tags never match, and the first opening
		// tag yields html.
		String result = RegexUtil.getMatchGroup(html, "(?i)<([^/>]+)>", 1);

		assertEquals("html", result);
		// When nothing matches, the result is null, not an empty string.
		assertNull(RegexUtil.getMatchGroup(html, "<(p)>", 1));
	}

	public void testGetMatchGroupList() throws Exception {
		String html = "<html><head></head><body></body></html>";
		List list = RegexUtil.getMatchGroupList(html, "(?i)<([^/>]+)>", 1);

		assertEquals(3,list.size());
		assertEquals("html",list.get(0));
		assertEquals("head",list.get(1));
		assertEquals("body",list.get(2));
	}

}
