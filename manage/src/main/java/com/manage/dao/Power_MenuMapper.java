/*
 * Declares reads and writes for Power_Menu rows, most of them scoped by a sysFlag string plus an
 * optional role or user id. The check methods return lists, not single rows.
 */
package com.manage.dao;

import com.manage.entity.Power_Menu;

import java.util.List;

public interface Power_MenuMapper {
	List<Power_Menu> selectAll(String sysFlag, Integer effective, Integer roleId);

	List<Power_Menu> queryAllPowerMenu(String sysFlag, Integer roleId);

	List<Power_Menu> checkMenuNameBySysId(String sysFlag, String menuName);

	List<Power_Menu> checkMethodByParentId(Integer parentId, String menuName, String method);

	List<Power_Menu> selectUserAndRoleMenuListPower(Integer userId, String sysFlag);

	List<Power_Menu> selectMethodByMenuIdPowerTree(Integer menuId);

	int insert(Power_Menu record);

	int deleteByPrimaryKey(Integer menuId);

	int updateByPrimaryKeySelective(Power_Menu record);

	/**
	 * Takes the menu id together with both sysId and sysFlag, the same pair that each Power_Menu
	 * row stores.
	 */
	int updateChildSysFlagAndSysId(Integer menuId, Integer sysId, String sysFlag);
}
