/*
 * The 16-byte key digest is computed once when the class loads, and a missing MD5 provider makes
 * that load fail. KL and JM share one loop because XOR with the same key undoes itself.
 */
package com.manage.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 可逆的密码加密：每个字符与固定密钥的 MD5 摘要逐字节异或，KL 加密，JM 解密
 */
public class MD5 {
	private static final byte[] KEY;

	static {
		try {
			KEY = MessageDigest.getInstance("MD5").digest("manage".getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String KL(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// The key repeats every 16 chars, so index 17 uses KEY[1]. The mask & 0xff turns the
			// signed byte into 0..255, so only the low eight bits of each char change.
			chars[i] = (char) (chars[i] ^ (KEY[i % KEY.length] & 0xff));
		}
		return new String(chars);
	}

	public static String JM(String s) {
		return KL(s);
	}
}
