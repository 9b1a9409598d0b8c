/*
 * Declares one service call that lists User_Dept_Menu records from user, role, system and hospital
 * arguments.
 */
package com.manage.service;

import com.manage.vo.User_Dept_Menu;

import java.util.List;

public interface User_Dept_MenuService {
    //增加用户的科室和角色权限关联
    List<User_Dept_Menu> selectAll(String userName,String sysFlag,Integer userId,Integer roleId,Integer sysId,Integer hospitalId);
    
}
