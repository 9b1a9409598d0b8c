/*
 * Declares single-row CRUD for Power_User and lookups that mostly return Power_UserVo. These cover
 * login by name and password, match by name and remark, a filtered query with getTotal on the same
 * record, and user lists by hospital, department, notice type or dict id.
 */
package com.manage.dao;

import com.manage.entity.Power_User;
import com.manage.vo.Power_UserVo;

import java.util.List;

public interface Power_UserMapper {
	int deleteByPrimaryKey(Integer userId);

	int insert(Power_User record);

	int insertSelective(Power_User record);

	Power_UserVo selectByPrimaryKey(Integer userId);

	int updateByPrimaryKeySelective(Power_User record);

	int updateByPrimaryKey(Power_User record);

	List<Power_User> checkUserName(String userName);

	/**
	 * LoginController passes the bound login form here unchanged, and it treats a null result as
	 * no matching name and password.
	 */
	Power_UserVo findPowerUserByUserNameAndUserPwd(Power_User record);

	List<Power_UserVo> findSomeByMore(Power_UserVo record);

	int getTotal(Power_UserVo record);

	Power_UserVo findPowerUserByUserNameAndRemark(Power_User record);

	Integer selectEffectiveCount();

	List<Power_UserVo> selectAllNotAdmin();

	List<Power_UserVo> selectUserListByNoticeTypeId(Integer noticeTypeId, Integer dictId);

	List<Power_UserVo> selectAllBySysId(Integer dictId, String userName);

	List<Power_User> getUserTreeByHospitalId(Integer hospitalId);

	List<Power_User> getUserTreeByDeptId(Integer deptId);
}
