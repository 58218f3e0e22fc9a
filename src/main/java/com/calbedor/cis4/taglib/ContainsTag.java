/*
 * Conditional JSP tag whose body is processed only when the longString attribute contains the
 * shortString attribute as a substring. condition evaluates both attribute expressions in place
 * before the test, and release clears them.
 */
package com.calbedor.cis4.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.jstl.core.ConditionalTagSupport;

import org.apache.taglibs.standard.tag.common.core.NullAttributeException;
import org.apache.taglibs.standard.tag.el.core.ExpressionUtil;

public class ContainsTag extends ConditionalTagSupport {

	private static final long serialVersionUID = 1L;

	public ContainsTag() {
		init();
	}

	private void init() {
		shortString = null;
		longString = null;
	}

	public void setLongString(String longString) {
		this.longString = longString;
	}

	public void setShortString(String shortString) {
		this.shortString = shortString;
	}


	protected boolean condition() throws JspTagException {
		try {
			evaluateExpressions();
			// indexOf is case-sensitive, and an empty shortString matches any longString because
			// indexOf then returns 0; "abc" with "bc" gives 1, so the result is true.
			if (longString.indexOf(shortString)>-1) {
				return true;
			} else {
				return false;
			}
		} catch (JspException ex) {
			throw new JspTagException(ex.toString());
		}
	}

	private void evaluateExpressions() throws JspException {
		// 字段转换
		try {
			// A null evaluation result is caught and stored as null.
			this.shortString = (String) ExpressionUtil.evalNotNull("contains", "shortString", this.shortString, String.class, this, pageContext);
		} catch (NullAttributeException ex) {
			this.shortString = null;
		}
		try {
			this.longString = (String) ExpressionUtil.evalNotNull("contains", "longString", this.longString, String.class, this, pageContext);
		} catch (NullAttributeException ex) {
			this.longString = null;
		}
	}

	public void release() {
		super.release();
		init();
	}

	/*
	 * 参数说明：
	 * shortString被查找的字段
	 * longString是否包含shortString的字段
	 * 
	 */
	private String shortString;
	private String longString;

}
