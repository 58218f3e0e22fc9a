package com.calbedor.cis4.example;

/** 示例应用的启动Servlet：全部工作在库的InitServlet.init中完成 */
public class ExampleInitServlet extends com.calbedor.cis4.servlet.InitServlet {}
