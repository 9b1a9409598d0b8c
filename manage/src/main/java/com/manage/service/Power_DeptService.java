package com.manage.service;

import com.manage.entity.Power_Dept;
import com.manage.vo.Power_DeptVo;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 科室管理
 */
public interface Power_DeptService{

	/**
	 * 删除科室
	 * @param id
	 * @return
	 */
	int deleteByPrimaryKey(Integer id);

	/**
	 * 单个科室添加
	 * @param record
	 * @return
	 */
    int insert(Power_Dept record);
    
    /**
     * 单个科室添加
     * @param record
     * @return
     */
    int insertSelective(Power_Dept record);

    /**
     * 更加id查询科室信息
     * @param id
     * @return
     */
	Power_Dept selectByPrimaryKey(Integer id);

	/**
	 * 更新科室信息
	 * @param record
	 * @return
	 */
    int updateByPrimaryKeySelective(Power_Dept record, HttpServletRequest req);

    /**
     * 更新科室信息
     * @param record
     * @return
     */
    int updateByPrimaryKey(Power_Dept record);

    /**
     * 多条件查询
     * @param record
     * @param req
     * @return
     */
    List<Power_DeptVo> findSomeByMore(Power_Dept record, HttpServletRequest req);
    
    /**
     * 多条件查询插件使用
     * @param record
     * @return
     */
    int getTotal(Power_Dept record);
    
    /**
     * dept页面、其他页面查询
     * @return 科室列表
     */
    List<Power_DeptVo> getDeptList();
    
    /**
     * 查看科室是否重复
     * @param deptName
     * @param dictId
     * @return
     */
    List<Power_Dept> checkDeptName(String deptName, Integer dictId);
    
    /**
     * 动态批量删除
     * @param ids
     * @return
     */
    List<Power_Dept> selectByPrimaryKeys(String ids);
    
    /**
     * 名字重复检查
     * @param deptName
     * @return
     */
    List<Power_Dept> selectDeptByDeptName(String deptName);
    
    /**
     * 科室导出功能
     * @param deptVo
     * @param request
     * @param response
     * @throws Exception
     */
    void export(Power_DeptVo deptVo, HttpServletRequest request, HttpServletResponse response)throws Exception;
    
    /**
     * 科室导出（切换为驱动）
     * @param deptVo
     * @param request
     * @param response
     */
    void exportBlood(Power_DeptVo deptVo, HttpServletRequest request, HttpServletResponse response)throws Exception;
    
    /**
     * 根据用户查询他所拥有的科室列表（用户管理  科室选择界面）
     * @param req
     * @return
     */
    List<Power_DeptVo> selectDeptByUserId(HttpServletRequest req);

    /**
     * 根据医院ID查询其所有科室
     * @param sysDictId
     * @param sysFlag
     * @return
     */
    List<Power_DeptVo> selectDeptByDictId(Integer sysDictId, String sysFlag);
    
}
