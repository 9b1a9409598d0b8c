/*
 * Pairs a user, given by id and name, with one menu, given by id and method. It is a plain bean
 * with a getter and setter for each field and no checks.
 */
package com.manage.vo;

/**
 * 用户可用的菜单
 */
public class User_Dept_Menu {
	private Integer userId;
	private String userName;
	private Integer menuId;
	private String method;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
