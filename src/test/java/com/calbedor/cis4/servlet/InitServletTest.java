/*
 * Starts the library's Spring context through a ContextLoaderListener on a mock servlet context,
 * runs InitServlet.init on it and checks that SysApplication's static getters return values from
 * that context. The listener has to start before init, and it is torn down in finally so no
 * context is left for later tests.
 */
package com.calbedor.cis4.servlet;

import static org.junit.Assert.*;

import com.calbedor.cis4.bean.SysApplication;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.ContextLoaderListener;

public class InitServletTest {

	@Test
	public void testInit() throws Exception {
		MockServletContext application = new MockServletContext() {
			// The real path ends with a slash, and the asserts expect it without one: "/srv/app/"
			// becomes "/srv/app".
			public String getRealPath(String path) {
				return "/srv/app/";
			}
		};
		// 与 web.xml 相同：ContextLoaderListener 加载库的上下文文件
		application.addInitParameter("contextConfigLocation", "classpath:cis4-context.xml");
		ContextLoaderListener listener = new ContextLoaderListener();
		listener.contextInitialized(new ServletContextEvent(application));
		try {
			new InitServlet() {
			}.init(new MockServletConfig(application));

			assertSame(application, SysApplication.getServletContext());
			assertEquals("/srv/app", SysApplication.getSystemExecuteFolder());
			assertEquals("/srv/app", application.getAttribute("systemExecuteFolder"));
			assertEquals("UserLogin.do", SysApplication.getUserValidateFilters());
			assertEquals(1800, SysApplication.getSessionMaxInactiveInterval());
			assertEquals("jetty", SysApplication.getApplicationServer());
		} finally {
			listener.contextDestroyed(new ServletContextEvent(application));
		}
	}
}
