/*
 * Holds one per-user menu row as plain properties. The mapper deletes a user's rows for a sysFlag,
 * inserts a list, and reads them through selectUserAndRoleMenuPower by sysFlag and user.
 */
package com.manage.entity;

/**
 * 用户菜单表 power_user_menu，flag 1 为角色之外增加的菜单，0 为去掉的角色菜单
 */
public class Power_User_Menu {
	private Integer id;
	private Integer userId;
	private Integer menuId;
	/**
	 * An Integer rather than a boolean, and nothing in this class limits it to 1 or 0.
	 */
	private Integer flag;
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

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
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
