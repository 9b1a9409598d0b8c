/*
 * Spring service for notices and notice types, built on Power_NoticeMapper, with user and
 * user-dict mappers for choosing receivers. Notice types are rows with a noticeTypeFlag, and
 * notices point to their type through parentId. update either splits a new notice into one row per
 * receiver and pushes each through WsPool, or updates an existing row; sendReceive builds the push
 * channel from the parent type's flag. Other methods build a one-level type tree, choose queries
 * by roleId, export to Excel and mark notices read.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_NoticeMapper;
import com.manage.dao.Power_UserMapper;
import com.manage.dao.Power_User_DictMapper;
import com.manage.entity.Power_Notice;
import com.manage.entity.Power_User;
import com.manage.service.webSocket.WsPool;
import com.manage.util.Constant;
import com.manage.util.ExportExcelUtil;
import com.manage.vo.PowerTree;
import com.manage.vo.Power_NoticeVo;
import com.manage.vo.Power_UserVo;
import com.manage.vo.Power_User_Dict;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.ui.Model;

@Service
public class Power_NoticeServiceImpl {
    /**
     * Separator read from the STR_SPLIT property; it joins title, content and notice id in each
     * pushed message.
     */
    @Value("${STR_SPLIT}")
    private String STR_SPLIT;
    @Autowired
    private Power_NoticeMapper noticeMapper;
    @Autowired
    private Power_UserMapper userMapper;
    @Autowired
    private Power_User_DictMapper userDictMapper;

    public List<Power_Notice> selectNoticeTypeList(Power_NoticeVo powerNotice){
        return noticeMapper.selectNoticeTypeList(powerNotice);
    }

    /**
     * Builds a flat tree: a root with id 0, then one child per notice type with parentId 0 and
     * sysType set to the type's flag.
     */
    public List<PowerTree> getNoticeTypeTree() {
        List<PowerTree> treeList = new ArrayList<>();
        PowerTree tree1 = new PowerTree();
        tree1.setId(0);
        tree1.setName("通知类别列表");
        treeList.add(tree1);
        List<Power_Notice> powerNotice = noticeMapper.selectNoticeTypeList(null);
        if(null != powerNotice && !powerNotice.isEmpty()){
            for (Power_Notice notice : powerNotice) {
                PowerTree tree2 = new PowerTree();
                tree2.setId(notice.getNoticeId());
                tree2.setName(notice.getNoticeTypeName());
                tree2.setNewName(notice.getNoticeTypeName());
                tree2.setParentId(0);
                tree2.setSysType(notice.getNoticeTypeFlag());
                treeList.add(tree2);
            }
        }
        return treeList;
    }

    public Power_Notice checkTypeSysFlagOrTypeSysName(String noticeTypeFlag, String noticeTypeName) {
        return noticeMapper.checkTypeSysFlagOrTypeSysName(noticeTypeFlag,noticeTypeName);
    }

    /**
     * Effective is forced to EFFECTIVE_YES on both the insert and the update path.
     */
    public void update(Power_Notice powerNotice, HttpServletRequest request) {
        Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
        powerNotice.setEffective(Constant.EFFECTIVE_YES);
        // A null noticeId means a new notice; if noticeReceive is blank, nothing is inserted and
        // nothing is sent.
        if(null == powerNotice.getNoticeId()){
            String noticeReceive = powerNotice.getNoticeReceive();
            if(StringUtils.isNotBlank(noticeReceive)){
                List<Power_Notice> simpleInsert = new ArrayList<>();
                // Each comma-separated receiver gives one row, e.g. "5,9" inserts two notices.
                String[] noticeReceives = noticeReceive.split(",");
                for (String noticeReceiveStr : noticeReceives) {
                    // For a notice (blank type flag), sender, send time, unread flag and this
                    // receiver are set on the shared object on each pass.
                    if(StringUtils.isBlank(powerNotice.getNoticeTypeFlag())){
                        powerNotice.setNoticeSend(user.getUserId().toString());
                        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        powerNotice.setNoticeDate(fmt.format(new Date()));
                        powerNotice.setReadFlag(0);
                        powerNotice.setNoticeReceive(noticeReceiveStr);
                    }
                    Power_Notice vo = new Power_Notice();
                    // A fresh copy is needed because powerNotice is changed again on the next
                    // pass; adding powerNotice itself would leave every list entry as the same
                    // object holding the last receiver.
                    BeanUtils.copyProperties(powerNotice,vo);
                    simpleInsert.add(vo);
                }
                // All rows go in as one batch, and pushes start only after the insert returns.
                noticeMapper.simpleInsert(simpleInsert);
                simpleInsert.forEach(vo-> {
                    sendReceive(vo,user,vo.getNoticeTitle(),vo.getNoticeContent());
                });
            }
        }else{
            noticeMapper.updateByPrimaryKeySelective(powerNotice);
            // Only updates whose readFlag is 1 trigger a push, titled "'title'主题修改"; a null
            // readFlag fails when unboxed.
            if(1==powerNotice.getReadFlag()){
                sendReceive(powerNotice,user,"'"+powerNotice.getNoticeTitle()+"'主题修改",powerNotice.getNoticeContent());
            }
        }
    }

    /**
     * The channel key is the parent type's flag plus "_" plus the receiver, e.g. flag "power" and
     * receiver "12" give "power_12". A receiver of "all" sends nothing. For any other receiver,
     * parentId must point to an existing notice type.
     */
    private void sendReceive(Power_Notice powerNotice,Power_User user,String title,String content) {
        if(StringUtils.isNotBlank(powerNotice.getNoticeReceive())){
            String receive = powerNotice.getNoticeReceive();
            if(!"all".equals(receive)){
                Integer parentId = powerNotice.getParentId();
                Power_Notice power_notice = noticeMapper.selectByPrimaryKey(parentId);
                String sysFlag = power_notice.getNoticeTypeFlag();
                WsPool.sendMessageToAll(sysFlag+"_"+receive,title+STR_SPLIT+content+STR_SPLIT+powerNotice.getNoticeId());
            }
        }
    }

    public void delete(Integer noticeId) {
        noticeMapper.deleteByPrimaryKey(noticeId);
    }

    /**
     * The role picks the query: 0 uses the admin query, -100 passes null as the second argument
     * and any other role passes 0. The result is exposed to the view as "dicts".
     */
    public void loadSys(HttpServletRequest request, Model model) {
        List<Power_Notice> dicts = new ArrayList<>();
        Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
        Integer roleId = user.getRoleId();
        if(roleId==0){
            dicts = noticeMapper.selectSysByAdmin(null,null,new Power_NoticeVo());
        }else if(roleId==-100){
            dicts = noticeMapper.selectSysByNotAdmin(user.getUserId(), null);
        }else {
            dicts = noticeMapper.selectSysByNotAdmin(user.getUserId(), 0);
        }
        model.addAttribute("dicts", dicts);
    }

    /**
     * The type is looked up by id and its flag is read from the first result, so an id that
     * matches nothing throws on get(0).
     */
    public List<Power_UserVo> getUserNameListByNoticeTypeId(Integer noticeTypeId, HttpServletRequest request) {
        Power_UserVo user = (Power_UserVo) request.getSession().getAttribute("CURRENT_USER");
        List<Power_UserVo> userList = new ArrayList<>();
        Power_NoticeVo noticeVo = new Power_NoticeVo();
        noticeVo.setNoticeId(noticeTypeId);
        List<Power_Notice> power_notices = noticeMapper.selectNoticeTypeList(noticeVo);
        String noticeTypeFlag = power_notices.get(0).getNoticeTypeFlag();
        // The "power" flag selects users by scope: role 0 gets all non-admin users, other roles
        // get users of their own dict. Other flags select users linked to the type, limited to the
        // caller's dict unless role is 0.
        if(user.getRoleId()==0){
            //若是管理员权限，查询所有
            if("power".equals(noticeTypeFlag)){
                userList = userMapper.selectAllNotAdmin();
            }else{
                userList = userMapper.selectUserListByNoticeTypeId(noticeTypeId,null);
            }
        }else{
            Power_User_Dict power_user_dict = userDictMapper.selectDictIdByUserId(user.getUserId());
            if("power".equals(noticeTypeFlag)){
                userList = userMapper.selectAllBySysId(power_user_dict.getDictId(),user.getUserName());
            }else{
                userList = userMapper.selectUserListByNoticeTypeId(noticeTypeId,power_user_dict.getDictId());
            }
        }
        return userList;
    }

    public void export(Power_NoticeVo notice, String noticeIds, HttpServletResponse response, HttpServletRequest request) throws Exception {
        List<Power_NoticeVo> noticeVos = new ArrayList<>();
        Power_User user = (Power_User) request.getSession().getAttribute("CURRENT_USER");
        List<Power_NoticeVo> power_notices = new ArrayList<>();
        // Explicit ids win and are passed to the mapper as the raw string; otherwise role 0
        // exports without user filters and other roles pass their roleId and userId.
        if(StringUtils.isNotBlank(noticeIds)){
            power_notices = noticeMapper.selectAllByIds(noticeIds);
        }else{
            if(user.getRoleId()==0){
                //若是管理员权限，查询所有
                power_notices = noticeMapper.selectAllByPowerWithExport(null,null,notice);
            }else{
                power_notices = noticeMapper.selectAllByPowerWithExport(user.getRoleId(),user.getUserId(),notice);
            }
        }
        if(null != power_notices && !power_notices.isEmpty()){
            for (Power_NoticeVo powerNotice : power_notices) {
                Power_NoticeVo noticeVo = new Power_NoticeVo();
                // Properties are copied only when effective is non-null, so a row with a null
                // effective is exported with only its read-status label filled in.
                if(null != powerNotice.getEffective()){
                    BeanUtils.copyProperties(powerNotice,noticeVo);
                    if(powerNotice.getEffective()==1){
                        noticeVo.setEffectiveCn("是");
                    }else{
                        noticeVo.setEffectiveCn("否");
                    }
                }
                if(null != powerNotice.getReadFlag()){
                    if(powerNotice.getReadFlag()==1){
                        noticeVo.setReadFlagCn("已读");
                    }else{
                        noticeVo.setReadFlagCn("未读");
                    }
                }
                noticeVos.add(noticeVo);
            }
        }

        // Headers and fields match by position: eight of each.
        String tableThNames = "类型名称,通知主题,通知内容,通知人,接收人,通知时间,已读否,有效否";
        String fieldCns = "noticeTypeName,noticeTitle,noticeContent,noticeSend,noticeReceive,noticeDate,readFlagCn,effectiveCn";

        String fileName = "通知列表("+new SimpleDateFormat("yyyy_MM_dd HH_mm_ss").format(new Date())+").xls";
        new ExportExcelUtil().exportExcel(tableThNames, fieldCns, noticeVos, fileName, response);
    }

    public void updateNoticeReadFlag(Integer noticeId){
        if(null != noticeId){
            // The row is reloaded and written back with readFlag 1; an id with no row makes
            // setReadFlag throw, and a null id does nothing.
            Power_Notice powerNotice = noticeMapper.selectByPrimaryKey(noticeId);
            powerNotice.setReadFlag(1);
            noticeMapper.updateByPrimaryKeySelective(powerNotice);
        }
    }

    public int getUnReadCount(Integer userId) {
        return noticeMapper.getUnReadCount(userId);
    }

}
