package com.manage.service;

import com.manage.entity.Power_Menu;
import com.manage.entity.Power_User;
import com.manage.vo.PowerTree;
import com.manage.vo.Power_Sys_DictVo;
import com.manage.vo.Power_UserAndRoleTree;

import java.util.List;

/**
 * Across these methods sysId is sometimes a String and sometimes an Integer, so callers must match
 * each signature.
 */
public interface PowerService {
	/**
	 * 查询现有系统
	 * @return
	 */
	List<Power_Sys_DictVo> selectAllSys();
	/**
	 * 用户编辑页面
	 * @param sysId
	 * @return
	 */
	List<Power_UserAndRoleTree> getUserPowerTree(String sysId);
	/**
	 * 用户编辑页面,根据医院id查询科室与用户
	 * @param hospitalId
	 * @return
	 */
	List<Power_UserAndRoleTree> getUserTreeByHospitalId(Integer hospitalId);
	/**
	 * 用户编辑页面,根据科室id查询科室与用户
	 * @param deptId
	 * @return
	 */
	List<Power_UserAndRoleTree> getUserTreeByDeptId(Integer deptId);

	/**
	 * 角色编辑
	 * @param roleId
	 * @param sysId
	 * @return
	 */
	List<Power_Menu> getMenuBySysIdAndRoleIdPowerTree(String roleId, Integer sysId);

	/**
	 * 按钮编辑
	 * @param roleId
	 * @return
	 */
	List<Power_Menu> getMethodByMenuIdPowerTree(Integer roleId);

	List<Power_UserAndRoleTree> getRolePowerTree(String sysId);

	/**
	 * menuIds arrive as one String rather than a list.
	 */
	void addRoleMenu(Integer roleId, String menuIds, String sysId);

	/**
	 * The method name is used as it stands.
	 */
	List<Power_Menu> getMenuBySysIdAndUerIdPowerTree(String userId, Integer sysId);

	/**
	 * flag is passed as a String and sysId as a String.
	 */
	void addUserMenu(Integer userId, String flag, String sysId);

	/**
	 * Both tree builders take the acting Power_User alongside sysId.
	 */
	List<PowerTree> getRolePowerTreeBySysFlag(String sysId, Power_User powerUser);

	List<PowerTree> getUserPowerTreeBySysFlag(String sysId, Power_User powerUser);

	/**
	 * 加载医院类树
	 * @param sysId
	 * @return
	 */
	List<PowerTree> getDictPowerTree(String sysId);

}
