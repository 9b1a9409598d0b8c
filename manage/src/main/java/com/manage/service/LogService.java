package com.manage.service;

import com.manage.entity.Power_Log;

import java.util.Map;

/**
 * 日志操作
 */
public interface LogService  {

	/**
	 * 手动记录日志
	 * @param powerLog
	 */
	void insert(Power_Log powerLog);

	/**
	 * 自动记录日志
	 * @param powerLog
	 */
	void autoInsert(Power_Log powerLog);

	/**
	 * 根据 id 删除日志
	 * @param id
	 */
	void deleteLogById(Integer id);
	/**
	 * 根据条件查询操作日志
	 * @param dateStart 开始日期
	 * @param dateEnd 结束日期
	 * @return
	 */
	Map<String, Object> selectObjectByKey(String dateStart, String dateEnd);

	/**
	 * The date is a String, as are dateStart and dateEnd in selectObjectByKey.
	 */
	int delLogsByDate(String date);

	/**
	 * 批量删除日志
	 * @param ids
	 */
	void deleteLogByIds(String ids);
}
