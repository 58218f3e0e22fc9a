/*
 * Checks StringUtil's text helpers against fixed inputs and exact expected strings: keyword
 * highlighting, line-break formatting for display, tag-aware substring cutting and plain substring
 * replacement. Each test is independent and compares one call's result with assertEquals.
 */
package com.calbedor.cis4.util;

import junit.framework.TestCase;

public class StringUtilTest extends TestCase {


	/**
	 * 可以支持对同一关键词不同颜色的变换的高亮方法
	 */
	public void testHighlight() throws Exception {
		String content = "香港明报今日报道说，大陆要送给台湾的两只大熊猫“团团”和“圆圆”终于可望到台湾了！甫当选台湾地区领导人的马英九昨天在记者会上公开表示，原定要送给台湾 的大熊猫已经又大又壮，<img src=\"马英九.jpg\" />欢迎他们的到来。 马英九强调，早在他担任台北市长时，就已对大熊猫来台做好准备，员工也训练好了，但因执政的民进党的政治干预而无法来台。他随即幽默地说，但现在可能要解决的是“地方政府”";
		String[] words = new String[]{"台湾","马英九","熊猫"};
		String[] styles = new String[]{"red","blue","#ffff00"};
		// Each keyword is wrapped in a font tag whose color is the style at the same index, at
		// every occurrence in the text; the second keyword inside the img tag's src attribute is
		// left as it is, so text inside tags is not highlighted.
		String result = StringUtil.highlight(content, words,styles);
		assertEquals(
"香港明报今日报道说，大陆要送给<font color=\"red\">台湾</font>的两只大<font color=\"#ffff00\">熊猫</font>“团团”和“圆圆”终于可望到<font color=\"red\">台湾</font>了！甫当选<font color=\"red\">台湾</font>地区领导人的<font color=\"blue\">马英九</font>昨天在记者会上公开表示，原定要送给<font color=\"red\">台湾</font> 的大<font color=\"#ffff00\">熊猫</font>已经又大又壮，<img src=\"马英九.jpg\" />欢迎他们的到来。 <font color=\"blue\">马英九</font>强调，早在他担任台北市长时，就已对大<font color=\"#ffff00\">熊猫</font>来台做好准备，员工也训练好了，但因执政的民进党的政治干预而无法来台。他随即幽默地说，但现在可能要解决的是“地方政府”"
				, result);
	}

	/** Each line end, "\r\n" included, becomes one <br>, indented by two full-width spaces. */
	public void testFormatShow() throws Exception {
		assertEquals("　　line1<br>　　line2<br>　　line3<br>　　line4", StringUtil.formatShow("line1\r\nline2\nline3\rline4"));
	}

	/** With no length limit, tags are kept, stray brackets become entities, and neither is escaped again. */
	public void testSubStringTagNoLimit() throws Exception {
		String[] ret = StringUtil.subStringTag("a<b>c</b> 1>0", 0, 0, 1024, "...");
		assertEquals("a<b>c</b> 1&gt;0", ret[0]);
		// The second element of the result is the string "false", not a boolean.
		assertEquals("false", ret[1]);
	}

	/**
	 * 替换字符串方法
	 * @throws Exception
	 */
	public void testReplaceString() throws Exception {
		String content = "香港明报今日报道说，大陆要送给台湾的两只大熊猫“团团”和“圆圆”终于可望到台湾了！甫当选台湾地区领导人的马英九昨天在记者会上公开表示，原定要送给台湾 的大熊猫已经又大又壮，欢迎他们的到来。 马英九强调，早在他担任台北市长时，就已对大熊猫来台做好准备，员工也训练好了，但因执政的民进党的政治干预而无法来台。他随即幽默地说，但现在可能要解决的是“地方政府”";
		/**
		 * 把大熊猫换成小熊猫
		 */
		String result = StringUtil.replaceString(content,"大熊猫","小熊猫");
		assertEquals("香港明报今日报道说，大陆要送给台湾的两只小熊猫“团团”和“圆圆”终于可望到台湾了！甫当选台湾地区领导人的马英九昨天在记者会上公开表示，原定要送给台湾 的小熊猫已经又大又壮，欢迎他们的到来。 马英九强调，早在他担任台北市长时，就已对小熊猫来台做好准备，员工也训练好了，但因执政的民进党的政治干预而无法来台。他随即幽默地说，但现在可能要解决的是“地方政府”"
				, result);
	}
}
