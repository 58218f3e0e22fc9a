<%@ page contentType="text/html; charset=UTF-8" import="java.util.Properties,com.calbedor.cis4.bean.*,com.calbedor.cis4.login.ErrorLoginLogic,com.calbedor.cis4.util.PasswordUtil,com.calbedor.cis4.timer.task.UserStatusData" %><%
String userid = request.getParameter("userid"), password = request.getParameter("password"), ip = request.getRemoteAddr(), addr = request.getParameter("addr");
Properties settings = new Properties();
settings.load(application.getResourceAsStream("/WEB-INF/classes/cis4.properties"));
if (userid == null) {
	// 未提交登录表单：只显示登录页，不记录
} else if (!ErrorLoginLogic.check(userid, ip)) {
	request.setAttribute("message", "登录错误次数过多，请稍后再试");
} else if (!settings.getProperty("example.userid").equals(userid)
		|| password == null || !PasswordUtil.check(settings.getProperty("example.password"), password)) {
	ErrorLoginLogic.add(userid, ip);
	request.setAttribute("message", "帐号或密码错误");
} else {
	ErrorLoginLogic.clean(userid, ip);
	SysUser sysUser = new SysUser();
	sysUser.setUserid(userid);
	sysUser.setNumperpage(2); // 每页2条，几次登录即可看到分页
	User user = new User();
	user.setSysuser(sysUser);
	user.setUserip(ip);
	user.setSessionid(session.getId());
	user.setLastaccessedtime(System.currentTimeMillis());
	user.setMaxinactiveinterval(SysApplication.getSessionMaxInactiveInterval()); // 定时检查任务据此清除空闲用户
	session.setAttribute("user", user);
	UserStatusData.addPlatformUser(session.getId(), user);
	response.sendRedirect(request.getContextPath() + (addr == null || addr.length() == 0 ? "/UserList.do" : addr));
	return;
}
%><jsp:forward page="/jsp/default.jsp"/>
