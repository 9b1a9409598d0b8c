package com.manage.service.webSocket;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 
* @Description: 开启监听即时通信服务
 */
public class StartFilter implements Filter  {

	private WebServer webServer;

	@Override
	public void destroy() {
		try {
			webServer.stop();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse rep, FilterChain chain)
			throws IOException, ServletException {
		String contextPath = req.getServletContext().getContextPath();
		// Compares the servlet context path, not the request path, so every request in a context
		// at /power or / is forwarded to /login; in any other context it goes on down the chain.
		if ("/power".equals(contextPath)||"/".equals(contextPath)) {
			req.getRequestDispatcher("/login").forward(req, rep);
		} else {
			chain.doFilter(req, rep);
		}
	}

	@Override
	public void init(FilterConfig config) throws ServletException {
		//服务启动时候开启即时通讯服务
		startWebsocketInstantMsg();
	}
	
	/**
	 * 
	* @Description:开启前端webSocket 连接 监听服务
	 */
	public void startWebsocketInstantMsg() {
		// The listening port is fixed at 8088.
		webServer = new WebServer(8088);
		webServer.start();
	}

}
