/*
 * Spring service for department records that mostly forwards to Power_DeptMapper, adding audit
 * fields and per-user rules taken from the session attribute CURRENT_USER. Inserts and updates
 * stamp the user name and a yyyy-MM-dd date; listing confines users whose roleId is not 0 to their
 * own dictId and marks each row with update and delete rights from the user's menu set. Both
 * export methods reuse that listing, relabel the effective flag and stream an .xls file through
 * ExportExcelUtil.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_DeptMapper;
import com.manage.dao.Power_User_DictMapper;
import com.manage.entity.Power_Dept;
import com.manage.entity.Power_User;
import com.manage.service.Power_DeptService;
import com.manage.service.Power_Sys_DictService;
import com.manage.util.ExportExcelUtil;
import com.manage.vo.Power_DeptVo;
import com.manage.vo.Power_UserVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class Power_DeptServiceImpl implements Power_DeptService {

	@Autowired
	Power_DeptMapper powerDeptDao;

	@Autowired
    Power_Sys_DictService powerSysDictService;

	@Autowired
    Power_User_DictMapper powerUserDictMapper;

	@Override
	public int deleteByPrimaryKey(Integer dept_id) {
		return powerDeptDao.deleteByPrimaryKey(dept_id);
	}

	@Override
	public int insert(Power_Dept record) {
		return powerDeptDao.insert(record);
	}

	/**
	 * Reads the request from RequestContextHolder, so it only works on a thread bound to a web
	 * request; without one, or without CURRENT_USER in the session, a NullPointerException
	 * follows.
	 */
	@Override
	public int insertSelective(Power_Dept powerDept) {
		ServletRequestAttributes attr = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
	    HttpServletRequest request = attr.getRequest();
	    HttpSession session = request.getSession();
	    Power_User powerUser1 = (Power_User) session.getAttribute("CURRENT_USER");
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    String date = df.format(new Date());

	    powerDept.setCreater(powerUser1.getUserName());
        powerDept.setCreateDate(date);
        powerDept.setUpdater(powerUser1.getUserName());
        powerDept.setUpdateDate(date);
        // Any deptCode the caller set is replaced with an empty string before the insert.
        powerDept.setDeptCode("");

		return powerDeptDao.insertSelective(powerDept);
	}

	@Override
	public Power_Dept selectByPrimaryKey(Integer dept_id) {
		return powerDeptDao.selectByPrimaryKey(dept_id);
	}

	/**
	 * Stamps only updater and updateDate from the session user; creator fields on the record are
	 * left as the caller set them.
	 */
	@Override
	public int updateByPrimaryKeySelective(Power_Dept powerDept,HttpServletRequest request) {
		HttpSession session = request.getSession();
		Power_User powerUser1 = (Power_User) session.getAttribute("CURRENT_USER");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		powerDept.setUpdater(powerUser1.getUserName());
		powerDept.setUpdateDate(date);
		return powerDeptDao.updateByPrimaryKeySelective(powerDept);
	}

	@Override
	public int updateByPrimaryKey(Power_Dept record) {
		return powerDeptDao.updateByPrimaryKey(record);
	}
	/**
	 * Sets dictId on the caller's powerDept for non-zero roles, so the same object stays filtered
	 * afterwards. The flags depend only on the user's menus, so every row gets the same values:
	 * menus holding "/dept/update" alone give isUpdate 1 and isDelete 0.
	 */
	@Override
	public List<Power_DeptVo> findSomeByMore(Power_Dept powerDept, HttpServletRequest request) {
		Power_UserVo powerUser1 = (Power_UserVo) request.getSession().getAttribute("CURRENT_USER");
		if(powerUser1.getRoleId() != 0){
			powerDept.setDictId(powerUser1.getDictId());
		}
		List<Power_DeptVo> powerDeptList=powerDeptDao.findSomeByMore(powerDept);
		Set<String> perms = powerUser1.getMenus();
		if(null != powerDeptList && !powerDeptList.isEmpty()) {
			for (Power_DeptVo powerDeptTemp : powerDeptList) {
			    int isUpdate = 0;
			    int isDelete = 0;
                for(String menu : perms){
                    if("/dept/update".equals(menu)){
                        isUpdate = 1;
                    }
                    if("/dept/delete".equals(menu)){
                        isDelete = 1;
                    }
                }
                powerDeptTemp.setIsUpdate(isUpdate);
                powerDeptTemp.setIsDelete(isDelete);
            }
        }
		return powerDeptList;
	}

	@Override
	public int getTotal(Power_Dept powerDept) {
		return powerDeptDao.getTotal(powerDept);
	}

	@Override
	public List<Power_DeptVo> getDeptList() {
		return powerDeptDao.getDeptList();
	}

	@Override
	public List<Power_Dept> checkDeptName(String deptName, Integer dictId){
		return powerDeptDao.checkDeptName(deptName,dictId);
	}

	/**
	 * Splits the comma list and hands the array to the mapper under the key "list"; "3,7" becomes
	 * ["3","7"], and an empty string becomes one empty element.
	 */
	@Override
	public List<Power_Dept> selectByPrimaryKeys(String dept_ids){
		String[] deptIdArr = dept_ids.split(",");
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("list", deptIdArr);
		return powerDeptDao.selectByPrimaryKeys(map);
	}

    /**
     * Same splitting as selectByPrimaryKeys, with department names in place of ids.
     */
    @Override
    public List<Power_Dept> selectDeptByDeptName(String deptNames) {
        String[] deptName = deptNames.split(",");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("list", deptName);
        return powerDeptDao.selectDeptByDeptName(map);
    }

	/**
	 * Uses findSomeByMore, so the export honours the same dictId filter and sets the same flags;
	 * effective 1 is shown as "是" and any other number as "否".
	 */
	@Override
	public void export(Power_DeptVo powerDept, HttpServletRequest request, HttpServletResponse response) throws Exception {

		List<Power_DeptVo> powerDepts = findSomeByMore(powerDept,request);
        if (null != powerDepts && !powerDepts.isEmpty()) {
            for (Power_DeptVo dept : powerDepts) {
                if (dept.getEffective() == 1) {
                    dept.setEffectiveCn("是");
                } else {
                    dept.setEffectiveCn("否");
                }
            }
        }

		// Headers and field names pair by position, so the i-th header titles the column read from
		// the i-th field; both must keep the same count.
		String tableThNames = "科室名称,所属医院,是否有效,创建时间,创建人,修改时间,修改人";
		String fieldCns = "deptName,hospitalName,effectiveCn,createDate,creater,updateDate,updater";

		Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
		// Removing hospitalName and its header together keeps the two lists aligned; only roleId 0
		// sees the hospital column.
		if(user.getRoleId() != 0){
			tableThNames = tableThNames.replace("所属医院,","");
			fieldCns = fieldCns.replace("hospitalName,","");
		}
		// The timestamp pattern uses underscores only, so the file name holds no colon or slash.
		String fileName = "科室列表(" + new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date()) + ").xls";
		new ExportExcelUtil().exportExcel(tableThNames, fieldCns, powerDepts, fileName,response);
	}

    /**
     * Matches export step for step; only the first header and the file name prefix differ.
     */
    @Override
    public void exportBlood(Power_DeptVo powerDept, HttpServletRequest request, HttpServletResponse response) throws Exception {

        List<Power_DeptVo> powerDepts = findSomeByMore(powerDept,request);
        if (null != powerDepts && !powerDepts.isEmpty()) {
            for (Power_DeptVo dept : powerDepts) {
                if (dept.getEffective() == 1) {
                    dept.setEffectiveCn("是");
                } else {
                    dept.setEffectiveCn("否");
                }
            }
        }

        String tableThNames = "部门名称,所属医院,是否有效,创建时间,创建人,修改时间,修改人";
        String fieldCns = "deptName,hospitalName,effectiveCn,createDate,creater,updateDate,updater";

        Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
        if(user.getRoleId() != 0){
            tableThNames = tableThNames.replace("所属医院,","");
            fieldCns = fieldCns.replace("hospitalName,","");
        }
        String fileName = "部门列表(" + new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date()) + ").xls";
        new ExportExcelUtil().exportExcel(tableThNames, fieldCns, powerDepts, fileName,response);
    }

    /**
     * A null or 0 roleId leaves userId null when calling the mapper, while any other role passes
     * the user's own id.
     */
    @Override
    public List<Power_DeptVo> selectDeptByUserId(HttpServletRequest request) {
        Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
        Integer userId = null;
        if(null != user.getRoleId() && user.getRoleId() != 0){
            userId = user.getUserId();
        }
        List<Power_DeptVo> powerDepts
                = powerDeptDao.selectDeptByUserId(userId);
        return powerDepts;
    }

    @Override
    public List<Power_DeptVo> selectDeptByDictId(Integer dictId, String sysFlag) {
        List<Power_DeptVo> powerDepts = powerDeptDao.selectDeptByDictId(dictId,sysFlag);
        return powerDepts;
    }
}
