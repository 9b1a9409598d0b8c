/*
 * Holds one user row as plain properties. LoginController binds the login form onto this class,
 * and the mapper matches users by userName together with either userPwd or remark.
 */
package com.manage.entity;

/**
 * 用户表 power_user，deptId 为逗号分隔的科室id
 */
public class Power_User {
	private Integer userId;
	/**
	 * CacheManager treats this name as the user's identity. A new login removes cached entries
	 * under other keys with the same userName, and daily login counts are kept per name.
	 */
	private String userName;
	/**
	 * LoginController passes this on exactly as submitted and applies neither Base64 nor MD5 to
	 * it.
	 */
	private String userPwd;
	private String name;
	private Integer userSex;
	private Integer userAge;
	private String userTel;
	private String userEmail;
	private String userPosition;
	/**
	 * A single Integer, so each user has exactly one role, and Power_User_Menu rows adjust that
	 * role's menus for this user.
	 */
	private Integer roleId;
	/**
	 * A String, unlike the Integer Power_Dept.deptId, so several ids fit in it.
	 */
	private String deptId;
	private Integer effective;
	/**
	 * findPowerUserByUserNameAndRemark matches on userName together with this field.
	 */
	private String remark;
	private String creater;
	private String createDate;
	private String updater;
	private String updateDate;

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

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getUserSex() {
		return userSex;
	}

	public void setUserSex(Integer userSex) {
		this.userSex = userSex;
	}

	public Integer getUserAge() {
		return userAge;
	}

	public void setUserAge(Integer userAge) {
		this.userAge = userAge;
	}

	public String getUserTel() {
		return userTel;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserPosition() {
		return userPosition;
	}

	public void setUserPosition(String userPosition) {
		this.userPosition = userPosition;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public Integer getEffective() {
		return effective;
	}

	public void setEffective(Integer effective) {
		this.effective = effective;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
