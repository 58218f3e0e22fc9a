/*
 * JSP tag that prints one property of a newly built SystemConfig, chosen by the property
 * attribute, by calling its getter through reflection. getValueByMethod formats the result
 * according to its return type. It falls back to the placeholder text when no getter matches or
 * the call fails. doStartTag prints the value and skips the body.
 */
package com.calbedor.cis4.taglib;

import com.calbedor.cis4.bean.SystemConfig;
import com.calbedor.cis4.util.DateTimeUtil;

import java.lang.reflect.Method;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;

public class SystemConfigTag extends TagSupport {
	private Logger log = Logger.getLogger(this.getClass());
	private static final long serialVersionUID = 1L;

	@Override
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public int doStartTag() throws JspException {
		// 输出资源
		try {
			SystemConfig systemConfig = new SystemConfig();
			String str = getValueByMethod(systemConfig,property);
			pageContext.getOut().print(str == null ? "" : str);
		} catch (Exception ex) {
			System.out.println("doStartTag:" + ex.getMessage());
		}
		return SKIP_BODY;
	}

	private String getValueByMethod(SystemConfig systemConfig, String propertyName) {
		String retValue="没有定义";
		try {
			// Builds the getter name from the property, so "version" looks up getVersion with no
			// parameters; a null or empty name throws here and leaves the placeholder.
			String capitalized = Character.toUpperCase(propertyName.charAt(0))
					+ propertyName.substring(1);
			String mname="get" + capitalized;
			Class[] types = new Class[0];
			Method method = SystemConfig.class.getMethod(mname,
					types);
			Object result = method.invoke(systemConfig);
			// Return types are matched by a substring of the class name, so primitive types such
			// as int, long or boolean, whose names lack these words, keep the placeholder; a Date
			// is formatted by DateTimeUtil.
			if (method.getReturnType().getName().indexOf("String") >= 0) {
				retValue = (String) result;
			} else if (method.getReturnType().getName().indexOf("Integer") >= 0) {
				retValue = ((Integer) result).toString();
			} else if (method.getReturnType().getName().indexOf("Long") >= 0) {
				retValue = ((Long) result).toString();
			} else if (method.getReturnType().getName().indexOf("Boolean") >= 0) {
				retValue = ((Boolean) result).toString();
			} else if (method.getReturnType().getName().indexOf("Date") >= 0) {
				Date temp=(Date) result;
				retValue = DateTimeUtil.getYMDHMSFromDate(temp);
			}
		} catch (Exception e) {
			log.error("getValueByMethod "+e);
		}
		return retValue;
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
