<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="cis4" uri="http://calbedor.com/cis4" %>
<html><head><title><cis4:systemConfig property="systemname"/> 登录</title></head><body>
<p>${message}</p>
<form method="post" action="${pageContext.request.contextPath}/UserLogin.do">
	<input type="hidden" name="addr" value="${param.addr}"/>
	帐号 <input name="userid"/> 密码 <input type="password" name="password"/> <input type="submit" value="登录"/>
</form>
</body></html>
