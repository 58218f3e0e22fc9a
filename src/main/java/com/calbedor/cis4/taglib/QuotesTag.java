/*
 * JSP tag that prints its property attribute with single and double quotes each given a backslash
 * in front, so it's becomes it\'s; it never renders a body.
 */
package com.calbedor.cis4.taglib;

import com.calbedor.cis4.util.StringUtil;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class QuotesTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		// 输出资源
		try {
			String str = property;
			// 转义引号后输出
			str = StringUtil.replaceString(str, "'", "\\'");//替换单引号
			str = StringUtil.replaceString(str, "\"", "\\\"");//替换双引号
			// A null result prints as nothing, and any exception is written to standard output and
			// swallowed so the page carries on.
			pageContext.getOut().print(str == null ? "" : str);
		} catch (Exception ex) {
			System.out.println("doStartTag:" + ex.getMessage());
		}
		return SKIP_BODY;
	}

	/**
	 * 需要转换的字段
	 */
	private String property;

	/**
	 * @param property
	 *            the property to set
	 */
	public void setProperty(String property) {
		this.property = property;
	}
}
