/*
 * A plain tree-node bean: id and parentId can link nodes, and selfId, roleId, name, newName and
 * sysType ride along, each with a getter and setter and no checks or logic.
 */
package com.manage.vo;

/**
 * 树节点
 */
public class PowerTree {
	/**
	 * Every field starts null, and the ids are boxed Integers, so callers must null-check before
	 * unboxing or compare them with equals.
	 */
	private Integer id;
	private Integer parentId;
	private Integer selfId;
	private Integer roleId;
	private String name;
	private String newName;
	private String sysType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getSelfId() {
		return selfId;
	}

	public void setSelfId(Integer selfId) {
		this.selfId = selfId;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	public String getSysType() {
		return sysType;
	}

	public void setSysType(String sysType) {
		this.sysType = sysType;
	}
}
