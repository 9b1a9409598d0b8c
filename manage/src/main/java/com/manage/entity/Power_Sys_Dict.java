/*
 * Holds one power_sys_dict row as plain properties. One class serves every kind of dictionary row,
 * so which fields are set varies by row, and parentId links a row to another row.
 */
package com.manage.entity;

/**
 * 数据字典表 power_sys_dict：医院、医院的权限系统、科室使用的系统
 */
public class Power_Sys_Dict {
	private Integer dictId;
	/**
	 * A single Integer here, while Power_User.deptId holds several ids in one String.
	 */
	private Integer deptId;
	/**
	 * The mapper's checkHospitalName returns one Power_Sys_DictVo for a name, not a list.
	 */
	private String hospitalName;
	/**
	 * The string key that menu, role-menu and user-menu queries are scoped by.
	 */
	private String sysFlag;
	private String sysName;
	private String dictArea;
	private String hospitalTel;
	/**
	 * The mapper looks up a hospital by this parent id with sysType, and department entries by
	 * parent id with sysFlag and a deptIds string.
	 */
	private Integer parentId;
	/**
	 * A String type code that getHospitalByParentId filters on.
	 */
	private String sysType;
	private Integer dictSort;
	private Integer dictStatus;
	private Integer dictEdit;
	private String remark;
	private String creater;
	private String createDate;
	private String updater;
	private String updateDate;

	public Integer getDictId() {
		return dictId;
	}

	public void setDictId(Integer dictId) {
		this.dictId = dictId;
	}

	public Integer getDeptId() {
		return deptId;
	}

	public void setDeptId(Integer deptId) {
		this.deptId = deptId;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	public void setSysFlag(String sysFlag) {
		this.sysFlag = sysFlag;
	}

	public String getSysName() {
		return sysName;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public String getDictArea() {
		return dictArea;
	}

	public void setDictArea(String dictArea) {
		this.dictArea = dictArea;
	}

	public String getHospitalTel() {
		return hospitalTel;
	}

	public void setHospitalTel(String hospitalTel) {
		this.hospitalTel = hospitalTel;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getSysType() {
		return sysType;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}

	public Integer getDictSort() {
		return dictSort;
	}

	public void setDictSort(Integer dictSort) {
		this.dictSort = dictSort;
	}

	public Integer getDictStatus() {
		return dictStatus;
	}

	public void setDictStatus(Integer dictStatus) {
		this.dictStatus = dictStatus;
	}

	public Integer getDictEdit() {
		return dictEdit;
	}

	public void setDictEdit(Integer dictEdit) {
		this.dictEdit = dictEdit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
