/*
 * Extends Power_Role with three display strings named after its effective, showRecord and
 * downloadRecord values, plus isUpdate and isDelete flags; each field is null until a caller sets
 * it.
 */
package com.manage.vo;

import com.manage.entity.Power_Role;

/**
 * 角色视图
 */
public class Power_RoleVo extends Power_Role {
	private String effectiveCn;
	private String showRecordCn;
	private String downloadRecordCn;
	/**
	 * These flags are boxed Integers, so an unset flag reads as null rather than 0 and needs a
	 * null check before unboxing.
	 */
	private Integer isUpdate;
	private Integer isDelete;

	public String getEffectiveCn() {
		return effectiveCn;
	}

	public void setEffectiveCn(String effectiveCn) {
		this.effectiveCn = effectiveCn;
	}

	public String getShowRecordCn() {
		return showRecordCn;
	}

	public void setShowRecordCn(String showRecordCn) {
		this.showRecordCn = showRecordCn;
	}

	public String getDownloadRecordCn() {
		return downloadRecordCn;
	}

	public void setDownloadRecordCn(String downloadRecordCn) {
		this.downloadRecordCn = downloadRecordCn;
	}

	public Integer getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(Integer isUpdate) {
		this.isUpdate = isUpdate;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
}
