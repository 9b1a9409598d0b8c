/*
 * Reads one attribute from the session of the request bound to the current thread; with no bound
 * request, currentRequestAttributes throws instead of returning null.
 */
package com.manage.util;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * 读取当前请求的作用域
 */
public class ActionScopeUtils {
	public static Object getSessionAttribute(String name) {
		return RequestContextHolder.currentRequestAttributes().getAttribute(name, RequestAttributes.SCOPE_SESSION);
	}
}
