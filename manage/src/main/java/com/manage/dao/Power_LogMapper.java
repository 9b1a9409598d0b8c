/*
 * Declares the Power_Log calls that LogServiceImpl passes through: insert, delete by one id, by an
 * id string or before a date string, and select within a date-string range.
 */
package com.manage.dao;

import com.manage.entity.Power_Log;

import java.util.List;

public interface Power_LogMapper {
	int insert(Power_Log record);

	int deleteByPrimaryKey(Integer logId);

	int deleteByIds(String ids);

	int deleteBeforeDate(String date);

	List<Power_Log> selectByDate(String dateStart, String dateEnd);
}
