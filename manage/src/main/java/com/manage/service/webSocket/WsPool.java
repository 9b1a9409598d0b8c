/*
 * Keeps a static map from a key to the set of WebSocket connections opened under it, so
 * sendMessageToAll can push one message to every open client of that key.
 */
package com.manage.service.webSocket;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;

/**
 * 按连接路径（如 power_12）保存打开的连接
 */
public class WsPool {
	private static final Map<String, Set<WebSocket>> pool = new ConcurrentHashMap<>();

	public static void addUser(String key, WebSocket conn) {
		pool.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).add(conn);
	}

	public static void removeUser(WebSocket conn) {
		// The connection's key is not kept, so every set is searched; a set left empty stays in
		// the map.
		pool.values().forEach(conns -> conns.remove(conn));
	}

	public static void sendMessageToAll(String key, String msg) {
		Set<WebSocket> conns = pool.get(key);
		if (null != conns) {
			for (WebSocket conn : conns) {
				if (conn.isOpen()) {
					conn.send(msg);
				}
			}
		}
	}
}
