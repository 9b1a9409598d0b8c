package com.manage.service;

import com.manage.entity.Power_Menu;

import java.util.List;

/**
 * In this interface, sysId is a String except in selectAll, which takes an Integer.
 */
public interface Power_MenuService {

	/**
	 * roleId is an Integer here, and sysId is a String.
	 */
	List<Power_Menu> queryAllPowerMenu(String sysId,Integer roleId);

	//查找所有的按钮信息
	List<Power_Menu> selectAll(Integer sysId,Integer roleId,Integer flag);

	//按钮添加
	 void addMenu(Power_Menu powerMenu, String sysId);

	 //按钮删除
	 void deleteMenuByMenuId(Integer id);

	 //按钮修改
	  void updateMenu(Power_Menu powerMenu, String sysId);
	  //二三级按钮、功能名重复
	List<Power_Menu> checkMenuNameBySysId(String menuNameCount, String sysFlag);

	//方法名重复
	List<Power_Menu> checkMethodByParentId(Integer methodParentIdCount, String menuNameCount, String sysId);
	
	//查询用户拥有的权限
	List<Power_Menu> selectUserAndRoleMenuListPower(Integer id, String sysId);
}
