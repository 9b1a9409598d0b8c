/*
 * Stores, edits, lists and exports system dictionary rows through Power_Sys_DictMapper. Insert and
 * update methods stamp the session's "CURRENT_USER" name and a "yyyy-MM-dd" date onto the entity
 * before the mapper call, so they need a request whose session holds that user. selectHosList
 * narrows hospital rows by the caller's role. simpleInsertDict turns one template dict into one
 * copy per requested dept id, skipping depts that already have a row with the same parent id and
 * system flag, and inserts the copies in a single batch.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_Sys_DictMapper;
import com.manage.entity.Power_Sys_Dict;
import com.manage.entity.Power_User;
import com.manage.service.Power_DeptService;
import com.manage.service.Power_Sys_DictService;
import com.manage.util.ExportExcelUtil;
import com.manage.vo.Power_Sys_DictVo;
import com.manage.vo.Power_UserVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class Power_Sys_DictServiceImpl implements Power_Sys_DictService {
	@Autowired
	Power_Sys_DictMapper powerSysDictMapper;
	@Autowired
	Power_DeptService powerDeptService;
	
	@Override
	public int deleteByPrimaryKey(Integer dictId) {
		return powerSysDictMapper.deleteByPrimaryKey(dictId);
	}

	@Override
	public int insert(Power_Sys_Dict record) {
		return powerSysDictMapper.insert(record);
	}

	@Override
	public int insertSelective(Power_Sys_Dict powerSysDict,HttpServletRequest request) {
		HttpSession session=request.getSession(); 
        // If the session has no "CURRENT_USER", powerUser is null and the getUserName call below
        // throws a NullPointerException.
        Power_User powerUser=(Power_User) session.getAttribute("CURRENT_USER");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		// A non-blank hospital name forces type "机构", status 1 and editable 1; otherwise the
		// caller's values are kept.
		if(StringUtils.isNoneBlank(powerSysDict.getHospitalName())){
			powerSysDict.setSysType("机构");
			powerSysDict.setDictStatus(1);
			powerSysDict.setDictEdit(1);
		}
		// On insert, updater and creater get the same name, and both dates get the same day
		// string.
		powerSysDict.setUpdater(powerUser.getUserName());
		powerSysDict.setUpdateDate(date);
		powerSysDict.setCreater(powerUser.getUserName());
		powerSysDict.setCreateDate(date);
		return powerSysDictMapper.insertSelective(powerSysDict);
	}

	@Override
	public Power_Sys_DictVo selectByPrimaryKey(Integer dictId) {
		return powerSysDictMapper.selectByPrimaryKey(dictId);
	}

	@Override
	public int updateByPrimaryKeySelective(Power_Sys_Dict powerSysDict,HttpServletRequest request) {
		Power_User powerUser=(Power_User) request.getSession().getAttribute("CURRENT_USER");
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date = df.format(new Date());
		// Only the updater fields are stamped here; creater and createDate stay as they came in on
		// powerSysDict.
		powerSysDict.setUpdater(powerUser.getUserName());
		powerSysDict.setUpdateDate(date);
		return powerSysDictMapper.updateByPrimaryKeySelective(powerSysDict);
	}

	@Override
	public List<Power_Sys_Dict> selectList() {
		return powerSysDictMapper.selectList();
	}

	@Override
	public List<Power_Sys_Dict> selectHosList(HttpServletRequest request) {
		Power_User powerUser=(Power_User) request.getSession().getAttribute("CURRENT_USER");
		Integer userId=null;
		// Role 0 sends a null userId to the mapper; every other role sends the session user's own
		// id.
		if(powerUser.getRoleId()!=0){
			userId=powerUser.getUserId();
		}
		return powerSysDictMapper.selectHosList(userId);
	}

	@Override
	public List<Power_Sys_DictVo> selectSysType() {
		return powerSysDictMapper.selectSysType();
	}

	@Override
	public void export(HttpServletResponse response) throws Exception {
		// Exports every row from selectList, with no session lookup and no filter by the caller.
		List<Power_Sys_Dict> dicTypes = this.selectList();
		// The 17 headers line up by position with the 17 names in fieldCns; the array is joined
		// with commas on the export line, so adding a column means adding to both in the same
		// place.
		String[] columnNames = new String[] { "归属ID", "科室ID", "机构名称",
				"系统标识", "系统名称", "地区", "机构电话", "父级ID", "系统分类", "排序", "状态",
				"是否可编辑", "创建时间", "创建人", "修改时间", "修改人", "备注" };
		// The download name is always "dicts.xls", with no timestamp.
		String fileName="dicts";
		String fieldCns = "dictId,deptId,hospitalName,sysFlag,sysName,dictArea,hospitalTel,parentId,sysType,dictSort,dictStatus,dictEdit,createDate,creater,updateDate,updater,remark";
		new ExportExcelUtil().exportExcel(StringUtils.join(columnNames, ","), fieldCns, dicTypes, fileName + ".xls", response);
	}

	@Override
	public List<Power_Sys_DictVo> selectAll(String key) {
		return powerSysDictMapper.selectAll(key);
	}

	@Override
	public Power_Sys_DictVo checkHospitalName(String hospitalName) {
		return powerSysDictMapper.checkHospitalName(hospitalName);
	}

	@Override
	public Power_Sys_DictVo getHospitalByParentId(Integer parentId, String sysType) {
		return powerSysDictMapper.getHospitalByParentId(parentId,sysType);
	}

	@Override
	public List<Power_Sys_Dict> checkSysFlagOrSysNameByDeptId(String sysFlag, String sysName, String deptIds) {
		return powerSysDictMapper.checkSysFlagOrSysNameByDeptId(sysFlag, sysName, deptIds);
	}

	@Override
	public int simpleInsertDict(Power_Sys_Dict powerSysDict, String deptIds,HttpServletRequest request) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        // This cast needs the session attribute to be a Power_UserVo, which is stricter than the
        // Power_User cast in the other methods.
        Power_UserVo userVo=(Power_UserVo) request.getSession().getAttribute("CURRENT_USER");
		// The id is cleared so every copied row is inserted as a new record.
		powerSysDict.setDictId(null);
		String date = fmt.format(new Date());
		powerSysDict.setUpdater(userVo.getUserName());
		powerSysDict.setUpdateDate(date);
		powerSysDict.setCreater(userVo.getUserName());
		powerSysDict.setCreateDate(date);
		List<Power_Sys_Dict> list = new ArrayList<Power_Sys_Dict>();
		//查询父级id、系统标识相同的已有科室数据
		List<Power_Sys_Dict> deptBySysFlagList = powerSysDictMapper.selectDeptIdByParentIdAndSysFlag(powerSysDict.getParentId(), powerSysDict.getSysFlag(), deptIds);
		if (null != deptBySysFlagList && !deptBySysFlagList.isEmpty()) {
			// String.split drops trailing empty pieces, so "1,2," gives two entries.
			String[] depts = deptIds.split(",");
			//所有输入的deptId
			List<String> resultList = new ArrayList<>(depts.length);
			Collections.addAll(resultList, depts);
			List<String> deptList = new ArrayList<>();
			// Existing dept ids are turned into strings so removeAll can compare them to the split
			// pieces; the match is by exact string, and rows with a null deptId are skipped.
			for (int i = 0; i < deptBySysFlagList.size(); i++) {
				Integer deptId=deptBySysFlagList.get(i).getDeptId();
				if(null!=deptId) {
					deptList.add(deptId.toString());
				}
				
			}
			//所有不存在的deptId
			resultList.removeAll(deptList);
			if(null!=resultList&&!resultList.isEmpty()) {
				for (int i = 0; i < resultList.size(); i++) {
					// A piece that is not blank but is not a number makes Integer.valueOf throw
					// NumberFormatException, and no rows are inserted.
					if (StringUtils.isNoneBlank(resultList.get(i))) {
						Power_Sys_Dict dict = new Power_Sys_Dict();
						// powerSysDict serves as a template: its deptId is set, then copied into a new
						// object, so each element keeps its own deptId. The input object ends up
						// holding the last deptId. With deptIds "1,2,3" and dept 2 already present,
						// rows are built for 1 and 3.
						powerSysDict.setDeptId(Integer.valueOf(resultList.get(i)));
						// copyProperties copies every matching property, including the deptId just
						// set and the cleared dictId, from the template into the new object.
						BeanUtils.copyProperties(powerSysDict,dict);
						list.add(dict);
					}
				}
			}
		} else {
			// No matching dept rows exist, so every non-blank piece of deptIds gets its own copy.
			String[] depts = deptIds.split(",");
			for (int i = 0; i < depts.length; i++) {
				// Blank pieces are skipped, so "1,,2" yields rows for 1 and 2.
				if (StringUtils.isNoneBlank(depts[i])) {
					Power_Sys_Dict dict = new Power_Sys_Dict();
					powerSysDict.setDeptId(Integer.valueOf(depts[i]));
					BeanUtils.copyProperties(powerSysDict,dict);
					list.add(dict);
				}
			}
		}
    	// All rows go in one mapper call. The list is empty when every requested dept already has
    	// an entry.
    	return powerSysDictMapper.simpleInsertDict(list);
	}

}
