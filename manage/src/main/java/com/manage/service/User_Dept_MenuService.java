package com.manage.service;

import com.manage.vo.User_Dept_Menu;

import java.util.List;

/**
 * page and rows are passed through with the filters, so paging is part of each call.
 */
public interface User_Dept_MenuService {
    //增加用户的科室和角色权限关联
    List<User_Dept_Menu> selectAll(String deptId,String sysId,Integer page,Integer rows ,Integer flag,Integer parentId);
    
}
