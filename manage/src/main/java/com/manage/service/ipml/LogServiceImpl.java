/*
 * Writes, reads and deletes operation-log rows by passing each call to Power_LogMapper. Only
 * autoInsert does extra work, filling in the author and timestamp from the current session, while
 * insert stores the record as given.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_LogMapper;
import com.manage.entity.Power_Log;
import com.manage.entity.Power_User;
import com.manage.service.LogService;
import com.manage.util.ActionScopeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogServiceImpl implements LogService {
	@Autowired
	private Power_LogMapper logMapper;

	@Override
	public void insert(Power_Log powerLog) {
		logMapper.insert(powerLog);
	}

	@Override
	public void autoInsert(Power_Log powerLog) {
		// Needs a logged-in session: with no "CURRENT_USER" attribute, user is null and the next
		// line throws NullPointerException.
		Power_User user = (Power_User) ActionScopeUtils.getSessionAttribute("CURRENT_USER");
		powerLog.setCreater(user.getUserName());
		// A new SimpleDateFormat is made on each call because that class is not thread-safe. The
		// pattern is zero-padded 24-hour time, unlike CacheManager's "yyyy-M-d" day keys.
		powerLog.setCreateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		logMapper.insert(powerLog);
	}

	@Override
	public void deleteLogById(Integer id) {
		logMapper.deleteByPrimaryKey(id);
	}

	@Override
	public Map<String, Object> selectObjectByKey(String dateStart, String dateEnd) {
		List<Power_Log> logs = logMapper.selectByDate(dateStart, dateEnd);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("rows", logs);
		// total is just the size of the fetched list, so three matching rows give total 3 with no
		// separate count query.
		map.put("total", logs.size());
		return map;
	}

	@Override
	public int delLogsByDate(String date) {
		// Returns the mapper's int result unchanged.
		return logMapper.deleteBeforeDate(date);
	}

	@Override
	public void deleteLogByIds(String ids) {
		logMapper.deleteByIds(ids);
	}
}
