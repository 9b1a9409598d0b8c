/*
 * Copies the Sigar native library for this CPU architecture from the classpath into a new temp
 * directory and sets org.hyperic.sigar.path to it, so that a later new Sigar() can load it.
 */
package com.manage.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * 将本平台的 Sigar 本地库从 sigar native 包中取出，供 new Sigar() 加载（只有 x86、amd64 Linux 版本）
 */
public class SigarUtils {
	public static void initSigar() throws IOException {
		// Once the property is set, later calls return at once and nothing is copied again.
		if (null != System.getProperty("org.hyperic.sigar.path")) {
			return;
		}
		String arch = System.getProperty("os.arch");
		// An i386 JVM is mapped to x86, giving resource libsigar-x86-linux-1.6.4.so, which is
		// saved as libsigar-x86-linux.so.
		String lib = "libsigar-" + ("i386".equals(arch) ? "x86" : arch) + "-linux";
		try (InputStream in = SigarUtils.class.getResourceAsStream("/" + lib + "-1.6.4.so")) {
			if (null == in) {
				throw new IOException("Sigar has no native library for " + arch);
			}
			File dir = Files.createTempDirectory("sigar").toFile();
			Files.copy(in, new File(dir, lib + ".so").toPath());
			System.setProperty("org.hyperic.sigar.path", dir.getAbsolutePath());
		}
	}
}
