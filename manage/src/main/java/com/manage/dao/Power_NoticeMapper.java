/*
 * Declares the notice calls. Notice types are looked up by flag or name, notices are inserted as a
 * whole list in one call, reads differ for the admin and non-admin cases, export is filtered by
 * role, user or an id string, and unread notices are counted per user id.
 */
package com.manage.dao;

import com.manage.entity.Power_Notice;
import com.manage.vo.Power_NoticeVo;

import java.util.List;

public interface Power_NoticeMapper {
	List<Power_Notice> selectNoticeTypeList(Power_NoticeVo record);

	Power_Notice checkTypeSysFlagOrTypeSysName(String noticeTypeFlag, String noticeTypeName);

	int simpleInsert(List<Power_Notice> list);

	int updateByPrimaryKeySelective(Power_Notice record);

	int deleteByPrimaryKey(Integer noticeId);

	Power_Notice selectByPrimaryKey(Integer noticeId);

	List<Power_Notice> selectSysByAdmin(Integer userId, Integer roleId, Power_NoticeVo record);

	List<Power_Notice> selectSysByNotAdmin(Integer userId, Integer roleId);

	List<Power_NoticeVo> selectAllByIds(String noticeIds);

	List<Power_NoticeVo> selectAllByPowerWithExport(Integer roleId, Integer userId, Power_NoticeVo record);

	int getUnReadCount(Integer userId);
}
