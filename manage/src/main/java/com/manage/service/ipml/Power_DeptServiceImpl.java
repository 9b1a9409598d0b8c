/*
 * Spring service for department records that mostly forwards to Power_DeptMapper, adding audit
 * fields and per-user rules taken from the session attribute "CURRENT_USER". Inserts and updates
 * stamp the current user's name and a yyyy-MM-dd date before calling the mapper. findSomeByMore
 * limits queries to the user's dictId unless roleId is 0, and marks every row with update and
 * delete flags taken from the user's menu permissions. The two export methods reuse
 * findSomeByMore, add a 是/否 label for effective, and pass parallel header and field lists to
 * ExportExcelUtil. The session-based methods read the session user without a null check, so they
 * need a logged-in session.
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

	@Override
	public int insertSelective(Power_Dept powerDept) {
		// The request comes from RequestContextHolder rather than a parameter, so this only works
		// on a thread bound to a web request; elsewhere getRequestAttributes returns null and the
		// next line throws.
		ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = attr.getRequest();
		HttpSession session = request.getSession();
		Power_User powerUser = (Power_User) session.getAttribute("CURRENT_USER");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		// Creator and updater are both the current user, and both dates share one formatted
		// string, so a new row starts with identical create and update stamps.
		powerDept.setCreater(powerUser.getUserName());
		powerDept.setCreateDate(date);
		powerDept.setUpdater(powerUser.getUserName());
		powerDept.setUpdateDate(date);
		// deptCode is overwritten with an empty string whatever the caller supplied.
		powerDept.setDeptCode("");
		return powerDeptDao.insertSelective(powerDept);
	}

	@Override
	public Power_Dept selectByPrimaryKey(Integer dept_id) {
		return powerDeptDao.selectByPrimaryKey(dept_id);
	}

	@Override
	public int updateByPrimaryKeySelective(Power_Dept powerDept, HttpServletRequest request) {
		// Only the updater and update date are stamped here; creator and create date are not
		// touched.
		HttpSession session = request.getSession();
		Power_User powerUser = (Power_User) session.getAttribute("CURRENT_USER");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		powerDept.setUpdater(powerUser.getUserName());
		powerDept.setUpdateDate(date);
		return powerDeptDao.updateByPrimaryKeySelective(powerDept);
	}

	@Override
	public int updateByPrimaryKey(Power_Dept record) {
		return powerDeptDao.updateByPrimaryKey(record);
	}

	@Override
	public List<Power_DeptVo> findSomeByMore(Power_Dept powerDept, HttpServletRequest request) {

		// The user is cast to Power_UserVo here, unlike the other methods, because getMenus is
		// needed below.
		Power_UserVo powerUser = (Power_UserVo) request.getSession().getAttribute("CURRENT_USER");
		// Role 0 keeps whatever dictId the caller set, or none; any other role has dictId forced
		// to its own, overriding the caller's value.
		if (powerUser.getRoleId() != 0) {
			powerDept.setDictId(powerUser.getDictId());
		}

		List<Power_DeptVo> power_depts = powerDeptDao.findSomeByMore(powerDept);

		Set<String> perms = powerUser.getMenus();
		if(null != power_depts && !power_depts.isEmpty()){
			// The flags depend only on the user's menus, not on the row, so every row gets the
			// same pair: menus holding "/dept/update" but not "/dept/delete" give isUpdate 1 and
			// isDelete 0 on each row.
			for (int i = 0;i<power_depts.size();i++) {
				Integer isUpdate = 0;
				Integer isDelete = 0;
				for (String menu : perms) {
					if("/dept/update".equals(menu)){
						isUpdate = 1; 	}
					if("/dept/delete".equals(menu)){
						isDelete = 1; 	}
				}
				power_depts.get(i).setIsUpdate(isUpdate);
				power_depts.get(i).setIsDelete(isDelete);
			}
		}
		return power_depts;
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
	public List<Power_Dept> checkDeptName(String deptName,Integer dictId) {
		return powerDeptDao.checkDeptName(deptName,dictId);
	}

	@Override
	public List<Power_Dept> selectByPrimaryKeys(String dept_ids) {
		// The id string is split on commas and passed to the mapper as a String array under key
		// "list", e.g. "3,7" gives ["3","7"]; an empty input gives one empty element.
		String[] dept_id = dept_ids.split(",");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list", dept_id);
		return powerDeptDao.selectByPrimaryKeys(map);
	}

	@Override
	public List<Power_Dept> selectDeptByDeptName(String deptNames) {
		String[] deptName = deptNames.split(",");
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("list", deptName);
		return powerDeptDao.selectDeptByDeptName(map);
	}

	@Override
	public void export(Power_DeptVo powerDept, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// findSomeByMore applies the role filter to the export as well, so a user exports only
		// what they could list.
		List<Power_DeptVo> depts = this.findSomeByMore(powerDept, request);
		if(null != depts && !depts.isEmpty()){
			for (int i = 0; i < depts.size(); i++) {
				// Any value other than 1 becomes 否; a null effective fails when unboxed.
				if(depts.get(i).getEffective()==1){
					depts.get(i).setEffectiveCn("是");
				}else{
					depts.get(i).setEffectiveCn("否");
				}
			}
		}

		String tableThNames = "科室名称,所属医院,是否有效,创建时间,创建人,修改时间,修改人";
		String fieldCns = "deptName,hospitalName,effectiveCn,createDate,creater,updateDate,updater";
		Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
		// Headers and fields are matched by position, so both lists lose their hospital entry
		// together, leaving six headers for six fields.
		if(user.getRoleId()!=0){
			tableThNames = tableThNames.replace("所属医院,","");
			fieldCns = fieldCns.replace("hospitalName,","");
		}
		// The file name carries the current time with underscores instead of colons and dashes,
		// e.g. yyyy_MM_dd HH_mm_ss inside the parentheses.
		String fileName = "科室列表("+new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
		new ExportExcelUtil().exportExcel(tableThNames, fieldCns, depts, fileName, response);
	}

	@Override
	public void exportBlood(Power_DeptVo powerDept, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Same flow as export, with 部门 and 所属机构 labels in place of 科室 and 所属医院.
		List<Power_DeptVo> depts = this.findSomeByMore(powerDept, request);
		if(null != depts && !depts.isEmpty()){
			for (int i = 0; i < depts.size(); i++) {
				if(depts.get(i).getEffective()==1){
					depts.get(i).setEffectiveCn("是");
				}else{
					depts.get(i).setEffectiveCn("否");
				}
			}
		}

		String tableThNames = "部门名称,所属机构,是否有效,创建时间,创建人,修改时间,修改人";
		String fieldCns = "deptName,hospitalName,effectiveCn,createDate,creater,updateDate,updater";
		Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
		if(user.getRoleId()!=0){
			tableThNames = tableThNames.replace("所属机构,","");
			fieldCns = fieldCns.replace("hospitalName,","");
		}
		String fileName = "部门列表("+new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
		new ExportExcelUtil().exportExcel(tableThNames, fieldCns, depts, fileName, response);
	}


	/**
	 * 根据user_id查询当前用户的所有科室信息
	 * @param request
	 * @return
	 */
	@Override
	public List<Power_DeptVo> selectDeptByUserId(HttpServletRequest request) {
		Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
		Integer userId = null;
		// A null or 0 roleId passes a null userId to the mapper; any other role passes the user's
		// own id.
		if(null!=user.getRoleId()&& user.getRoleId()!=0){
			userId = user.getUserId();
		}
		return powerDeptDao.selectDeptByUserId(userId);
	}

	/**
	 * 根据 医院id 查询科室信息
	 * @return
	 */
	@Override
	public List<Power_DeptVo> selectDeptByDictId(Integer dictId, String sysFlag) {
		return powerDeptDao.selectDeptByDictId(dictId,sysFlag);
	}

}
