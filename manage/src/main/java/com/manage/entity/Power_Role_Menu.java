/*
 * Holds one role-to-menu link row as plain properties with String audit fields.
 * Power_Role_MenuMapper writes these rows as a list and deletes them per role and sysFlag.
 */
package com.manage.entity;

/**
 * 角色菜单表 power_role_menu
 */
public class Power_Role_Menu {
	private Integer id;
	/**
	 * roleId and menuId form the link. The row has no sysFlag field, even though the mapper's
	 * delete takes one.
	 */
	private Integer roleId;
	private Integer menuId;
	private String creater;
	private String createDate;
	private String updater;
	private String updateDate;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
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
