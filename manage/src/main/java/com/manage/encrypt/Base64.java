/*
 * Wraps the JDK Base64 encoder and decoder and converts through UTF-8, so decode(encode(s)) gives
 * back s.
 */
package com.manage.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * 密码的 Base64 编码（UTF-8）
 */
public class Base64 {
	public static String encode(String s) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	public static String decode(String s) {
		// Input that is not valid Base64 makes the JDK decoder throw IllegalArgumentException.
		return new String(java.util.Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
	}
}
