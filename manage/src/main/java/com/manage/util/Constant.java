package com.manage.util;

/**
 * 常量
 */
public class Constant {
	/** 有效 */
	public static final Integer EFFECTIVE_YES = 1;
}
