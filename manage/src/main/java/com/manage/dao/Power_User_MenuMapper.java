/*
 * Reads a user's menu rows for one sysFlag, and offers a delete by sysFlag and user plus a list
 * insert.
 */
package com.manage.dao;

import com.manage.entity.Power_User_Menu;

import java.util.List;

public interface Power_User_MenuMapper {
	List<Power_User_Menu> selectUserAndRoleMenuPower(String sysFlag, Integer userId);

	int deleteUserMenuByUserIdAndSysFlag(String sysFlag, Integer userId);

	int simpleInsertUserMenu(List<Power_User_Menu> list);
}
