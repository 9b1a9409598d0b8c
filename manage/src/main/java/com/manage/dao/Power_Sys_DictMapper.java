/*
 * Declares the Power_Sys_Dict calls: single-row insert, update, delete and lookup, list reads for
 * hospitals, system types and all systems, duplicate checks by hospital name or by sysFlag and
 * sysName, a list insert, and searches by content text that are scoped to the admin, to a hospital
 * role or to one user.
 */
package com.manage.dao;

import com.manage.entity.Power_Sys_Dict;
import com.manage.vo.Power_Sys_DictVo;

import java.util.List;

public interface Power_Sys_DictMapper {
	int deleteByPrimaryKey(Integer dictId);

	int insert(Power_Sys_Dict record);

	int insertSelective(Power_Sys_Dict record);

	Power_Sys_DictVo selectByPrimaryKey(Integer dictId);

	int updateByPrimaryKeySelective(Power_Sys_Dict record);

	List<Power_Sys_Dict> selectList();

	List<Power_Sys_Dict> selectHosList(Integer userId);

	List<Power_Sys_DictVo> selectSysType();

	List<Power_Sys_DictVo> selectAllSys();

	Power_Sys_DictVo checkHospitalName(String hospitalName);

	Power_Sys_DictVo getHospitalByParentId(Integer parentId, String sysType);

	/**
	 * deptIds is one String holding several ids, the same shape as the comma-separated
	 * Power_User.deptId.
	 */
	List<Power_Sys_Dict> checkSysFlagOrSysNameByDeptId(String sysFlag, String sysName, String deptIds);

	List<Power_Sys_Dict> selectAllBySysFlagAndSysName(String sysFlag, String sysName);

	List<Power_Sys_Dict> selectDeptIdByParentIdAndSysFlag(Integer parentId, String sysFlag, String deptIds);

	int simpleInsertDict(List<Power_Sys_Dict> list);

	List<Power_Sys_DictVo> selectAllByAdmin();

	List<Power_Sys_DictVo> selectAllByHosRoleId(Integer userId, Integer roleId, String content);

	List<Power_Sys_DictVo> selectAll(String content);

	List<Power_Sys_DictVo> selectAllByUserId(Integer userId, String content);
}
