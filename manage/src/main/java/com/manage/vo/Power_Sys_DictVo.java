/*
 * Extends Power_Sys_Dict with a dept id and name, a deptIds string and a user name. All four start
 * null, and none is checked or derived here.
 */
package com.manage.vo;

import com.manage.entity.Power_Sys_Dict;

/**
 * 数据字典视图，树的各类行见 mapper
 */
public class Power_Sys_DictVo extends Power_Sys_Dict {
	private Integer dictDeptId;
	private String deptIds;
	private String deptName;
	private String userName;

	public Integer getDictDeptId() {
		return dictDeptId;
	}

	public void setDictDeptId(Integer dictDeptId) {
		this.dictDeptId = dictDeptId;
	}

	public String getDeptIds() {
		return deptIds;
	}

	public void setDeptIds(String deptIds) {
		this.deptIds = deptIds;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
