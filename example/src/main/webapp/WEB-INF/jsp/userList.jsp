<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,com.calbedor.cis4.bean.*,com.calbedor.cis4.timer.task.UserStatusData" %>
<%@ taglib prefix="cis4" uri="http://calbedor.com/cis4" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%
List users;
synchronized (UserStatusData.class) { users = new ArrayList(UserStatusData.getPlatformUsers().values()); }
PageInfo pageInfo = PageData.getRequestParams(request);
pageInfo.setAllRecords(users.size());
pageInfo = PageData.calculationPageParams(pageInfo);
request.setAttribute("users", users.subList(pageInfo.getStartRecord() - 1, pageInfo.getEndRecord()));
request.setAttribute("pageInfo", pageInfo);
%>
<html><head><title><cis4:systemConfig property="systemname"/></title></head><body>
<h1><cis4:systemConfig property="systemname"/></h1>
<table>
<c:forEach var="u" items="${users}">
	<tr><td>${u.sysuser.userid}</td><td>${u.sessionid}</td>
	<td><cis4:compareLength string="${u.sessionid}" length="10" greater="true">长会话ID</cis4:compareLength></td>
	<td><cis4:contains shortString="127.0.0.1" longString="${u.userip}">本机登录</cis4:contains></td>
	<td><a href="javascript:alert('<cis4:quotes property="${u.sysuser.userid}'s session"/>')">提示</a></td></tr>
</c:forEach>
</table>
<p>第${pageInfo.curPageCode}/${pageInfo.allPageCodes}页，共${pageInfo.allRecords}条
<c:forEach var="code" items="${pageInfo.pageCode}"> <a href="${pageInfo.linkAddress}?pageCode=${code}">${code}</a></c:forEach></p>
</body></html>
