/*
 * Static helpers that compile the pattern anew on each call and return the chosen capture group
 * from the first match or from every match.
 */
package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式工具类：取匹配的分组
 */
public class RegexUtil {

	/** 第一个匹配的第group个分组，没有匹配时返回null */
	public static String getMatchGroup(String input, String regex, int group) {
		Matcher matcher = Pattern.compile(regex).matcher(input);
		// A group that did not take part in the match also yields null; group 0 is the whole
		// match.
		return matcher.find() ? matcher.group(group) : null;
	}

	/** 每个匹配的第group个分组，按出现顺序 */
	public static List getMatchGroupList(String input, String regex, int group) {
		List list = new ArrayList();
		Matcher matcher = Pattern.compile(regex).matcher(input);
		while (matcher.find()) {
			// Entries can be null for optional groups that did not take part in that match.
			list.add(matcher.group(group));
		}
		return list;
	}
}
