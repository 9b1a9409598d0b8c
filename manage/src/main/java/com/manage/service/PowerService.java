package com.manage.service;

import com.manage.entity.Power_Menu;
import com.manage.entity.Power_User;
import com.manage.vo.PowerTree;
import com.manage.vo.Power_Sys_DictVo;
import com.manage.vo.Power_UserAndRoleTree;

import java.util.List;

public interface PowerService {
	/**
	 * 查询现有系统
	 * @return
	 */
	List<Power_Sys_DictVo> selectAllSys();
	/**
	 * 用户编辑页面
	 * @param key
	 * @return
	 */
	List<Power_UserAndRoleTree> getUserPowerTree(String key);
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
	 * @param sysFlag
	 * @param roleId
	 * @return
	 */
	List<Power_Menu> getMenuBySysIdAndRoleIdPowerTree(String sysFlag, Integer roleId);

	/**
	 * 按钮编辑
	 * @param menuId
	 * @return
	 */
	List<Power_Menu> getMethodByMenuIdPowerTree(Integer menuId);

	List<Power_UserAndRoleTree> getRolePowerTree(String key);

	/**
	 * menus arrive as one String of comma-separated menu ids rather than a list.
	 */
	void addRoleMenu(Integer roleId, String sysFlag, String menus);

	/**
	 * The method name is used as it stands.
	 */
	List<Power_Menu> getMenuBySysIdAndUerIdPowerTree(String sysFlag, Integer userId);

	/**
	 * menus arrive as one String of comma-separated menu ids, as in addRoleMenu.
	 */
	void addUserMenu(Integer userId, String sysFlag, String menus);

	/**
	 * Both tree builders take the acting Power_User alongside sysFlag.
	 */
	List<PowerTree> getRolePowerTreeBySysFlag(String sysFlag, Power_User user);

	List<PowerTree> getUserPowerTreeBySysFlag(String sysFlag, Power_User user);

	/**
	 * 加载医院类树
	 * @param content
	 * @return
	 */
	List<PowerTree> getDictPowerTree(String content);

}
