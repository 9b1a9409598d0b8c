/*
 * A plain node of the user-and-role tree. level places it in the hierarchy, while id, selfId and
 * parentId are the Integer ids that can link nodes.
 */
package com.manage.vo;

/**
 * 用户、角色树节点，level 1 医院、2 权限系统、3 科室、4 科室的系统、5 角色或用户
 */
public class Power_UserAndRoleTree {
	private Integer id;
	private Integer selfId;
	private Integer parentId;
	private Integer level;
	/**
	 * deptId and sysFlag are Strings, unlike the Integer ids, so they can't be compared
	 * numerically with them.
	 */
	private String deptId;
	private String sysFlag;
	private String name;
	private String realName;
	private String newName;
	/**
	 * A boxed Boolean, so an unset node reports null, not false; unboxing it without a check
	 * throws.
	 */
	private Boolean isParent;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSelfId() {
		return selfId;
	}

	public void setSelfId(Integer selfId) {
		this.selfId = selfId;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getSysFlag() {
		return sysFlag;
	}

	public void setSysFlag(String sysFlag) {
		this.sysFlag = sysFlag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public Boolean getIsParent() {
		return isParent;
	}

	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}
}
