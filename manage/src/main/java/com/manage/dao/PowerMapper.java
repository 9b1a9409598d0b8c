/*
 * Declares two queries that return Power_UserAndRoleTree lists, one filtered by user, role and key
 * and the other by user and key.
 */
package com.manage.dao;

import com.manage.vo.Power_UserAndRoleTree;

import java.util.List;

public interface PowerMapper {
	List<Power_UserAndRoleTree> getRoleTree(Integer userId, Integer roleId, String key);

	List<Power_UserAndRoleTree> getUserTree(Integer userId, String key);
}
