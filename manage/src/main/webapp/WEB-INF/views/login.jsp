<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>登录</title></head>
<body>
<p>${message}</p>
<form method="post" action="${pageContext.request.contextPath}/login">
	<label>用户名 <input name="userName"></label>
	<label>密码 <input type="password" name="userPwd"></label>
	<button type="submit">登录</button>
</form>
</body>
</html>
