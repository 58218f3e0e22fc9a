/*
 * Drives UserValidateFilter through a series of requests on one mock session and checks where each
 * ends: passed down the chain, forwarded to the default page with the first address in addr, or
 * forwarded to a list URL built from remembered parameters. setUp writes the whitelist and server
 * name through SysApplication setters before each test. testLoggedIn registers the session's user
 * in the static UserStatusData registry and removes it in finally.
 */
package com.calbedor.cis4.servlet;

import static org.junit.Assert.*;

import com.calbedor.cis4.bean.SysApplication;
import com.calbedor.cis4.bean.User;
import com.calbedor.cis4.timer.task.UserStatusData;

import java.io.StringWriter;
import java.net.URLDecoder;
import java.util.Stack;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

public class UserValidateFilterTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a new session. Within a test,
	 * what the filter stores in the session carries over from one request call to the next.
	 */
	private UserValidateFilter filter = new UserValidateFilter();
	private MockHttpSession session = new MockHttpSession();

	@Before
	public void setUp() {
		// Only the setters' effect is needed; the object itself is not kept.
		SysApplication sysApplication = new SysApplication();
		sysApplication.setUserValidateFilters("UserLogin.do,UserLogout.do");
		sysApplication.setApplicationServer("jetty");
	}

	/** Runs one request of the session; returns the forward, or "chain" when it passed on. */
	private String request(String uri, String query) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app" + uri);
		request.setSession(session);
		if (query != null) {
			// Splitting is plain, so each pair must hold exactly one "=". Values are URL-decoded,
			// so %26 reaches the parameter as a literal "&".
			String[] pairs = query.split("&");
			for (int i = 0; i < pairs.length; i++) {
				String[] kv = pairs[i].split("=");
				request.addParameter(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		MockHttpServletResponse response = new MockHttpServletResponse();
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		// MockFilterChain records a request only when the filter passed it on. That separates a
		// pass-through from a forward, whose target is in getForwardedUrl.
		return chain.getRequest() != null ? "chain" : response.getForwardedUrl();
	}

	@Test
	public void testWithoutLogin() throws Exception {
		// Without login the original address is URL-encoded into addr, so /UserList.do?type=1&a=2
		// becomes %2FUserList.do%3Ftype%3D1%26a%3D2. A path with no query is appended as it is.
		assertEquals("/jsp/default.jsp?addr=%2FUserList.do%3Ftype%3D1%26a%3D2", request("/UserList.do", "type=1&a=2"));
		assertEquals("/jsp/default.jsp?addr=/UserView.do", request("/UserView.do", null));
		// 白名单中的名字直接通过，部分名字不算
		assertEquals("chain", request("/UserLogin.do", null));
		// 日志中不出现密码
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// Captures the filter's log during two requests that carry password fields. The asserts
		// expect the values masked as *** both in a plain query and inside an encoded address, and
		// the real value never written.
		Logger.getLogger(UserValidateFilter.class).addAppender(appender);
		request("/UserLogin.do", "userid=admin&password=cis4demo");
		request("/UserEdit.do", "oldPassword=cis4demo&name=a");
		Logger.getLogger(UserValidateFilter.class).removeAppender(appender);
		assertTrue(log.toString(), log.toString().contains("userid=admin&password=***") && log.toString().contains("Password%3D***%26name"));
		assertFalse(log.toString(), log.toString().contains("cis4demo"));
		assertEquals("/jsp/default.jsp?addr=/Login.do", request("/Login.do", null));
		// A forwarded request must not start the helpIndexList history in the session.
		assertNull(session.getAttribute("helpIndexList"));
		// 会话有用户但未在在线用户中登记
		session.setAttribute("user", new User());
		// A user object in the session is not enough. With no UserStatusData entry for this
		// session id, the request is still forwarded.
		assertEquals("/jsp/default.jsp?addr=/UserList.do", request("/UserList.do", null));
	}

	@Test
	public void testLoggedIn() throws Exception {
		User user = new User();
		session.setAttribute("user", user);
		// The entry under the session id is what lets requests pass. finally removes it because
		// the registry is static.
		UserStatusData.addPlatformUser(session.getId(), user);
		try {
			assertEquals("chain", request("/UserList.do", "type=1"));
			// A request that passes is expected to stamp the user's last access time.
			assertTrue(user.getLastaccessedtime() > 0);
			// A list request with no query is forwarded to the same list with the parameters
			// remembered from before. pageCode, pageOrderby and pageDesc are added or replaced in
			// turn: pageCode=2 and then pageCode=3 leaves only pageCode=3.
			assertEquals("/UserList.do?type=1", request("/UserList.do", null));
			assertEquals("/UserList.do?type=1&pageCode=2", request("/UserList.do", "pageCode=2"));
			assertEquals("/UserList.do?type=1&pageCode=3", request("/UserList.do", "pageCode=3"));
			assertEquals("/UserList.do?type=1&pageCode=3&pageOrderby=name&pageDesc=1",
					request("/UserList.do", "pageOrderby=name&pageDesc=1"));
			assertEquals("/UserList.do?type=1&pageCode=3&pageOrderby=name&pageDesc=1",
					request("/UserList.do", null));
			// 带查询条件翻页：新条件替换旧条件，值中的&保持原样
			assertEquals("chain", request("/UserList.do", "type=1&name=a%26b"));
			// New search parameters pass and replace the remembered ones. A later request is
			// merged: type=1&name=a%26b followed by type=2&pageCode=2 gives
			// type=2&name=a%26b&pageCode=2, with the & inside name still encoded.
			assertEquals("/UserList.do?type=2&name=a%26b&pageCode=2", request("/UserList.do", "type=2&pageCode=2"));
			assertEquals("/UserList.do?type=2&name=a%26b&pageCode=2", request("/UserList.do", null));
			// 非列表页不记住参数
			assertEquals("chain", request("/UserView.do", "id=1"));
			assertEquals("chain", request("/UserView.do", null));

			// helpIndexList is a Stack of visited paths. It stays at two entries, and visiting
			// UserList.do again puts it on top without growing the stack.
			Stack stack = (Stack) session.getAttribute("helpIndexList");
			assertEquals(2, stack.size());
			assertEquals("/UserView.do", stack.peek());
			request("/UserList.do", null);
			assertEquals(2, stack.size());
			assertEquals("/UserList.do", stack.peek());

			// 下游出错时错误交给容器
			MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/UserView.do");
			request.setSession(session);
			try {
				// A ServletException from downstream comes out of doFilter as a ServletException
				// whose cause is the original one.
				filter.doFilter(request, new MockHttpServletResponse(), new FilterChain() {
					public void doFilter(ServletRequest req, ServletResponse res) throws ServletException {
						throw new ServletException("down");
					}
				});
				fail();
			} catch (ServletException e) {
				assertEquals("down", e.getCause().getMessage());
			}
		} finally {
			UserStatusData.removeUserBySessionid(session.getId());
		}
	}
}
