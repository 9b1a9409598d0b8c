/*
 * Extends Power_Notice with two display strings, effectiveCn and readFlagCn, which start null
 * until a caller fills them.
 */
package com.manage.vo;

import com.manage.entity.Power_Notice;

/**
 * 通知视图
 */
public class Power_NoticeVo extends Power_Notice {
	private String effectiveCn;
	private String readFlagCn;

	public String getEffectiveCn() {
		return effectiveCn;
	}

	public void setEffectiveCn(String effectiveCn) {
		this.effectiveCn = effectiveCn;
	}

	public String getReadFlagCn() {
		return readFlagCn;
	}

	public void setReadFlagCn(String readFlagCn) {
		this.readFlagCn = readFlagCn;
	}
}
