/*
 * Static helpers for text shown in web pages: null-tolerant comparison, wildcard IP matching,
 * turning angle brackets into entities, laying out article text with breaks and indents, wrapping
 * keywords in colored font tags, escaping reserved search characters, and truncating by display
 * width. Most methods route substring replacement through replaceString, which treats a null
 * source as an empty string and ignores a blank keyword. processHTMLLabel feeds the tag-aware
 * truncation in subStringTag, and getStringLen supplies the width that subString measures against.
 * The reserved-character array is the only shared state and is only read. Several methods catch
 * any exception, print it to standard output and return a fallback.
 */
package com.calbedor.cis4.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.jsp.JspException;

/**
 * 字符串工具类。工具类方法是静态的和 线程安全的.
 * <br><br>Useful strings: ", &quot;; ' , &apos;; less than, &lt;; greater than, &gt;; ampersand, &amp;
 **/
public class StringUtil {
    /**
     * TRS Server常规检索保留关键字符
     * <b>注意</b>不得修改此集合
     */
    public static final char[] TRSServerReservedChars = new char[]{'=', '(', ')', '[', ']', ',', '/',
            '@', '>', '<', '!', '&', '*', '^', '-', '+', '\'', '\\'};

    /**
     * 比较两个字符串的值是否相等，其中null和空串（""）认为是相等的
     *
     * @param str1 第一个字符串
     * @param str2 另一个字符串
     * @return true 两个字符串相等 false 两个字符串不等
     */
    public static boolean checkEqualsIgnoreNull(String str1, String str2) {
        // Null is mapped to "" on both sides, so null equals "" but not " ", since no trimming is
        // done.
        if (str1 == null) {
            str1 = "";
        }
        if (str2 == null) {
            str2 = "";
        }
        if (!str1.equals(str2)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 比较两个字符串的值是否相等
     *
     * @param str1 第一个字符串
     * @param str2 另一个字符串
     * @return true 两个字符串相等 false 两个字符串不等
     */
    public static boolean checkEquals(String str1, String str2) {
        // Two nulls compare equal, and a null against any string, even "", is unequal; otherwise
        // String.equals decides, which also returns false when str2 is null.
        if (str1 == null) {
            if (str2 != null) {
                return false;
            }
        } else {
            if (!str1.equals(str2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查用户的IP地址是否在数据库所维护的IP地址集合中
     *
     * @param userip 用户IP地址
     * @param dbip   要检查的地址串集合，使用空格或分号分隔。例如： "1.1.1.1;2.2.2.2;3.3.3.*"
     * @return true 用户IP在地址集合中  false 用户IP不在地址集合中
     */
    public static boolean checkUserIP(String userip, String dbip) {
        try {
            // Dots become "P" because split takes a regular expression in which a bare "." matches
            // every character; with "P" each dotted address splits into its four octets.
            userip = replaceString(userip, ".", "P");
            dbip = replaceString(dbip, ".", "P");

            String[] ipEntries = {dbip};
            // When the list holds both a semicolon and a space, the space split replaces the
            // semicolon split.
            if (dbip.indexOf(";") >= 0) {
                ipEntries = dbip.split(";");
            }
            if (dbip.indexOf(" ") >= 0) {
                ipEntries = dbip.split(" ");
            }

            for (int j = 0; j < ipEntries.length; j++) {
                String ip = ipEntries[j];
                // Empty entries from doubled separators are skipped.
                if (ip == null || ip.length() <= 0) {
                    continue;
                }

                String[] ipParts = ip.split("P");
                String[] userIpParts = userip.split("P");

                // An address or entry that does not split into exactly four parts ends the whole
                // check with false, without trying the remaining entries.
                if (userIpParts == null || 4 != userIpParts.length) {
                    return false;
                }
                if (ipParts == null || 4 != ipParts.length) {
                    return false;
                }

                boolean stat = true;
                for (int i = 0; i < ipParts.length; i++) {
                    if (ipParts[i].equals("*")) {
                        continue;
                    }
                    if (!ipParts[i].equals(userIpParts[i])) {
                        stat = false;
                    }
                }
                // The first matching entry returns true; if no entry matches, the result is false.
                if (stat) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception is printed and treated as no match.
            System.out.println("checkIP " + e);
            return false;
        }
    }

    /**
     * 处理字符串中的<>标签，主要目的是将字符串中的<和>符号做转义处理。
     * 结果一是去掉<>对以后的纯文本；结果二是使用HTML实体替换能观察的<>符号。
     *
     * @param inputStr 待处理的字符串
     * @return 一个字符串数组，长度恒为2。其中第1个元素（字符串）为结果一，
     * 第2个元素（字符串）为结果二。
     */
    public static String[] processHTMLLabel(String inputStr) {
        // Both results start as the input, so text without "<" still gets its stray ">" turned
        // into an entity below; on null input the indexOf call throws, the catch logs it and both
        // array elements stay null.
        String noHtmlValue = inputStr;//去掉<>对以后的纯文本
        String changeHtmlValue = inputStr;//HTML转换
        try {
            List list = new ArrayList();
            if (inputStr.indexOf("<") >= 0) {
                String strRegex = "<(.*?)>";
                // Group 0 is the whole matched "<...>" text, which is then cut out of the
                // plain-text result.
                list = RegexUtil.getMatchGroupList(inputStr, strRegex, 0);
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        String strName = (String) (list.get(j));

                        noHtmlValue = StringUtil.replaceString(noHtmlValue, strName, "");

                        // Tag brackets become full-width brackets so the escaping below leaves
                        // them alone, and they are turned back into real brackets at the end.
                        // Result two keeps tags as markup while stray brackets become entities:
                        // "a<b>c>d" gives "ac&gt;d" and "a<b>c&gt;d".
                        String newstrName = StringUtil.replaceString(strName, "<", "〈");
                        newstrName = StringUtil.replaceString(newstrName, ">", "〉");
                        changeHtmlValue = StringUtil.replaceString(changeHtmlValue, strName, newstrName);
                    }
                }
                // Any tag text still matching the pattern is dropped here; in result two the
                // listed tags already use full-width brackets, so the pattern no longer matches
                // them and they are kept.
                noHtmlValue = noHtmlValue.replaceAll(strRegex, "");
                changeHtmlValue = changeHtmlValue.replaceAll(strRegex, "");
            }
            // Brackets left after tag removal are unpaired and become entities in both results.
            noHtmlValue = StringUtil.replaceString(noHtmlValue, "<", "&lt;");
            noHtmlValue = StringUtil.replaceString(noHtmlValue, ">", "&gt;");

            changeHtmlValue = StringUtil.replaceString(changeHtmlValue, "<", "&lt;");
            changeHtmlValue = StringUtil.replaceString(changeHtmlValue, ">", "&gt;");

            changeHtmlValue = StringUtil.replaceString(changeHtmlValue, "〈", "<");
            changeHtmlValue = StringUtil.replaceString(changeHtmlValue, "〉", ">");
        } catch (Exception e) {
            System.out.println("processHTMLLabel 错误！" + inputStr + " " + e);
        }

        // The array always has two elements, even after an exception, when each holds whatever had
        // been computed so far.
        String[] ret = new String[2];
        ret[0] = noHtmlValue;
        ret[1] = changeHtmlValue;

        return ret;
    }

    /**
     * 对正文进行格式化显示。过程中会将空格和换行操作使用HTML的标记代替，再返回。
     *
     * @param content 正文内容
     * @return 格式化处理后正文内容
     */
    public static String formatShow(String content) {
        String englishOneBlanks = " ";
        String englishTwoBlanks = "  ";
        String chineseTwoBlanks = "　　";

        // A null content becomes "" at the first replaceString call and comes back as the
        // full-width indent alone; any exception is printed and the partly processed text
        // returned.
        try {
            //将回车等terminator转换为<br>标签
            // "\r\n" is matched first so a Windows line ending gives one <br> rather than two;
            // replaceString would leave these whitespace-only keywords alone.
            content = StringUtil.replaceString(content, "<BR>", "<br>").replaceAll("\r\n|\n|\r", "<br>");
            // Pairs of spaces are deleted, so four spaces vanish and three leave one; pairs of
            // full-width spaces go too, which strips existing indentation before it is added again
            // below.
            content = content.replaceAll(englishTwoBlanks, "");
            content = content.replaceAll(chineseTwoBlanks, "");
            // Only one space after each break is removed, then consecutive breaks collapse to one,
            // so blank lines disappear.
            content = content.replaceAll("<br>" + englishOneBlanks, "<br>");
            content = content.replaceAll("(<br>){2,}", "<br>");
            String[] brarr = content.split("<br>");
            for (int i = 0; i < brarr.length; i++) {
                String picdemo = brarr[i];
                if (picdemo == null || picdemo.equals("")) {
                    continue;
                }
                // A line is centered only when it is 1 to 50 characters long and does not end in a
                // comma, a period (ASCII or full-width) or an angle bracket.
                if (picdemo.length() > 50) {
                    continue;
                }

                String lastChar = picdemo.substring(picdemo.length() - 1);
                if (lastChar.equals(",") || lastChar.equals(".") || lastChar.equals("，") || lastChar.equals("。") || lastChar.equals("<") || lastChar.equals(">")) {
                    continue;
                }

                String newpicdemo = "<table width=100%><tr><td align=center>" + picdemo + "</td></tr></table>";

                // The wrapping applies only where the line directly follows a break that comes
                // right after a tag end, as in "><br>" + line; the break is dropped and every
                // occurrence of that text is replaced.
                content = StringUtil.replaceString(content, "><br>" + picdemo, ">" + newpicdemo);

            }
            // Every remaining break gets two full-width spaces after it, indenting each following
            // paragraph.
            content = content.replaceAll("<br>", "<br>" + chineseTwoBlanks);

            // The first paragraph is indented too, unless it already begins with two
            // non-breaking-space entities or with the full-width indent.
            if (!(content.indexOf("&nbsp;&nbsp;") == 0 || content.indexOf(chineseTwoBlanks) == 0)) {
                content = chineseTwoBlanks + content;
            }
            // trim removes only characters up to U+0020, so the full-width indent survives it.
            content = content.trim();

            return content;
        } catch (Exception e) {
            System.out.println("正文格式化显示错误！" + e);
        }

        return content;
    }

    /**
     * 搜索关键词高亮显示
     *
     * @param content  正文内容
     * @param keywords 关键字
     * @param colors   指定的高亮显示字色
     * @return 高亮处理后的正文内容
     */
    public static String highlight(String content, String[] keywords, String[] colors) {
        // Null or whitespace-only content returns "" before any keyword is tried.
        if (isEmpty(content)) {
            return "";
        }

        String defaultColor = "red";
        // Colors pair with keywords by index, and keywords beyond the end of the colors array get
        // red; a null or blank keyword leaves the content unchanged because replaceString ignores
        // it.
        if (keywords != null && keywords.length > 0) {
            for (int i = 0; i < keywords.length; i++) {
                String keyword = keywords[i];
                boolean isValidColor = (colors != null && colors.length > i);
                String color = isValidColor ? colors[i] : defaultColor;

                // 将图片部分剔出去，以免破坏图片路径；总的来说需要剔除Object和Img的部分，
                // Object部分用于插播图片等，而嵌入网页的FLASH等本身使用了font和color
                // 标记，这也容易破坏style结构，所以也需要剔除
                String[] oldParts = content.split("(?i)<(img|object).*?>");
                // The content is split again for each keyword, so font tags inserted for earlier
                // keywords are part of the text seen by later ones.
                for (int j = 0; j < oldParts.length; j++) {
                    String oldPart = oldParts[j];
                    String newPart = StringUtil.replaceString(oldPart,
                            keyword,
                            "<font color=\"" + color + "\">" + keyword + "</font>");
                    if (!newPart.equals(oldPart)) {
                        // split returns copies, so the content is updated by finding the old
                        // part's text and replacing every occurrence of it; unchanged parts are
                        // skipped.
                        content = StringUtil.replaceString(content, oldPart, newPart);
                    }
                }
            }
            return content;
        }
        return content;
    }

    /**
     * 测试对象是否为null或空字符串
     *
     * @param string 被测试的字符串对象
     * @return true 字符串是空， false 字符串不是空
     */
    public static boolean isEmpty(String string) {
        // Whitespace-only strings count as empty, because the length is tested after trim.
        return string == null || string.trim().length() == 0;
    }

    /**
     * 测试对象是否为null或空字符串
     *
     * @param string 被测试的字符串对象
     * @return true 字符串不是空， false 字符串是空
     */
    public static boolean isNotEmpty(String string) {
        // Exact negation of isEmpty.
        return !(string == null || string.trim().length() == 0);
    }

    /**
     * 替换字符串中的子串
     *
     * @param source      原字符串
     * @param keyword     要替换的子串
     * @param replacement 替换为该子串
     * @return source为null时返回空串；keyword为空、replacement为null或两者相同时直接返回source原字符串，
     * 否则将source中所有出现keyword的部分换为replacement并返回
     */
    public static String replaceString(String source, String keyword, String replacement) {
        if (source == null) {
            return "";
        }
        // The keyword is tested with isEmpty, so a whitespace-only keyword such as " " is also
        // left alone.
        if (isEmpty(keyword) || replacement == null || keyword.equals(replacement)) {
            return source;
        }
        // The capacity is only a starting size; the buffer grows if the output is longer.
        StringBuffer buffer = new StringBuffer(source.length() * 2);
        int lineBegin = 0;
        int lineEnd;
        // The search resumes after each match, so matches never overlap: "aaa" with keyword "aa"
        // and replacement "b" gives "ba".
        while ((lineEnd = source.indexOf(keyword, lineBegin)) != -1) {
            buffer.append(source.substring(lineBegin, lineEnd));
            buffer.append(replacement);
            lineBegin = lineEnd + keyword.length();
        }
        // The tail after the last match, or the whole source when nothing matched, is appended.
        buffer.append(source.substring(lineBegin, source.length()));
        return buffer.toString();
    }

    /**
     * 从文档内容中提取所有图片的文件名，并拼接到指定的图片目录之后.
     *
     * @param content  文档内容，例如 &lt;IMG SRC="publish/undefined"&gt;
     * @param imageDir 图片所在目录
     * @return 图片路径的链表
     */
    public static List distillImagesFromContent(String content, String imageDir) {
        // A null or blank content or directory gives the shared immutable empty list, which
        // callers cannot add to.
        if (isEmpty(content) || isEmpty(imageDir)) {
            return Collections.EMPTY_LIST;
        }

        // The separator is added when missing, so "img" and "img/" both lead to "img/x.jpg".
        if (!imageDir.endsWith("/") && !imageDir.endsWith("\\")) {
            imageDir += "/";
        }

        // Matching ignores case, and group 2 is the file name after the last slash or backslash in
        // the src value: <IMG SRC="pics/a.jpg"> gives "a.jpg". A src with no slash or backslash
        // does not match.
        List list = RegexUtil.getMatchGroupList(content, "(?i)<img +src *= *(['\"])?[^>]*[/\\\\]([^/\\\\'\">]+)\\1?[ >]", 2);
        for (int i = 0; i < list.size(); i++) {
            String filename = (String) list.get(i);
            // Each entry is overwritten in place with the directory prefix, so the list returned
            // is the one obtained from getMatchGroupList.
            list.set(i, imageDir + filename.trim());
        }
        return list;
    }

    /**
     * 设置结尾字符.
     *
     * @param string 要处理的字符串, 如果为null返回null
     * @param chrEnd 结尾的字符
     * @return 结尾为指定字符的字符串
     */
    public static String setStrEndWith(String string, char chrEnd) {
        if (string == null) {
            return null;
        }

        // An empty string gets the character, so "" with '/' becomes "/", while "a/" is returned
        // unchanged.
        if (string.length() == 0 || string.charAt(string.length() - 1) != chrEnd) {
            return string + chrEnd;
        }
        return string;
    }

    /**
     * 用来处理模糊查询，检查关键字中所有在TRS Server中使用到的保留字，
     * 将保留字加反斜杠前缀
     *
     * @param keyword 关键词
     * @return 返回在TRS Server中使用方便，但不影响原串内容的新产生字符串
     */
    public static String replace4TRS(String keyword) {
        // Delegates with escaping of percent and question mark turned off.
        return replace4TRS(keyword, false);
    }

    /**
     * 用来处理模糊查询，检查关键字中所有在TRS Server中使用到的保留字，
     * 将保留字加反斜杠前缀
     *
     * @param keyword                关键词
     * @param escapeSimilarSearchChar 是否将模糊查询中的百分号、问号转义
     * @return 返回在TRS Server中使用方便，但不影响原串内容的新产生字符串
     */
    public static String replace4TRS(String keyword, boolean escapeSimilarSearchChar) {
        // Null yields "" rather than null.
        if (keyword == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(keyword.length() * 2);
        for (int i = 0; i < keyword.length(); i++) {
            char ch = keyword.charAt(i);
            boolean escaped = false;
            // Linear scan of the reserved set, writing one backslash before a hit: "a-b%" gives
            // "a\-b%", and with the flag set it gives "a\-b\%".
            for (int j = 0; j < TRSServerReservedChars.length; j++) {
                if (ch == TRSServerReservedChars[j]) {
                    buffer.append("\\");
                    escaped = true;
                    break;
                }
            }
            // 转义模糊查询中的百分号、问号
            if (!escaped && escapeSimilarSearchChar && (ch == '%' || ch == '?')) {
                buffer.append("\\");
            }
            buffer.append(ch);
        }
        return buffer.toString();
    }


    /**
     * 测试被测试串是否为目标串按分隔符拆分后的某一项.
     *
     * @param str1     被测试串
     * @param str2     目标串
     * @param charcode 分隔符（正则表达式）
     * @return true  存在 false 不存在
     */
    public static boolean ifExist(String str1, String str2, String charcode) {
        // If either argument is null, the result is false.
        if (str1 == null || str2 == null) {
            return false;
        }

        // charcode is a regular expression, so "|" or "." must come escaped; empty pieces are
        // ignored, so ifExist("b", "a,,b", ",") is true and an empty str1 never matches.
        String[] temp = str2.split(charcode);
        for (int i = 0; i < temp.length; i++) {
            String string = temp[i];
            if (!string.equals("")) {
                if (string.equals(str1)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 截取字符串, 自动添加"..."
     *
     * @param string 要处理的字符串
     * @param reserveLength 保留的长度
     * @return 截取后的字符串
     */
    public static String subStringTag(String string, int reserveLength) throws JspException {
        // Delegates from position 0 with a 1024 window and "...", and drops the escape flag.
        return subStringTag(string, 0, reserveLength, 1024, "...")[0];
    }

    /**
     * 截取字符串
     *
     * @param string        要处理的字符串
     * @param startPosition 开始标志（起始位置）
     * @param reserveLength 保留的长度（向后算，结束位置）
     * @param windowwidth   浏览器窗口宽度
     * @param charStr       截断后追加在末尾的字符串
     * @return 长度为2的数组：第1个元素为截取结果，第2个元素为是否需要转义XML（"true"/"false"）
     */
    public static String[] subStringTag(String string, int startPosition, int reserveLength,
                                        int windowwidth, String charStr) throws JspException {
        String retString = "";
        boolean escapeXml = true;
        try {
            String inString = string;
            // The start offset is applied only when the string is longer than it; otherwise the
            // whole string is used.
            if (startPosition > 0) {
                if (inString.length() > startPosition) {
                    inString = inString.substring(startPosition);
                }
            }
            // Result two of processHTMLLabel is measured and cut, so real tags stay markup and
            // stray brackets are entities; result one supplies the plain text for the tooltip.
            String[] ret = StringUtil.processHTMLLabel(inString);
            String noHtmlValue = ret[0];
            inString = ret[1];
            String newValue = inString;

            // Zero means no cut.
            if (reserveLength == 0) {
                retString = inString;
                // As below, output that carries markup or entities is marked so it is not escaped again.
                escapeXml = !(inString.indexOf("<") >= 0 && inString.indexOf(">") >= 0 || inString.indexOf("&gt;") >= 0 || inString.indexOf("&lt;") >= 0);
            } else {
                // A negative length is scaled by window width: -10 gives 35 at 1280 or wider, 25
                // from 1024, and 20 below that; a width of 0 counts as 1024.
                if (reserveLength < 0) {
                    if (windowwidth == 0) {
                        windowwidth = 1024;
                    }
                    if (windowwidth >= 1280) {
                        reserveLength = (-2 * reserveLength) + 15;
                    } else if (windowwidth >= 1024) {
                        reserveLength = (-2 * reserveLength) + 5;
                    } else {
                        reserveLength = -2 * reserveLength;
                    }
                }

                // The budget is doubled because an ASCII character counts 1 and any other counts
                // 2, so reserveLength is in full-width characters: 5 allows "abcdefghij" or five
                // Chinese characters.
                int actuallength = reserveLength * 2;
                int totallength = 0;
                boolean html = false;
                boolean titleEnd = false;

                for (int i = 0; i < inString.length(); i++) {
                    String charValue = inString.substring(i, i + 1);
                    if (charValue.equals("<")) {//html标签开始
                        // Tag characters raise the budget and the count alike, so markup never
                        // uses up the visible allowance.
                        actuallength++;
                        totallength++;
                        html = true;
                        if (titleEnd == true) {
                            newValue += charValue;
                        }
                    } else if (charValue.equals(">")) {//html标签结束
                        actuallength++;
                        totallength++;
                        html = false;
                        if (titleEnd == true) {
                            newValue += charValue;
                        }
                    } else if (html == true) {//html标签内的字符
                        actuallength++;
                        totallength++;
                        continue;
                    } else if (!titleEnd) {//标签外的普通字符
                        // Character codes from 0 to 128 count as one unit, everything else as two.
                        int intCode = inString.charAt(i);
                        if (intCode >= 0 && intCode <= 128) {
                            totallength++;
                        } else {// 非英文字母
                            totallength += 2;
                        }

                        // At the first character that overflows, the text is cut before it and
                        // charStr appended; after that only the brackets of later tags are added,
                        // and the empty "<>" pairs this leaves are removed further down.
                        if (totallength > actuallength) {// 超出指定长度则加省略号
                            newValue = inString.substring(0, i) + charStr;
                            titleEnd = true;
                        }
                    }
                }
                // A cut result is wrapped in a span whose title holds the full plain text, with
                // spaces as &nbsp; and quotes turned into typographic quotes so the attribute
                // value is not closed early.
                if (titleEnd) {
                    String altValue = noHtmlValue.replaceAll(" ", "&nbsp;");
                    altValue = altValue.replaceAll("\"", "“");
                    altValue = altValue.replaceAll("'", "‘");
                    String tempret = newValue;
                    newValue = "<span title=\"" + altValue + "\">" + newValue + "</span>";
                    // If the cut text contains markup, closing b, u, i and font tags are appended.
                    if (tempret.indexOf("<") >= 0) {
                        newValue += "</b></u></i></font>";
                    }
                }

                newValue = newValue.replaceAll("<>", "");
                // Output carrying markup or entities is flagged not to be XML-escaped again, since
                // escaping would show the tags as text.
                if (newValue.indexOf("<") >= 0 && newValue.indexOf(">") >= 0) {
                    escapeXml = false;
                }
                if (newValue.indexOf("&gt;") >= 0 || newValue.indexOf("&lt;") >= 0) {
                    escapeXml = false;
                }

                // When the length after scaling is exactly 80, "<im" and "<IM" are stripped, and a
                // <br> is added when the result is empty or its counted width is under half the
                // budget.
                if (reserveLength == 80) {
                    newValue = StringUtil.replaceString(newValue, "<im", "");
                    newValue = StringUtil.replaceString(newValue, "<IM", "");
                    if (newValue.equals("")) {
                        newValue += "<br>";
                    } else if (totallength < actuallength / 2) {
                        newValue += "<br>";
                    } else if (totallength < actuallength) {
                        newValue += "";
                    }
                }

                // An empty result from non-empty input becomes a placeholder word instead of "".
                if (newValue.equals("")) {
                    if (inString.length() > 0) {
                        newValue = "无";
                    } else {
                        newValue = "";
                    }
                }
                retString = newValue;
            }
        } catch (Exception ex) {
            // On any exception, such as a null string, the original string is returned with
            // escaping on.
            System.out.println("StringTag:" + ex.getMessage());
            escapeXml = true;
            retString = string;
        }
        String[] retStrings = new String[2];
        retStrings[0] = retString;
        // The flag is returned as text, "true" or "false".
        retStrings[1] = escapeXml ? "true" : "false";
        return retStrings;
    }

    /**
     * 将字符串按一定长度截取，并添加...
     *
     * @param string 要处理的字符串
     * @param length 要返回的长度
     */
    public static String cutString(String string, int length) {
        // Null and "" come back unchanged; the limit counts characters, not display width, and
        // "..." is added past it, so "abcdef" with 3 gives "abc...".
        if (string == null || string.equals("")) {
            return string;
        }
        if (string.length() > length) {
            string = string.substring(0, length) + "...";
        }
        return string;
    }

    /**
     * 计算字符串长度（区别英文与中文）.
     *
     * @param str 要计算的字符串
     * @return int 字符串长度
     */
    public static int getStringLen(String str) {
        int totallength = 0;
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            // For a one-character string, hashCode equals the character's code, so this is the
            // same width test as in subStringTag: "ab中" measures 4.
            int intCode = s.hashCode();
            if (intCode >= 0 && intCode <= 128) {
                totallength++;
            } else {// 非英文字母
                totallength += 2;
            }
        }
        return totallength;
    }

    /**
     * 获取指定长度的字符串（区别英文与中文）.
     *
     * @param str 要处理的字符串
     * @param len 指定的长度
     * @return 截取后的字符串，超长时以"..."结尾
     */
    public static String subString(String str, int len) {
        if (str == null || str.length() == 0) {
            return "";
        }
        int totallength = getStringLen(str);

        // A len of 0, or one above the total width, returns str whole.
        if (len == 0 || len > totallength) {
            return str;//直接全部返回
        }

        int totallength2 = 0;
        String ret = str;
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            int intCode = s.hashCode();
            if (intCode >= 0 && intCode <= 128) {
                totallength2++;
            } else {// 非英文字母
                totallength2 += 2;
            }

            // Three units are reserved for the "...": "中文中文中文" (width 12) with len 10 is cut once
            // the width passes 7, giving "中文中...".
            if (totallength2 > (len - 3)) {
                ret = str.substring(0, i) + "...";
                break;
            }
        }

        return ret;
    }

    /**
     * 用分隔符连接两个字符串（单个可能为null）
     *
     * @param add1  第1个字符串
     * @param add2  第2个字符串
     * @param delm  分隔符
     * @return 两个字符串均非空则返回用分隔符分割的字符串，否则直接返回两者中不为空的那个
     */
    public static String addString(String add1, String add2, String delm) {
        // If add1 is empty, add2 is returned as it is, even when null or empty, so two nulls give
        // null.
        if (add1 == null || add1.equals("")) {
            return add2;
        }
        if (add2 == null || add2.equals("")) {
            return add1;
        }
        return add1 + delm + add2;
    }

}
