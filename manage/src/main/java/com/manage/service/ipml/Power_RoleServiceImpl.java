/*
 * Role service that passes most calls straight to Power_RoleMapper and adds work around the rest.
 * It stamps the session user's name and the current date onto roles before insert and update. It
 * scopes lists, counts and exports by that user's role id and user id, and flags each listed role
 * as updatable or deletable from the user's menu set. It also fills yes/no text fields before
 * ExportExcelUtil writes the rows as an .xls file into the response. Every session-based method
 * reads "CURRENT_USER" with no null check, so it needs a logged-in session.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_RoleMapper;
import com.manage.entity.Power_Role;
import com.manage.entity.Power_User;
import com.manage.service.Power_RoleService;
import com.manage.util.ExportExcelUtil;
import com.manage.vo.Power_RoleVo;
import com.manage.vo.Power_UserVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class Power_RoleServiceImpl implements Power_RoleService {

	@Autowired
	Power_RoleMapper powerRoleMapper;

	@Override
	public int deleteByPrimaryKey(Integer roleId) {
		return powerRoleMapper.deleteByPrimaryKey(roleId);
	}

	@Override
	public int insert(Power_Role record) {
		return powerRoleMapper.insert(record);
	}

	@Override
	public int insertSelective(Power_Role powerRole) {
        // No request is passed in, so it is taken from RequestContextHolder, which works only on a
        // thread that is serving an HTTP request.
        ServletRequestAttributes attr =(ServletRequestAttributes)RequestContextHolder.getRequestAttributes();  
        HttpServletRequest request=attr.getRequest();
        HttpSession session=request.getSession(); 
        Power_User powerUser=(Power_User) session.getAttribute("CURRENT_USER");
		// Create and update fields get the same day string, such as "yyyy-MM-dd" with no time, so
		// a new role starts with creater equal to updater.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		powerRole.setCreater(powerUser.getUserName());
		powerRole.setCreateDate(date);
		powerRole.setUpdater(powerUser.getUserName());
		powerRole.setUpdateDate(date);
		return powerRoleMapper.insertSelective(powerRole);
	}

	@Override
	public Power_Role selectByPrimaryKey(Integer roleId) {
		return powerRoleMapper.selectByPrimaryKey(roleId);
	}

	@Override
	public int updateByPrimaryKeySelective(Power_Role powerRole,HttpServletRequest request) {
        // Only updater and update date are set here, and creater and createDate are left as the
        // caller supplied them.
        HttpSession session=request.getSession(); 
        Power_User powerUser=(Power_User) session.getAttribute("CURRENT_USER");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		powerRole.setUpdater(powerUser.getUserName());
		powerRole.setUpdateDate(date);
		return powerRoleMapper.updateByPrimaryKeySelective(powerRole);
	}

	@Override
	public int updateByPrimaryKey(Power_Role record) {
		return powerRoleMapper.updateByPrimaryKey(record);
	}

	@Override
	public List<Power_RoleVo> findSomeByMore(Power_RoleVo powerRole,HttpServletRequest request) {
		// The session object must be a Power_UserVo for this cast to succeed, because getMenus is
		// read from it.
		Power_UserVo powerUser=(Power_UserVo) request.getSession().getAttribute("CURRENT_USER");
		List<Power_RoleVo> power_roles=powerRoleMapper.findSomeByMore(powerRole,powerUser.getRoleId(),powerUser.getUserId());
		Set<String> perms=powerUser.getMenus();
		// The flags depend only on the user's menus, not on the row, so every row gets the same
		// values. For example, menus holding only "/role/update" give isUpdate=1 and isDelete=0 on
		// all rows.
		if(null!=power_roles&&!power_roles.isEmpty()){
			for(int i=0;i<power_roles.size();i++){
				Integer isUpdate=0;
				Integer isDelete=0;
				for (String menu : perms) {
					if("/role/update".equals(menu)){
						isUpdate=1;
					}
					if("/role/delete".equals(menu)){
						isDelete=1;
					}
				}
				power_roles.get(i).setIsUpdate(isUpdate);
				power_roles.get(i).setIsDelete(isDelete);
			}
		}
		return power_roles;
	}

	@Override
	public int getTotal(Power_RoleVo powerRole, HttpServletRequest request) {
		Power_User powerUser=(Power_User) request.getSession().getAttribute("CURRENT_USER");
		return powerRoleMapper.getTotal(powerRole,powerUser.getRoleId(),powerUser.getUserId());
	}

	@Override
	public void export(Power_RoleVo powerRole,HttpServletResponse response,HttpServletRequest request) throws Exception {
		Power_User powerUser=(Power_User) request.getSession().getAttribute("CURRENT_USER");
		List<Power_RoleVo> roleList=powerRoleMapper.findSomeByMore(powerRole,powerUser.getRoleId(),powerUser.getUserId());
		if(null!=roleList&&!roleList.isEmpty()){
			for(int i=0;i<roleList.size();i++){
				// Rows whose effective is null keep all three Cn fields unset, so those cells are
				// filled only from whatever the export utility does with missing values.
				if(roleList.get(i).getEffective()!=null){
					if(roleList.get(i).getEffective()==1){
						roleList.get(i).setEffectiveCn("是");
					}else{
						roleList.get(i).setEffectiveCn("否");
					}
					// Any value other than 1 maps to "否", so 0 and 2 both read as no.
					if(roleList.get(i).getShowRecord()==1){
						roleList.get(i).setShowRecordCn("是");
					}else{
						roleList.get(i).setShowRecordCn("否");
					}
					if(roleList.get(i).getDownloadRecord()==1){
						roleList.get(i).setDownloadRecordCn("是");
					}else{
						roleList.get(i).setDownloadRecordCn("否");
					}
				}
			}
		}
		// Headers and field names pair up by position, seven each, so a column added to one list
		// must be added at the same index in the other.
		String tableThNames="角色名称,备注,是否可预览,是否可下载,是否有效,创建时间,创建人";
		String fieldCns="roleName,remark,showRecordCn,downloadRecordCn,effectiveCn,createDate,creater";
		// The timestamp runs down to the second with underscores in place of colons, so the name
		// is file-system friendly and two exports in the same second share a name.
		String fileName="角色列表("+ new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
		new ExportExcelUtil().exportExcel(tableThNames, fieldCns, roleList, fileName, response);
	}

	@Override
	public void exportNotDown(Power_RoleVo powerRole, HttpServletResponse response, HttpServletRequest request) throws Exception {
		Power_User powerUser=(Power_User) request.getSession().getAttribute("CURRENT_USER");
		List<Power_RoleVo> roleList=powerRoleMapper.findSomeByMore(powerRole,powerUser.getRoleId(),powerUser.getUserId());
		if(null!=roleList&&!roleList.isEmpty()){
			for(int i=0;i<roleList.size();i++){
				if(roleList.get(i).getEffective()!=null){
					if(roleList.get(i).getEffective()==1){
						roleList.get(i).setEffectiveCn("是");
					}else{
						roleList.get(i).setEffectiveCn("否");
					}
				}
			}
		}
		String tableThNames="角色名称,备注,是否有效,创建时间,创建人";
		String fieldCns="roleName,remark,effectiveCn,createDate,creater";
		String fileName="角色列表("+ new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
		new ExportExcelUtil().exportExcel(tableThNames, fieldCns, roleList, fileName, response);
	}

	@Override
	public List<Power_RoleVo> selectList() {
		return powerRoleMapper.selectList();
	}

	@Override
	public List<Power_RoleVo> selectListByPower(HttpServletRequest request) {
		Power_User user=(Power_User) request.getSession().getAttribute("CURRENT_USER");
		return powerRoleMapper.selectListByPower(user.getRoleId(),user.getUserId());
	}

	@Override
	public Power_Role checkRoleName(String roleName) {
		return powerRoleMapper.checkRoleName(roleName);
	}

}
