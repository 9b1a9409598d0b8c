package com.manage.service.ipml;

import com.manage.dao.User_Dept_MenuMapper;
import com.manage.service.User_Dept_MenuService;
import com.manage.vo.User_Dept_Menu;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户，角色，部门service接口实现类
 * @ClassName User_Dept_MenuServiceImpl
 */
@Service
@Transactional
public class User_Dept_MenuServiceImpl implements User_Dept_MenuService {

    @Autowired
    private User_Dept_MenuMapper userDeptMenuMapper;


    /**
     * @Description 参数适配用户角色类型
     *
     * @param userName  用户名称id
     * @param sysFlag   系统标识
     * @param userId    用户id
     * @param roleId    角色id
     * @param sysId     系统id
     * @param hospitalId
     * @return
     */
    @Override
    public List<User_Dept_Menu> selectAll(String userName, String sysFlag, Integer userId, Integer roleId, Integer sysId, Integer hospitalId) {
        if(Integer.valueOf(-100).equals(roleId)){
            return userDeptMenuMapper.selectMenuListByRoleId(userName,sysFlag);
        }
        return userDeptMenuMapper.selectAll(userName,sysFlag,userId,roleId,sysId,hospitalId);
    }

}
