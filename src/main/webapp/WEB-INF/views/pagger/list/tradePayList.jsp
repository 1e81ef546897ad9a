<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>trade_pay</title></head>
<body>
<table border="1">
	<tr><th>id</th><th>order_no</th><th>pay_amt</th><th>status</th><th>pay_time</th></tr>
	<c:forEach items="${pageListDTO.pageList}" var="row">
	<tr><td>${row.id}</td><td>${row.order_no}</td><td>${row.pay_amt}</td><td>${row.status}</td><td>${row.pay_time}</td></tr>
	</c:forEach>
</table>
<p>page ${pageListDTO.currentPage} / ${pageListDTO.pageCount}, ${pageListDTO.totalRows} rows, ${pageListDTO.pageSize} per page</p>
</body>
</html>
