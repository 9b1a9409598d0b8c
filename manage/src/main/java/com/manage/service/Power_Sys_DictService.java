package com.manage.service;

import com.manage.entity.Power_Sys_Dict;
import com.manage.vo.Power_Sys_DictVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 数据字典服务
 */
public interface Power_Sys_DictService {

	/**
	 * 医院删除
	 * @param id
	 * @return
	 */
	int deleteByPrimaryKey(Integer id);

	/**
	 * 医院添加
	 * @param record
	 * @return
	 */
    int insert(Power_Sys_Dict record);
    
    /**
     * 医院添加（部分）
     * @param record
     * @return
     */
    int insertSelective(Power_Sys_Dict record, HttpServletRequest req);

    /**
     * 菜单查询
     * @param id
     * @return
     */
    Power_Sys_DictVo selectByPrimaryKey(Integer id);

    /**
     * 医院更新（部分）
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(Power_Sys_Dict record, HttpServletRequest req);

    /**
     * 菜单查询下拉框使用
     * @return
     */
    List<Power_Sys_Dict> selectList();

    /**
     * 获取医院类数据类表，用户保存
     * @return
     */
    List<Power_Sys_Dict> selectHosList(HttpServletRequest req);

    /**
     * 查询数据字典表，用于权限模块
     * @return
     */
    List<Power_Sys_DictVo> selectSysType();
    /**
     * 导出功能
     * @param response
     * @throws Exception
     */
    void export(HttpServletResponse response)throws Exception;

    /**
     * 查询树图
     * @return
     */
    List<Power_Sys_DictVo> selectAll(String key);
    
    /**
     * 查询所有的医院信息
     * @param hospitalName
     * @return
     */
    Power_Sys_DictVo checkHospitalName(String hospitalName);

    /**
     * 查询科室时，根据子级节点寻找父节点
     * @param parentId
     * @return
     */
    Power_Sys_DictVo getHospitalByParentId(Integer parentId, String sysType);

    /**
     * 树形加载后，进行单个节点修改，判重验证
     * @param sysFlag
     * @param sysName
     * @param deptIds
     * @return
     */
    List<Power_Sys_Dict> checkSysFlagOrSysNameByDeptId(String sysFlag, String sysName, String deptIds);



    /**
     * 创建一个新的字典表后，创建一个超级管理员
     * @param ps
     * @param deptIds
     * @return
     */
    int simpleInsertDict(Power_Sys_Dict ps,String deptIds,HttpServletRequest req);

}
