/*
 * Holds one nullable dictId with its getter and setter.
 */
package com.manage.vo;

/**
 * 用户所属医院
 */
public class Power_User_Dict {
	private Integer dictId;

	public Integer getDictId() {
		return dictId;
	}

	public void setDictId(Integer dictId) {
		this.dictId = dictId;
	}
}
