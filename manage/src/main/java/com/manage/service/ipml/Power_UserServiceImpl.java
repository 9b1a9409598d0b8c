/*
 * Service for user accounts that wraps Power_UserMapper and adds session-based auditing, password
 * encoding, permission flags and Excel export. Writes stamp creator/updater names and a
 * "yyyy-MM-dd" date taken from the session's CURRENT_USER, so they must run in a web request with
 * a logged-in user. Passwords go through MD5.KL then Base64.encode both when stored and when
 * checked at login, so the two values match. Listing and export share findSomeByMore, which
 * narrows the query by the current user's role and marks rows with update/delete rights.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_UserMapper;
import com.manage.dao.User_Dept_MenuMapper;
import com.manage.encrypt.Base64;
import com.manage.encrypt.MD5;
import com.manage.entity.Power_Dept;
import com.manage.entity.Power_User;
import com.manage.service.Power_DeptService;
import com.manage.service.Power_RoleService;
import com.manage.service.Power_UserService;
import com.manage.util.ActionScopeUtils;
import com.manage.util.Constant;
import com.manage.util.ExportExcelUtil;
import com.manage.vo.Power_UserVo;
import com.manage.vo.User_Dept_Menu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @ClassName Power_UserServiceImpl
 * @Description 用户信息serviceImpl层
 */
@Service
public class Power_UserServiceImpl implements Power_UserService {
    @Autowired
    private Power_UserMapper powerUserMapper;
    /**
     * Used by selectByPrimaryKey to turn the user's dept ids into a name list.
     */
    @Autowired
    Power_DeptService power_deptService;
    @Autowired
    Power_RoleService powerRoleService;
    /**
     * Queried by validUserRoleMenu to test whether a user may reach a menu URL.
     */
    @Autowired
    User_Dept_MenuMapper userDeptMenuMapper;
	 /**
     * @Description 根据主键用户Id删除用户信息
     *
     * @param userId
     * @return
     */
    @Override
    public int deleteByPrimaryKey(Integer userId) {
        return powerUserMapper.deleteByPrimaryKey(userId);
    }

    /**
     * @Description 新增用户信息sql语句
     *
     * @param record
     * @return
     */
    @Override
    public int insert(Power_User record) {
        return powerUserMapper.insert(record);
    }

    /**
     * @Description 验证用户名唯一性
     *
     * @param userName
     * @return
     */
    @Override
    public List<Power_User> checkUserName(String userName) {
        return powerUserMapper.checkUserName(userName);
    }

    /**
     * @Description 新增用户信息sql语句
     *
     * @param powerUser
     * @return
     */
    @Override
    public int insertSelective(Power_User powerUser) {
        // Gets the request from RequestContextHolder, so this only works on a thread bound to an
        // HTTP request.
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
      /*   获取request对象*/
        HttpServletRequest request = attr.getRequest();
        HttpSession session = request.getSession();
        Power_User currentUser = (Power_User) session.getAttribute("CURRENT_USER");
        // The password is encoded only when both name and password are present; otherwise it is
        // stored as given.
        if (powerUser.getUserPwd()!=null && powerUser.getUserName()!=null) {
            powerUser.setUserPwd(Base64.encode(MD5.KL(powerUser.getUserPwd())));
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date());
        // Creator and updater are both the session user, and both dates are the same day string.
        powerUser.setCreater(currentUser.getUserName());
        powerUser.setCreateDate(date);
        powerUser.setUpdater(currentUser.getUserName());
        powerUser.setUpdateDate(date);
        return powerUserMapper.insertSelective(powerUser);
    }

    /**
     * @Description 根据主键用户Id查询用户详情
     *
     * @param userId
     * @return
     */
    @Override
    public Power_UserVo selectByPrimaryKey(Integer userId) {
        String deptNames = "";
        Power_UserVo power_user = powerUserMapper.selectByPrimaryKey(userId);

        // Runs the stored value through Base64.decode then MD5.JM, the opposite order of the
        // encoding in insertSelective.
        power_user.setUserPwd(MD5.JM(Base64.decode(power_user.getUserPwd())));
        List<Power_Dept> depts = power_deptService.selectByPrimaryKeys(power_user.getDeptId());
        // Joins names with commas and no trailing comma: depts A, B, C give "A,B,C", and an empty
        // list leaves "".
        for (int j = 0; j < depts.size(); j++) {
        	if(j<depts.size()-1) {
        		deptNames += depts.get(j).getDeptName() + ",";
        	}else {
        		deptNames += depts.get(j).getDeptName();
        	}
        }
        power_user.setPowerDepts(deptNames);
        return power_user;
    }

    /**
     * @Description 根据主键用户Id更新用户信息
     *
     * @param powerUser
     * @param request
     * @return
     */
    @Override
    public int updateByPrimaryKeySelective(Power_User powerUser, HttpServletRequest request) {
        HttpSession session = request.getSession();
        Power_User currentUser = (Power_User) session.getAttribute("CURRENT_USER");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date());
        // Only updater and update date are stamped; creator fields are left for the selective
        // update to skip.
        powerUser.setUpdater(currentUser.getUserName());
        powerUser.setUpdateDate(date);
        return powerUserMapper.updateByPrimaryKeySelective(powerUser);
    }

    /**
     * @Description 根据用户Id修改用户信息sql语句
     *
     * @param record
     * @return
     */
    @Override
    public int updateByPrimaryKey(Power_User record) {
        return powerUserMapper.updateByPrimaryKey(record);
    }

    /**
     * @Description 根据用户名和用户密码查询用户信息
     *
     * @param powerUser
     * @return
     */
    @Override
    public Power_UserVo findPowerUserByUserNameAndUserPwd(Power_User powerUser) {
        if (powerUser.getUserPwd()!=null && powerUser.getUserName()!=null){
            // Encodes the same way as insertSelective so the mapper can compare it with the stored
            // value; this changes the caller's object.
            powerUser.setUserPwd(Base64.encode(MD5.KL(powerUser.getUserPwd())));
            // Restricts the match to effective accounts, so a disabled user gets no result.
            powerUser.setEffective(Constant.EFFECTIVE_YES);
            return powerUserMapper.findPowerUserByUserNameAndUserPwd(powerUser);
        }
        return null;
    }

    /**
     * @Description 校验用户是否拥有该菜单权限
     *
     * @param url  menu url
     * @param userId 用户id
     * @return
     */
    @Override
    public boolean validUserRoleMenu(String url, Integer userId) {
        List<User_Dept_Menu> menus = userDeptMenuMapper.validUserRoleMenu(userId, url);
        // Any matching row grants access; null or empty means none.
        if(null != menus && !menus.isEmpty()){
            return true;
        }
        return false;
    }

    @Override
    public List<Power_UserVo> findSomeByMore(Power_UserVo powerUser, HttpServletRequest request) {
        HttpSession session = request.getSession();
        Power_UserVo currentUser=(Power_UserVo)session.getAttribute("CURRENT_USER");
        Set<String> perms = currentUser.getMenus();
        // Role 0 leaves the filter as given; any other role forces the filter to the current
        // user's id and role.
        if (null != currentUser && currentUser.getRoleId() != 0) {
            powerUser.setUserId(currentUser.getUserId());
            powerUser.setRoleId(currentUser.getRoleId());
        }

        List<Power_UserVo> someByMore = powerUserMapper.findSomeByMore(powerUser);
        //按当前用户的菜单权限设置修改、删除标记
        for (int i =0;i<someByMore.size();i++){
            Power_UserVo power_user = someByMore.get(i);
            Integer isUpdate = 0;
            Integer isDelete = 0;
            // The flags depend only on the session user's menus, so every row gets the same
            // values, e.g. menus holding "/user/update" alone give isUpdate 1, isDelete 0.
            if(null != perms && !perms.isEmpty()){
                for(String menu:perms){
                    if("/user/update".equals(menu)){
                        isUpdate = 1;
                    }
                    if("/user/delete".equals(menu)){
                        isDelete = 1;
                    }
                }
            }
            power_user.setIsUpdate(isUpdate);
            power_user.setIsDelete(isDelete);
        }
        return someByMore;
    }

    @Override
    public int getTotal(Power_UserVo powerUser, HttpServletRequest request) {
        HttpSession session = request.getSession();
        Power_User currentUser=(Power_User)session.getAttribute("CURRENT_USER");
        // Role 0 clears the user filter; every other role, -100 included, counts only by the
        // current user's id.
        if(currentUser.getRoleId() == 0){
            powerUser.setUserId(null);
        }else if(currentUser.getRoleId() == -100){
            powerUser.setUserId(currentUser.getUserId());
        }else{
            powerUser.setUserId(currentUser.getUserId());
        }
        return powerUserMapper.getTotal(powerUser);
    }

    @Override
    public void export(Power_UserVo powerUser,HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Reuses the list query, so the export has the same role filter as the screen.
        List<Power_UserVo> powerUsers = findSomeByMore(powerUser,request);

        if(null != powerUsers && !powerUsers.isEmpty()){
            for(int i=0;i<powerUsers.size();i++){

                if(null != powerUsers.get(i).getUserSex()){
                    // userSex 1 maps to "女" and any other non-null value to "男"; a null sex leaves
                    // the text unset.
                    if(powerUsers.get(i).getUserSex() == 1){
                        powerUsers.get(i).setSex("女");
                    }else{
                        powerUsers.get(i).setSex("男");
                    }
                }
                // Only effective == 1 reads "是"; every other value reads "否".
                if(powerUsers.get(i).getEffective()==1){
                	powerUsers.get(i).setEffectiveCn("是");
                }else{
                	powerUsers.get(i).setEffectiveCn("否");
                 }
            }
        }

        // Headers and field names are parallel lists: the nth header labels the column filled from
        // the nth field.
        String tableThNames = "账号,姓名,性别,年龄,移动电话,邮箱地址,用户职位,所属角色,所属科室,是否有效,创建时间,创建人,修改时间,修改人";
        String fieldCns = "userName,name,sex,userAge,userTel,userEmail,userPosition,roleName,powerDepts,effectiveCn,createDate,creater,updateDate,updater";
        // The timestamp uses underscores instead of colons so it can sit in a file name.
        String fileName="用户列表("+new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
        new ExportExcelUtil().exportExcel(tableThNames,fieldCns,powerUsers,fileName,response);
    }
    @Override
    public void export1(Power_UserVo powerUser,HttpServletRequest request, HttpServletResponse response) throws Exception {
        List<Power_UserVo> powerUsers = findSomeByMore(powerUser,request);

        if(null != powerUsers && !powerUsers.isEmpty()){
            for(int i=0;i<powerUsers.size();i++){

                if(null != powerUsers.get(i).getUserSex()){
                    if(powerUsers.get(i).getUserSex() == 1){
                        powerUsers.get(i).setSex("女");
                    }else{
                        powerUsers.get(i).setSex("男");
                    }
                }
                if(powerUsers.get(i).getEffective()==1){
                	powerUsers.get(i).setEffectiveCn("是");
                }else{
                	powerUsers.get(i).setEffectiveCn("否");
                 }
            }
        }

        // Same as export except the ninth header label.
        String tableThNames = "账号,姓名,性别,年龄,移动电话,邮箱地址,用户职位,所属角色,所属部门,是否有效,创建时间,创建人,修改时间,修改人";
        String fieldCns = "userName,name,sex,userAge,userTel,userEmail,userPosition,roleName,powerDepts,effectiveCn,createDate,creater,updateDate,updater";
        String fileName="用户列表("+new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
        new ExportExcelUtil().exportExcel(tableThNames,fieldCns,powerUsers,fileName,response);
    }

    /**
     * @Description 重置用户密码
     *
     * @param newUserPwd  新的密码
     * @return
     */
    @Override
    public boolean updatePassword(String newUserPwd) {
        // Needs a logged-in session; the user id comes from there, not from a parameter.
        Power_User powerUser = (Power_User) ActionScopeUtils.getSessionAttribute("CURRENT_USER");
        // A blank or null password changes nothing and returns false.
        if(StringUtils.isNotBlank(newUserPwd)){
            // Only the password is written; the session's copy of the user may be out of date.
            Power_User change = new Power_User();
            change.setUserId(powerUser.getUserId());
            change.setUserPwd(Base64.encode(MD5.KL(newUserPwd)));
            powerUserMapper.updateByPrimaryKeySelective(change);
            return true;
        }
        return false;
    }

    @Override
    public String generateUUID(Integer userId) {
        // Gives a new random UUID string on each call, whatever userId is passed.
        return UUID.randomUUID().toString();
    }

    @Override
    public Power_UserVo findPowerUserByUserNameAndRemark(Power_User powerUser) {
        return powerUserMapper.findPowerUserByUserNameAndRemark(powerUser);

    }

}
