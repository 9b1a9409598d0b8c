/*
 * Declares single-row CRUD for Power_Role plus list queries that return Power_RoleVo. The filtered
 * query and getTotal take the same record, role id and user id. checkRoleName returns one
 * Power_Role rather than a list.
 */
package com.manage.dao;

import com.manage.entity.Power_Role;
import com.manage.vo.Power_RoleVo;

import java.util.List;

public interface Power_RoleMapper {
	int deleteByPrimaryKey(Integer roleId);

	int insert(Power_Role record);

	int insertSelective(Power_Role record);

	Power_Role selectByPrimaryKey(Integer roleId);

	int updateByPrimaryKeySelective(Power_Role record);

	int updateByPrimaryKey(Power_Role record);

	List<Power_RoleVo> findSomeByMore(Power_RoleVo record, Integer roleId, Integer userId);

	int getTotal(Power_RoleVo record, Integer roleId, Integer userId);

	List<Power_RoleVo> selectList();

	List<Power_RoleVo> selectListByPower(Integer roleId, Integer userId);

	Power_Role checkRoleName(String roleName);
}
