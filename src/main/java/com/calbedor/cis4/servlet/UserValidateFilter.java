/*
 * Guards each request. It logs the path and query, refreshes the session user's last access time,
 * lets configured mappings through, and forwards callers without a valid platform session to
 * "/jsp/default.jsp". For logged-in users it remembers the last query of each list path in the
 * session table "UserUrlStack", replays it when the path comes back without parameters, and merges
 * paging or sorting parameters into it before forwarding. The session flag "cycleFlag", set before
 * such forwards, lets the next pass on weblogic go straight down the chain. Each handled path is
 * then moved to the top of the session stack "helpIndexList".
 */
package com.calbedor.cis4.servlet;

import com.calbedor.cis4.bean.SysApplication;
import com.calbedor.cis4.bean.User;
import com.calbedor.cis4.timer.task.UserStatusData;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UserValidateFilter implements Filter {

	private Logger log = Logger.getLogger(this.getClass());

	public void init(FilterConfig filterConfig) throws ServletException {

	}

	public void destroy() {

	}

	/**
	 * The weblogic check runs before anything else, so a flagged pass skips logging, access time,
	 * the login check and the history stack alike.
	 */
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {
		// 如果当前重定向，跳入
		if (this.isWeblogicCycle(request, response, filterChain))
			return;

		String requestDo = this.getRequestDo(request);
		String requestParams = this.getRequestParams(request);
		recordLog(requestDo, requestParams);// 记录Log

		// 记录用户的最后操作时间
		setLastaccessedtime(request, requestDo);

		// 不进行用户登录验证的映射方法，直接跳过
		String userValidateFilters = SysApplication.getUserValidateFilters();
		// The path without its leading "/" must appear as a whole token in the list, e.g.
		// "Login.do" matches in "Login.do,Logout.do" but "gin.do" does not.
		if (userValidateFilters != null
				&& containsMapping(userValidateFilters, requestDo.substring(1))) {
			filterChain.doFilter(request, response);
			return;
		}

		// 如果Session不存在或者已经超时，跳入
		int loginStat = this.getSessionStat(request);
		// Forwards to the login page with the original target encoded as one parameter, e.g.
		// "/jsp/default.jsp?addr=%2FUserList.do%3Ftype%3D1%26a%3D2".
		if (loginStat > 0) {
			String forward = "/jsp/default.jsp";
			// Only the path-plus-query form is URL-encoded; a bare path is appended as it is, e.g.
			// "/jsp/default.jsp?addr=/UserList.do".
			if (requestParams.length() > 0) {
				forward = new StringBuffer(forward).append("?addr=").append(URLEncoder.encode(
						new StringBuffer(requestDo).append("?").append(requestParams).toString(), "UTF-8"))
						.toString();
			} else {
				forward = new StringBuffer(forward).append("?addr=").append(
						requestDo).toString();
			}
			// The target's query is URL-encoded here, which is why hideSecrets also matches "%3D"
			// and "%26".
			log.info(new StringBuffer("OUT:").append(hideSecrets(forward)).toString());
			request.getRequestDispatcher(forward).forward(request, response);
			return;
		}

		// Routing is by substring: a query whose names or values contain "pageCode" or
		// "pageOrderby" anywhere takes the paging branch.
		if (requestParams.equals("")) {
			doBlankRequest(request, response, filterChain, requestDo);// requestDo="/ListUsers.do"
		} else if (requestParams.indexOf("pageCode") >= 0
				|| requestParams.indexOf("pageOrderby") >= 0) {
			doPageCodeRequest(request, response, filterChain, requestDo,
					requestParams);
		} else {
			doNormalRequest(request, response, filterChain, requestDo,
					requestParams);// requestDo="/ListUsers.do"
		}

		// Runs after every routed branch, forwarded or not, but not after the early returns above
		// or when a branch throws.
		saveRequestAddr(request, requestDo);

	}

	/**
	 * Scans every occurrence of name and accepts one whose neighbours are not letters, digits,
	 * '.', '_' or '-', so the list may be separated by commas, spaces or semicolons; an empty name
	 * never matches.
	 */
	private boolean containsMapping(String list, String name) {
		if (name.length() == 0)
			return false;
		int from = 0;
		int idx;
		while ((idx = list.indexOf(name, from)) >= 0) {
			int end = idx + name.length();
			if ((idx == 0 || !isMappingChar(list.charAt(idx - 1)))
					&& (end == list.length() || !isMappingChar(list.charAt(end))))
				return true;
			from = idx + 1;
		}
		return false;
	}

	private boolean isMappingChar(char c) {
		return Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '-';
	}

	protected void recordLog(String requestDo, String requestParams) {
		if (requestParams.length() > 0) {
			log.info(new StringBuffer("IN :").append(requestDo).append("?")
					.append(hideSecrets(requestParams)).toString());
		} else {
			log.info(new StringBuffer("IN :").append(requestDo).toString());
		}
	}

	/**
	 * Logs show "***" for the values of parameters whose names contain "pass" or "pwd", in plain or
	 * encoded queries, e.g. "userid=a&password=***".
	 */
	private String hideSecrets(String text) {
		// Group 1 keeps the name through "=" or "%3D"; the value up to the next "&" or "%26"
		// becomes "***", e.g. "a%3D1%26pwd%3Dxy%26b%3D2" gives "a%3D1%26pwd%3D***%26b%3D2".
		return text.replaceAll("(?i)((pass|pwd)[^&=%]*(=|%3D))((?!&|%26).)*", "$1***");
	}

	private void setLastaccessedtime(ServletRequest request, String requestDo) {
		String userValidateDefaults = SysApplication.getUserValidateDefaults();
		if ((userValidateDefaults == null) || (userValidateDefaults.equals("")))
			userValidateDefaults = "_default.do";

		// The path minus "/" is looked up as a plain substring of the defaults, so with the
		// fallback "_default.do" both "/_default.do" and "/default.do" leave the time untouched.
		if ((userValidateDefaults.indexOf(requestDo.substring(1))) == -1) {
			// A session is created when there is none, but a new one holds no user, so nothing
			// changes then.
			HttpSession session = ((HttpServletRequest) request).getSession(true);
			if (session != null) {
				User user = (User) session.getAttribute("user");
				if (user != null) {
					user.setLastaccessedtime(System.currentTimeMillis());
					session.setAttribute("user", user);
				}
			}
		}
	}

	/**
	 * A parameterless request to a path with a saved query is re-dispatched with it, e.g.
	 * "/UserList.do" plus "pageCode=2". cycleFlag lets that forward pass once on weblogic.
	 * Exceptions are logged and passed on as a ServletException.
	 */
	protected void doBlankRequest(ServletRequest request,
			ServletResponse response, FilterChain filterChain, String requestDo)
			throws ServletException {
		try {
			log.info(new StringBuffer("requestDo=").append(requestDo)
					.toString());
			HttpSession session = ((HttpServletRequest) request).getSession(true);
			String forward = "";
			if (session.getAttribute("UserUrlStack") != null) {
				Hashtable stack = (Hashtable) session
						.getAttribute("UserUrlStack");
				// null when the path has no saved query, which falls through to the chain.
				forward = (String) stack.get(requestDo);
			}
			if (forward != null && !forward.equals("")) {
				String url = new StringBuffer(requestDo).append("?").append(
						forward).toString();
				log.info(new StringBuffer("OUT:").append(url).toString());
				// Set before forwarding so isWeblogicCycle sees it on the forwarded pass.
				session.setAttribute("cycleFlag", Boolean.TRUE);// 设置循环标识
				request.getRequestDispatcher(url).forward(request, response);
			} else {
				filterChain.doFilter(request, response);
			}
		} catch (Exception e) {
			log.error(new StringBuffer("doBlankRequest ").append(e).toString());
			throw new ServletException(e);
		}
	}

	protected void doNormalRequest(ServletRequest request,
			ServletResponse response, FilterChain filterChain, String requestDo,
			String requestParams) throws ServletException {
		try {
			HttpSession session = ((HttpServletRequest) request).getSession(true);
			// Only paths containing "List.do" are remembered, keyed by path, e.g. "/UserList.do"
			// with "type=1"; a later request to the same path overwrites the saved query.
			if (requestDo != null && requestDo.indexOf("List.do") > 0) {
				Hashtable stack;
				if (session.getAttribute("UserUrlStack") == null) {
					stack = new Hashtable();
				} else {
					stack = (Hashtable) session.getAttribute("UserUrlStack");
				}
				stack.put(requestDo, requestParams);
				session.setAttribute("UserUrlStack", stack);
			}
			filterChain.doFilter(request, response);
		} catch (Exception e) {
			log.error(new StringBuffer("doNormalRequest ").append(e).toString());
			throw new ServletException(e);
		}
	}

	protected void doPageCodeRequest(ServletRequest request,
			ServletResponse response, FilterChain filterChain, String requestDo,
			String requestParams) throws ServletException {
		try {
			HttpSession session = ((HttpServletRequest) request).getSession(true);
			String oldurl = "";
			if (session.getAttribute("UserUrlStack") != null) {
				Hashtable stack = (Hashtable) session
						.getAttribute("UserUrlStack");
				oldurl = (String) stack.get(requestDo);
			}
			// With no saved query, the parameters alone build the new query.
			if (oldurl == null)
				oldurl = "";
			String forward = "";
			// pageCode is tested first, so a query holding both names is merged by page code only.
			if (requestParams.indexOf("pageCode") >= 0) {
				forward = getUrlsByPageCode(oldurl, requestParams);
			} else if (requestParams.indexOf("pageOrderby") >= 0) {
				forward = getUrlsByOrderBy(oldurl, requestParams);
			}
			// null from a failed merge, or an empty result, passes the request on unchanged and
			// saves nothing.
			if (forward != null && !forward.equals("")) {
				String url = new StringBuffer(requestDo).append("?").append(
						forward).toString();
				log.info(new StringBuffer("OUT:").append(url).toString());
				Hashtable stack;
				if (session.getAttribute("UserUrlStack") == null) {
					stack = new Hashtable();
				} else {
					stack = (Hashtable) session.getAttribute("UserUrlStack");
				}
				// The merged query becomes the saved one, so a later parameterless request to the
				// path replays this page or sort order.
				stack.put(requestDo, forward);
				session.setAttribute("UserUrlStack", stack);
				session.setAttribute("cycleFlag", Boolean.TRUE); // 设置循环标识
				request.getRequestDispatcher(url).forward(request, response);
			} else {
				filterChain.doFilter(request, response);
			}
		} catch (Exception e) {
			log.error(new StringBuffer("doPageCodeRequest ").append(e)
					.toString());
			throw new ServletException(e);
		}
	}

	/**
	 * Each entry of params replaces the saved entry of the same name, and the merged query keeps
	 * one entry per name. Examples: saved "type=1&pageCode=1" with params "pageCode=3" gives
	 * "type=1&pageCode=3"; with params "type=2&pageCode=1" it gives "type=2&pageCode=1".
	 */
	protected String getUrlsByPageCode(String oldurl, String params) {
		try {
			if (oldurl.equals(""))
				oldurl = params;
			else
				oldurl = new StringBuffer(oldurl).append("&").append(
						params).toString();
			String[] urls = oldurl.split("&");
			StringBuffer newurl = new StringBuffer("");
			for (int i = 0; i < urls.length; i++) {
				if (urls[i] == null)
					continue;
				// A later entry of the same name gives its value to this place and is dropped, so the
				// values of params win and the saved order stays.
				String name = urls[i].substring(0, urls[i].indexOf("=") + 1);
				for (int j = i + 1; j < urls.length; j++) {
					if (urls[j] != null && urls[j].startsWith(name)) {
						urls[i] = urls[j];
						urls[j] = null;
					}
				}
				if (newurl.length() > 0)
					newurl.append("&");
				newurl.append(urls[i]);
			}
			return newurl.toString();
		} catch (Exception e) {
			log.error(new StringBuffer("getUrlsByPageCode ").append(e)
					.toString());
			return null;
		}
	}

	/**
	 * A saved query already holding pageOrderby is used as it is; otherwise params are appended,
	 * unless the saved query is empty or appears within params, in which case params alone are
	 * used. Then each pageOrderby and pageDesc entry takes its value from params, e.g. saved
	 * "type=1&pageOrderby=id&pageDesc=0" with "pageOrderby=name&pageDesc=1" gives
	 * "type=1&pageOrderby=name&pageDesc=1". Exceptions give null.
	 */
	protected String getUrlsByOrderBy(String oldurl, String params) {
		try {
			if (oldurl.indexOf("pageOrderby") >= 0) // 用户直接输入pageOrderby的情况
			{
			} else {
				if (!oldurl.equals("") && params.indexOf(oldurl) == -1)
					oldurl = new StringBuffer(oldurl).append("&").append(
							params).toString();
				else
					oldurl = params;
			}
			// When a name occurs twice in params, the value of its last occurrence is used.
			String tmpStrArr[] = params.split("&");
			String newOrderby = "";
			String newDesc = "";
			for (int i = 0; i < tmpStrArr.length; i++) {
				if (tmpStrArr[i].indexOf("pageOrderby") >= 0)
					newOrderby = tmpStrArr[i].substring(tmpStrArr[i]
							.indexOf("=") + 1);
				if (tmpStrArr[i].indexOf("pageDesc") >= 0)
					newDesc = tmpStrArr[i].substring(tmpStrArr[i].indexOf("=") + 1);
			}
			// A missing value is only logged; the entry is still written empty, e.g. "pageDesc=".
			if (newOrderby.equals("")) {
				log.error(new StringBuffer("newOrderby为空！params=").append(params)
						.append(" oldurl=").append(oldurl).toString());
			}
			if (newDesc.equals("")) {
				log.error(new StringBuffer("newDesc为空！params=").append(params)
						.append(" oldurl=").append(oldurl).toString());
			}
			String[] urls = oldurl.split("&");
			for (int i = 0; i < urls.length; i++) {
				if (urls[i].indexOf("pageOrderby") >= 0) {
					urls[i] = new StringBuffer("pageOrderby=").append(newOrderby)
							.toString();
				} else if (urls[i].indexOf("pageDesc") >= 0) {
					urls[i] = new StringBuffer("pageDesc=").append(newDesc)
							.toString();
				}
			}
			StringBuffer newurl = new StringBuffer("");
			for (int i = 0; i < urls.length; i++) {
				if (i != 0)
					newurl.append("&");
				newurl.append(urls[i]);
			}
			return newurl.toString();
		} catch (Exception e) {
			log
					.error(new StringBuffer("getUrlsByOrderBy ").append(e)
							.toString());
			return null;
		}
	}

	/**
	 * Returns 1 when the session has no user, its id is not among the platform users, or anything
	 * throws; otherwise it returns whatever checkRequestRight gives, where any positive value
	 * sends the caller to the login page.
	 */
	protected int getSessionStat(ServletRequest request) {
		int loginStat = 0;
		try {
			HttpSession session = ((HttpServletRequest) request).getSession(true);
			User user = (User) session.getAttribute("user");
			if (user == null) {
				loginStat = 1;
			} else {
				Hashtable users = new Hashtable();
				// The platform user table is copied while holding the UserStatusData class lock,
				// and the session id is checked against that copy.
				synchronized (UserStatusData.class) {
					users.putAll(UserStatusData.getPlatformUsers());
				}

				if (!users.containsKey(session.getId())) {
					loginStat = 1;
				}
			}
			if (loginStat == 0) {
				loginStat = this.checkRequestRight(request);
			}
		} catch (Exception e) {
			log.error(new StringBuffer("getSessionStat ").append(e).toString());
			loginStat = 1;
		}
		return loginStat;
	}

	/**
	 * 
	 * @param request
	 * @return int 大于0为验证错误
	 */
	protected int checkRequestRight(ServletRequest request) {
		// Always 0 here, so every logged-in session passes; subclasses can return a positive value
		// to refuse the request.
		int loginStat = 0;

		return loginStat;
	}

	/**
	 * 此方法主要用于weblogic做authenticated重定向的处理
	 * 
	 * @param request
	 * @param response
	 * @param filterChain
	 * @throws IOException
	 * @throws ServletException
	 */
	protected boolean isWeblogicCycle(ServletRequest request,
			ServletResponse response, FilterChain filterChain)
			throws IOException, ServletException {
		try {
			HttpSession session = ((HttpServletRequest) request).getSession(true);
			// A session without the flag gets FALSE stored, so its first request is never treated
			// as a cycle.
			Boolean cycleFlag = false;
			if (session.getAttribute("cycleFlag") == null) {
				session.setAttribute("cycleFlag", Boolean.FALSE);
			} else {
				cycleFlag = (Boolean) session.getAttribute("cycleFlag");
			}
			String applicationServer = SysApplication.getApplicationServer();
			// A set flag ends the filtering only on weblogic: the flag is cleared, the chain runs
			// and true makes doFilter return at once. On other servers the flag stays set and the
			// request is filtered normally.
			if (cycleFlag && "weblogic".equals(applicationServer)) {
				session.setAttribute("cycleFlag", Boolean.FALSE);
				filterChain.doFilter(request, response);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any failure, such as a flag that is not a Boolean, counts as no cycle.
			log.error(new StringBuffer("isWeblogicCycle ").append(e).toString());
			return false;
		}
	}

	protected void saveRequestAddr(ServletRequest request, String requestDo) {
		try {
			HttpServletRequest httpServletRequest = (HttpServletRequest) request;
			HttpSession session = httpServletRequest.getSession(true);
			Stack stack;
			if (session.getAttribute("helpIndexList") == null) {
				stack = new Stack();
			} else {
				stack = (Stack) session.getAttribute("helpIndexList");
			}
			// Stack.search gives a 1-based position or -1, so an existing entry is removed before
			// the push, e.g. [a, b] then a gives [b, a], with no duplicates.
			if (stack.search(requestDo) > 0) {
				stack.removeElement(requestDo);
			}
			stack.push(requestDo);
			session.setAttribute("helpIndexList", stack);
		} catch (Exception e) {
			log.error(new StringBuffer("saveRequestAddr ").append(e).toString());
		}
	}

	/**
	 * 获取请求的完整路径，包括协议
	 * 
	 * @param serverName
	 * @param serverPort
	 * @param requestParams
	 * @param requestUri
	 * @return String
	 */
	protected String getFullURL(String serverName, int serverPort,
			String requestParams, String requestUri) {
		String requestURL = "";
		try {
			if (requestParams.length() > 0) {
				if (serverPort == 80) {
					requestURL = new StringBuffer("http://").append(
							serverName).append(requestUri).append("?").append(
							requestParams).toString();
				} else {
					requestURL = new StringBuffer("http://").append(
							serverName).append(":").append(serverPort).append(
							requestUri).append("?").append(requestParams)
							.toString();
				}
			} else {
				if (serverPort == 80) {
					requestURL = new StringBuffer("http://").append(
							serverName).append(requestUri).toString();
				} else {
					requestURL = new StringBuffer("http://").append(
							serverName).append(":").append(serverPort).append(
							requestUri).toString();
				}
			}
			log.info(new StringBuffer("------------- ").append(requestURL)
					.toString());
		} catch (Exception e) {
			log.error(new StringBuffer("getFullURL ").append(e).toString());
		}

		return requestURL;
	}

	/**
	 * 获取请求参数
	 * 
	 * @param request
	 * @return String
	 */
	protected String getRequestParams(ServletRequest request) {
		String params = "";
		try {
			StringBuffer param = new StringBuffer("");
			// Only the first value of each parameter is kept, URL-encoded, e.g. a=1&a=2&b=x%26y gives
			// "a=1&b=x%26y".
			for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
				// Parameters appear in the order getParameterNames returns them.
				String paramName = (String) e.nextElement();
				String[] paramValue = request.getParameterValues(paramName);
				param.append(URLEncoder.encode(paramName, "UTF-8"));
				param.append("=");
				param.append(URLEncoder.encode(paramValue[0], "UTF-8"));
				param.append("&");
			}
			// Drops the trailing "&"; with no parameters the buffer is empty and left as it is.
			if (param.length() > 1)
				param = param.deleteCharAt(param.length() - 1);
			params = param.toString();
			return params;
		} catch (Exception e) {
			log.error(new StringBuffer("getRequestParams ").append(e).toString());
		}
		return params;
	}

	/**
	 * 获取请求地址， /UserLogin.do 前带/
	 * 
	 * @param request
	 * @return String
	 */
	protected String getRequestDo(ServletRequest request) {
		String requestDo = "";
		try {
			// Keeps the URI from its last "/", e.g. "/app/UserList.do" gives "/UserList.do";
			// getRequestURI holds no query string, and a failure leaves "".
			requestDo = ((HttpServletRequest) request).getRequestURI()
					.substring(
							((HttpServletRequest) request).getRequestURI()
									.lastIndexOf("/"),
							((HttpServletRequest) request).getRequestURI()
									.length());
		} catch (Exception e) {
			log.error(new StringBuffer("getRequestDo ").append(e).toString());
		}
		return requestDo;
	}

	/**
	 * 获取请求Uri
	 * 
	 * @param request
	 * @return String
	 */
	protected String getRequestUri(ServletRequest request) {
		String requestUrl = "";
		try {
			requestUrl = ((HttpServletRequest) request).getRequestURI();
		} catch (Exception e) {
			log.error(new StringBuffer("getRequestUri ").append(e).toString());
		}
		return requestUrl;
	}

	/**
	 * 获取请求中的服务器名
	 * 
	 * @param request
	 * @return serverName
	 */
	protected String getServerName(ServletRequest request) {
		String requestName = "";
		try {
			requestName = request.getServerName();
		} catch (Exception e) {
			log.error(new StringBuffer("getServerName ").append(e).toString());
		}
		return requestName;
	}

	/**
	 * 获取请求中的服务器端口
	 * 
	 * @param request
	 * @return serverPort
	 */
	protected int getServerPort(ServletRequest request) {
		// 80 is returned when reading the port fails.
		int requestPort = 80;
		try {
			requestPort = request.getServerPort();
		} catch (Exception e) {
			log.error(new StringBuffer("getServerPort ").append(e).toString());
		}
		return requestPort;
	}

}
