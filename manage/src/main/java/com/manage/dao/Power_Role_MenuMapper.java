/*
 * Reads role-menu links by role, optionally within a sysFlag, and writes them by deleting a role's
 * links for one sysFlag and inserting a list.
 */
package com.manage.dao;

import com.manage.entity.Power_Role_Menu;

import java.util.List;

public interface Power_Role_MenuMapper {
	List<Power_Role_Menu> selectRoleMenuByRoleId(Integer roleId);

	List<Power_Role_Menu> selectRoleMenuPower(String sysFlag, Integer roleId);

	int deleteRoleMenuByRoleAndSysFlag(String sysFlag, Integer roleId);

	int simpleInsertRoleMenu(List<Power_Role_Menu> list);
}
