package com.manage.service;

import com.manage.entity.Power_User;
import com.manage.vo.Power_UserVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用户相关方法
 */
public interface Power_UserService {
	/**
	 * 用户删除
	 * @param id
	 * @return
	 */
	int deleteByPrimaryKey(Integer id);

	/**
	 * 用户添加
	 * @param record
	 * @return
	 */
    int insert(Power_User record);
    
    /**
     * 用户添加（部分）
     * @param record
     * @return
     */
    int insertSelective(Power_User record);

    /**
     * 用户根据主键查询
     * @return
     */
    Power_UserVo selectByPrimaryKey(Integer id);

    /**
     * 用户信息修改（部分）
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(Power_User record, HttpServletRequest req);

    /**
     * 用户信息批量修改（整体）
     * @param record
     * @return
     */
    int updateByPrimaryKey(Power_User record);
    
    /**
     * 判断是否含有userName字段
     * @param userName
     * @return
     */
    List<Power_User> checkUserName(String userName);
    
    /**
     * 用户登录
     * @param record
     * @return
     */
    Power_UserVo findPowerUserByUserNameAndUserPwd(Power_User record);
    
    /**
     * 判断用户角色菜单关系是否已经存在
     * @param url
     * @param userId
     * @return
     */
    boolean validUserRoleMenu(String url, Integer userId);
    
    /**
     * 多条件分页查询
     * @param userVo
     * @param req
     * @return
     */
    List<Power_UserVo> findSomeByMore(Power_UserVo userVo, HttpServletRequest req);
    
    /**
     * 获取总记录数
     * @param userVo
     * @return
     */
    int getTotal(Power_UserVo userVo, HttpServletRequest req);
    
    /**
     * 用户导出
     * @param userVo
     * @param req
     * @param res
     */
    void export(Power_UserVo userVo, HttpServletRequest req, HttpServletResponse res)throws Exception;

	/**
	 * Takes the same arguments as export, in req, res order.
	 */
	void export1(Power_UserVo userVo, HttpServletRequest req, HttpServletResponse res)throws Exception;

    /**
     * 用户重置密码
     * @param newUserPwd
     * @return
     */
    boolean updatePassword(String newUserPwd);
    
    /**
     * Returns the generated value as a String for the given user id.
     */
    String generateUUID(Integer userId);
    
    //找回密码
    Power_UserVo findPowerUserByUserNameAndRemark(Power_User user);
}
