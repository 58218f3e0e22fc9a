/*
 * Conditional JSP tag that compares the character length of the string attribute with the number
 * given in the length attribute. Each condition call first evaluates all three attribute
 * expressions in place, then parses length as an int. A greater value of "true", in any case,
 * selects a strictly-greater test, and any other value, including none, selects an at-most test.
 * release puts the fields back to null so the tag instance can be reused.
 */
package com.calbedor.cis4.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.jstl.core.ConditionalTagSupport;

import org.apache.taglibs.standard.tag.common.core.NullAttributeException;
import org.apache.taglibs.standard.tag.el.core.ExpressionUtil;

public class CompareLengthTag extends ConditionalTagSupport {

	private static final long serialVersionUID = 1L;

	public CompareLengthTag() {
		init();
	}

	private void init() {
		length = null;
		greater = null;
		string = null;
	}

	public void setGreater(String greater) {
		this.greater = greater;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setString(String string) {
		this.string = string;
	}


	protected boolean condition() throws JspTagException {
		try {
			evaluateExpressions();
			int i = Integer.parseInt(length);			
			// With string "abcd" and length "3", greater "TRUE" tests 4 > 3 and gives true, while
			// greater "false" tests 4 <= 3 and gives false.
			if ((greater != null)
					&& (greater.equalsIgnoreCase("true"))) {
				if(string.length() > i){
					return true;
				}else{
					return false;					
				}
			} else {
				if(string.length() <= i){
					return true;
				}else{
					return false;					
				}
			}
		} catch (JspException ex) {
			throw new JspTagException(ex.toString());
		}
	}

	private void evaluateExpressions() throws JspException {
		// 字段转换
		try {
			// An expression that evaluates to null raises NullAttributeException, which is caught
			// so the field becomes null instead of failing the tag.
			this.string = (String) ExpressionUtil.evalNotNull("compareLength", "string", this.string, String.class, this, pageContext);
		} catch (NullAttributeException ex) {
			this.string = null;
		}
		try {
			this.length = (String) ExpressionUtil.evalNotNull("compareLength", "length", this.length, String.class, this, pageContext);
		} catch (NullAttributeException ex) {
			this.length = null;
		}
		try {
			this.greater = (String) ExpressionUtil.evalNotNull("compareLength", "greater", this.greater, String.class, this, pageContext);
		} catch (NullAttributeException ex) {
			this.greater = null;
		}
	}

	public void release() {
		super.release();
		init();
	}

	/*
	 * 参数说明：
	 * string需要比较长度的字段
	 * length比较的长度
	 * greater本字段长度是否大于属性length的值("true"/"false")
	 * 
	 */
	private String string;
	private String greater;
	private String length;

}
