/*
 * Holds an Integer id and a String name, the row that T_MenuMapper returns by id.
 */
package com.manage.entity;

/**
 * t_menu 表
 */
public class T_Menu {
	private Integer id;
	private String name;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
