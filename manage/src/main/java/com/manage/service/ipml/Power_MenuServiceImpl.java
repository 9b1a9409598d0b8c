/*
 * Spring service for menu rows over Power_MenuMapper, using Power_Sys_DictMapper to turn a sysFlag
 * and system name into a sysId. addMenu and updateMenu both resolve that id when they can, stamp
 * the user name and a yyyy-MM-dd date from the request-bound session, then write. updateMenu also
 * pushes sysFlag and sysId to child menus before updating the menu itself. The remaining methods
 * pass straight through to the mapper.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_MenuMapper;
import com.manage.dao.Power_Sys_DictMapper;
import com.manage.entity.Power_Menu;
import com.manage.entity.Power_Sys_Dict;
import com.manage.entity.Power_User;
import com.manage.service.Power_MenuService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class Power_MenuServiceImpl implements Power_MenuService {
	@Autowired
	private Power_MenuMapper powerMenuMapper;
	@Autowired
	private Power_Sys_DictMapper sysDictMapper;

	@Override
	public List<Power_Menu> queryAllPowerMenu(String sysFlag,Integer roleId) {
		return powerMenuMapper.queryAllPowerMenu(sysFlag,roleId);
	}

	@Override
	public List<Power_Menu> selectAll(Integer sysId, Integer isEffective,Integer roleId) {
		return powerMenuMapper.selectAll(null,null,roleId);
	}

	@Override
	public void addMenu(Power_Menu menu, String sysName) {
		// isNoneBlank with one argument acts as isNotBlank: a menu with a non-blank method is
		// stored as 功能, otherwise as 菜单.
		if(StringUtils.isNoneBlank(menu.getMethod())){
			menu.setMenuDesc("功能");
		}else{
			menu.setMenuDesc("菜单");
		}
		// sysId is replaced only when both sysName and sysFlag are non-blank and the lookup finds
		// rows; the first match wins, otherwise the caller's sysId is kept.
		if(StringUtils.isNotBlank(sysName) && StringUtils.isNotBlank(menu.getSysFlag())) {
			List<Power_Sys_Dict> dicts = sysDictMapper.selectAllBySysFlagAndSysName(menu.getSysFlag(), sysName);
			if(null != dicts && !dicts.isEmpty()){
				menu.setSysId(dicts.get(0).getDictId());
			}
		}
		// Needs a thread bound to a web request, as the session user supplies the creator and
		// updater names.
		HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
		Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
		menu.setCreater(user.getUserName());
		menu.setUpdater(user.getUserName());
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		menu.setCreateDate(fmt.format(new Date()));
		menu.setUpdateDate(fmt.format(new Date()));
		powerMenuMapper.insert(menu);
	}

	@Override
	public void deleteMenuByMenuId(Integer menuId) {
		powerMenuMapper.deleteByPrimaryKey(menuId);
	}

	@Override
	public void updateMenu(Power_Menu menu, String sysName) {
		// Resolves sysId the same way as addMenu, but menuDesc is not recomputed on update.
		if(StringUtils.isNotBlank(sysName) && StringUtils.isNotBlank(menu.getSysFlag())) {
			List<Power_Sys_Dict> dicts = sysDictMapper.selectAllBySysFlagAndSysName(menu.getSysFlag(), sysName);
			if(null != dicts && !dicts.isEmpty()){
				menu.setSysId(dicts.get(0).getDictId());
			}
		}
		HttpServletRequest request = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getRequest();
		Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
		menu.setUpdater(user.getUserName());
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		menu.setUpdateDate(fmt.format(new Date()));
		// Children take the menu's sysFlag and the possibly re-resolved sysId (a child keeps its own
		// where the value is null) before the menu row itself is updated.
		powerMenuMapper.updateChildSysFlagAndSysId(menu.getMenuId(),menu.getSysId(),menu.getSysFlag());
		powerMenuMapper.updateByPrimaryKeySelective(menu);
	}

	@Override
	public List<Power_Menu> checkMenuNameBySysId(String sysFlag, String menuName) {
		return powerMenuMapper.checkMenuNameBySysId(sysFlag,menuName);
	}

	@Override
	public List<Power_Menu> checkMethodByParentId(Integer parentId,String menuName, String method) {
		return powerMenuMapper.checkMethodByParentId(parentId,menuName,method);
	}
	@Override
	public List<Power_Menu> selectUserAndRoleMenuListPower(Integer userId, String sysFlag) {
		return powerMenuMapper.selectUserAndRoleMenuListPower(userId, sysFlag);
	}
}
