package com.manage.service;

import com.manage.entity.Power_Role;
import com.manage.vo.Power_RoleVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 角色管理
 */
public interface Power_RoleService {
	/**
	 * 角色删除
	 * @param id
	 * @return
	 */
	int deleteByPrimaryKey(Integer id);
	
	/**
	 * 角色添加
	 * @param record
	 * @return
	 */
    int insert(Power_Role record);
    
    /**
     * 角色添加（必填项）
     * @param record
     * @return
     */
    int insertSelective(Power_Role record);

    /**
     * 根据id查询角色信息
     * @param id
     * @return
     */
    Power_Role selectByPrimaryKey(Integer id);

    /**
     * 角色更新（必填项）
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(Power_Role record, HttpServletRequest req);

    /**
     * 角色更新
     * @param record
     * @return
     */
    int updateByPrimaryKey(Power_Role record);

    /**
     * 多条件带分页查询
     * @param record
     * @param req
     * @return
     */
    List<Power_RoleVo> findSomeByMore(Power_RoleVo record, HttpServletRequest req);
    
    /**
     * 获取总记录数
     * @param role
     * @return
     */
    int getTotal(Power_RoleVo role, HttpServletRequest req);
    
    /**
     * 导出角色信息
     * @param role
     * @param res
     * @param req
     */
    void export(Power_RoleVo role, HttpServletResponse res, HttpServletRequest req)throws Exception;

	/**
	 * Takes the same arguments as export, in the same res, req order.
	 */
	void exportNotDown(Power_RoleVo role, HttpServletResponse res, HttpServletRequest req) throws Exception;
   
	/**
	 * Unlike selectListByPower, this takes no request.
	 */
	List<Power_RoleVo> selectList();
	
	/**
	 * UserE 角色查询
	 * @return
	 */
	List<Power_RoleVo> selectListByPower(HttpServletRequest req);

	/**
	 * Returns a single Power_Role rather than a list, unlike the name checks in the other
	 * services. A caller should treat null as "no match".
	 */
	Power_Role checkRoleName(String roleName);
}
