/*
 * Declares the data-access calls for Power_Dept records. These are single-row insert, update,
 * delete and primary-key lookup, a filtered query plus getTotal taking the same filter record, and
 * lookups by name within a dict id, by user, by dict id with a sysFlag, and by a key map. Several
 * of them return the wider Power_DeptVo.
 */
package com.manage.dao;

import com.manage.entity.Power_Dept;
import com.manage.vo.Power_DeptVo;

import java.util.List;
import java.util.Map;

public interface Power_DeptMapper {
	int deleteByPrimaryKey(Integer deptId);

	int insert(Power_Dept record);

	int insertSelective(Power_Dept record);

	Power_Dept selectByPrimaryKey(Integer deptId);

	int updateByPrimaryKeySelective(Power_Dept record);

	int updateByPrimaryKey(Power_Dept record);

	List<Power_DeptVo> findSomeByMore(Power_Dept record);

	int getTotal(Power_Dept record);

	List<Power_DeptVo> getDeptList();

	List<Power_Dept> checkDeptName(String deptName, Integer dictId);

	List<Power_Dept> selectByPrimaryKeys(Map<String, Object> map);

	List<Power_Dept> selectDeptByDeptName(Map<String, Object> map);

	List<Power_DeptVo> selectDeptByUserId(Integer userId);

	List<Power_DeptVo> selectDeptByDictId(Integer dictId, String sysFlag);
}
