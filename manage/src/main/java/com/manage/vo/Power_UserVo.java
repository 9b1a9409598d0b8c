/*
 * Extends Power_User with what the signed-in user carries in the session as CURRENT_USER: the
 * dictId and menu set that the dept service reads, plus display text and isUpdate and isDelete
 * flags.
 */
package com.manage.vo;

import com.manage.entity.Power_User;

import java.util.Set;

/**
 * 用户视图：menus 为权限系统中可用菜单的 method，dictId 为所属医院
 */
public class Power_UserVo extends Power_User {
	/**
	 * For any roleId other than 0, findSomeByMore copies this value into the dept filter, so that
	 * user sees only depts of this dictId.
	 */
	private Integer dictId;
	/**
	 * findSomeByMore sets dept update or delete to 1 only if this set holds exactly /dept/update
	 * or /dept/delete. It loops over the set with no null check, so the set must be non-null
	 * whenever depts are found.
	 */
	private Set<String> menus;
	private String powerDepts;
	private String roleName;
	private String sex;
	private String effectiveCn;
	private Integer isUpdate;
	private Integer isDelete;

	public Integer getDictId() {
		return dictId;
	}

	public void setDictId(Integer dictId) {
		this.dictId = dictId;
	}

	public Set<String> getMenus() {
		return menus;
	}

	public void setMenus(Set<String> menus) {
		this.menus = menus;
	}

	public String getPowerDepts() {
		return powerDepts;
	}

	public void setPowerDepts(String powerDepts) {
		this.powerDepts = powerDepts;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEffectiveCn() {
		return effectiveCn;
	}

	public void setEffectiveCn(String effectiveCn) {
		this.effectiveCn = effectiveCn;
	}

	public Integer getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(Integer isUpdate) {
		this.isUpdate = isUpdate;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}
}
