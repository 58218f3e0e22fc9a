/*
 * Sets up shared application state once when the servlet starts. It hands the servlet context to
 * SysApplication, derives the deployment folder from the context's real path and publishes it as
 * the context attribute "systemExecuteFolder". It then obtains the "sysApplication" bean from the
 * Spring web context and logs the resulting settings and JVM memory. Each step sits in its own try
 * block, so a failure is logged and later steps still run, reading whatever SysApplication holds.
 * Subclasses may override testFunction, which runs last.
 */
package com.calbedor.cis4.servlet;

import com.calbedor.cis4.bean.SysApplication;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public abstract class InitServlet extends HttpServlet {

	private Logger log = Logger.getLogger(this.getClass());


	/**
	 * Requests get an empty response; all work happens in init.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
	}


	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
	}


	public void init() throws ServletException {
		
		log.info("CIS4: System start init ... ...");
		
		try{
			ServletContext application = this.getServletContext();
			// Must come first, because every later step reads the context back from
			// SysApplication.
			SysApplication.setServletContext(application);	        
		}catch(Exception e){
			log.error(e + "init ServletContext");
		}		
		/*
		 * init system execute folder
		 */
		String path = "";

		try {
			ServletContext application = SysApplication.getServletContext();
			path = application.getRealPath("");
			// One trailing separator is dropped, e.g. "/srv/app/" becomes "/srv/app" and "C:\app\"
			// becomes "C:\app".
			if ((path.charAt(path.length() - 1) == '/')
					|| (path.charAt(path.length() - 1) == '\\')) {
				path = path.substring(0, path.length() - 1);
			}

			SysApplication.setSystemExecuteFolder(path);
		} catch (Exception e) {
			log.error(e + "init setSystemExecuteFolder");
		}
		
		try {
			SysApplication.getServletContext().setAttribute("systemExecuteFolder",
					SysApplication.getSystemExecuteFolder());
		} catch (Exception e) {
			log.error(e + "init application");
		}
		
		
		try {
		
			WebApplicationContext ctx = WebApplicationContextUtils
					.getWebApplicationContext(SysApplication.getServletContext());
			// Only the lookup is needed here; the returned bean is discarded.
			ctx.getBean("sysApplication");

		} catch (Exception e) {
			log.error(e + "init initSystemParams");
		}
		
		
		try {
			log.info(new StringBuffer("CIS4: The current applicationServer is ")
					.append(SysApplication.getApplicationServer()).append(" ")
					.toString());
			log.info(new StringBuffer("CIS4: The current system work folder is ")
					.append(SysApplication.getSystemExecuteFolder()).toString());
			log.info(new StringBuffer(
					"CIS4: The current sessionMaxInactiveInterval value is ")
					.append(SysApplication.getSessionMaxInactiveInterval())
					.append(" (s)").toString());
			
		} catch (Exception e) {
			log.error(e + "init log");
		}
		// Byte counts are integer-divided by 1024 twice, so 268435456 bytes logs as 256M and
		// anything under 1 MiB as 0M; this step has no try block.
		log.info(new StringBuffer("CIS4: JVM totalMemory is ").append(
				Runtime.getRuntime().totalMemory() / 1024 / 1024).append(
				"M, ").append("maxMemory is ").append(
				Runtime.getRuntime().maxMemory() / 1024 / 1024).append(
				"M, ").append("freeMemory is ").append(
				Runtime.getRuntime().freeMemory() / 1024 / 1024).append("M")
				.toString());
		log.info("CIS4: System start init end!");


		// 添加用于测试时启动需要测试的部分
		testFunction();
	}

	/**
	 * Empty by default and called at the very end of init, after all settings above are in place.
	 */
	protected void testFunction() {
		// 供子类覆盖的测试钩子
	}

}
