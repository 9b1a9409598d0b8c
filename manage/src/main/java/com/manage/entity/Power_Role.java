/*
 * Holds one role row as plain properties with String audit fields. Power_RoleMapper returns roles
 * mostly as Power_RoleVo and finds one by name through checkRoleName.
 */
package com.manage.entity;

/**
 * 角色表 power_role
 */
public class Power_Role {
	/**
	 * Power_User.roleId holds one such id, so each user carries a single role.
	 */
	private Integer roleId;
	private String roleName;
	private String remark;
	/**
	 * showRecord and downloadRecord are Integers, and this class attaches no range or meaning to
	 * them.
	 */
	private Integer showRecord;
	private Integer downloadRecord;
	private Integer effective;
	private String creater;
	private String createDate;
	private String updater;
	private String updateDate;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getShowRecord() {
		return showRecord;
	}

	public void setShowRecord(Integer showRecord) {
		this.showRecord = showRecord;
	}

	public Integer getDownloadRecord() {
		return downloadRecord;
	}

	public void setDownloadRecord(Integer downloadRecord) {
		this.downloadRecord = downloadRecord;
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
