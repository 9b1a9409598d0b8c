/*
 * Accepts WebSocket connections and files each one in WsPool by its path, removing it again on
 * close; incoming text is ignored and errors are only printed.
 */
package com.manage.service.webSocket;

import java.net.InetSocketAddress;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * 即时通信服务：客户端连接 ws://host:port/key，连接在关闭前按 key 存入 WsPool
 */
public class WebServer extends WebSocketServer {

	public WebServer(int port) {
		super(new InetSocketAddress(port));
		setReuseAddr(true);
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		WsPool.addUser(handshake.getResourceDescriptor().substring(1), conn);
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		WsPool.removeUser(conn);
	}

	@Override
	public void onMessage(WebSocket conn, String message) {
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		ex.printStackTrace();
	}

	@Override
	public void onStart() {
	}
}
