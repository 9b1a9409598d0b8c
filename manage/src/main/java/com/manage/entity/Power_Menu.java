/*
 * Holds one menu row as plain properties. Rows form a tree through parentId, belong to a system
 * through sysId and sysFlag, and are queried mostly by sysFlag.
 */
package com.manage.entity;

/**
 * 菜单表 power_menu，checked 不是列，只用于树的勾选
 */
public class Power_Menu {
	private Integer menuId;
	private String menuName;
	/**
	 * Power_MenuMapper.checkMethodByParentId looks up rows by this parent id together with
	 * menuName and method.
	 */
	private Integer parentId;
	/**
	 * A String value that the mapper compares among the children of one parent.
	 */
	private String method;
	private String menuDesc;
	/**
	 * sysId and sysFlag are stored side by side, and the mapper's updateChildSysFlagAndSysId
	 * receives both with a menu id.
	 */
	private Integer sysId;
	private String sysFlag;
	/**
	 * An Integer that the mapper's selectAll takes as its effective filter.
	 */
	private Integer effective;
	private String checked;
	private String creater;
	private String createDate;
	private String updater;
	private String updateDate;

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getMenuDesc() {
		return menuDesc;
	}

	public void setMenuDesc(String menuDesc) {
		this.menuDesc = menuDesc;
	}

	public Integer getSysId() {
		return sysId;
	}

	public void setSysId(Integer sysId) {
		this.sysId = sysId;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	public void setSysFlag(String sysFlag) {
		this.sysFlag = sysFlag;
	}

	public Integer getEffective() {
		return effective;
	}

	public void setEffective(Integer effective) {
		this.effective = effective;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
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
