/*
 * Returns User_Dept_Menu lists matched by user name and sysFlag, by a wider set of ids, or by a
 * user id with a URL.
 */
package com.manage.dao;

import com.manage.vo.User_Dept_Menu;

import java.util.List;

public interface User_Dept_MenuMapper {
	List<User_Dept_Menu> selectMenuListByRoleId(String userName, String sysFlag);

	List<User_Dept_Menu> selectAll(String userName, String sysFlag, Integer userId, Integer roleId, Integer sysId, Integer hospitalId);

	List<User_Dept_Menu> validUserRoleMenu(Integer userId, String url);
}
