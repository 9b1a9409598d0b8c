/*
 * Extends Power_Dept with what the dept list and export show. Power_DeptServiceImpl sets
 * effectiveCn to 是 or 否 from effective, and isUpdate and isDelete to 1 or 0 from the user's menus.
 */
package com.manage.vo;

import com.manage.entity.Power_Dept;

/**
 * 科室视图
 */
public class Power_DeptVo extends Power_Dept {
	/**
	 * Read by name as the hospitalName export column, which is dropped for any role other than 0.
	 */
	private String hospitalName;
	private String effectiveCn;
	private Integer isUpdate;
	private Integer isDelete;

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getEffectiveCn() {
		return effectiveCn;
	}

	public void setEffectiveCn(String effectiveCn) {
		this.effectiveCn = effectiveCn;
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
