/*
 * Holds one department row as plain properties behind getters and setters. The audit fields
 * creater, createDate, updater and updateDate are Strings, so their date format comes from whoever
 * sets them.
 */
package com.manage.entity;

/**
 * 科室表 power_dept，dictId 为所属医院
 */
public class Power_Dept {
	private Integer deptId;
	/**
	 * The mapper's checkDeptName pairs a name with a dict id, so names are looked up within one
	 * hospital.
	 */
	private String deptName;
	private String deptCode;
	/**
	 * Power_DeptMapper.selectDeptByDictId filters departments on this id together with a sysFlag.
	 */
	private Integer dictId;
	private Integer effective;
	private String creater;
	private String createDate;
	private String updater;
	private String updateDate;

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public Integer getDictId() {
		return dictId;
	}

	public void setDictId(Integer dictId) {
		this.dictId = dictId;
	}

	public Integer getEffective() {
		return effective;
	}

	public void setEffective(Integer effective) {
		this.effective = effective;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
