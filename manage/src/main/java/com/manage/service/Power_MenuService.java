package com.manage.service;

import com.manage.entity.Power_Menu;

import java.util.List;

public interface Power_MenuService {

	/**
	 * roleId is an Integer here, and sysFlag is a String.
	 */
	List<Power_Menu> queryAllPowerMenu(String sysFlag,Integer roleId);

	//查找所有的按钮信息
	List<Power_Menu> selectAll(Integer sysId,Integer isEffective,Integer roleId);

	//按钮添加
	 void addMenu(Power_Menu menu, String sysName);

	 //按钮删除
	 void deleteMenuByMenuId(Integer menuId);

	 //按钮修改
	  void updateMenu(Power_Menu menu, String sysName);
	  //二三级按钮、功能名重复
	List<Power_Menu> checkMenuNameBySysId(String sysFlag, String menuName);

	//方法名重复
	List<Power_Menu> checkMethodByParentId(Integer parentId, String menuName, String method);
	
	//查询用户拥有的权限
	List<Power_Menu> selectUserAndRoleMenuListPower(Integer userId, String sysFlag);
}
