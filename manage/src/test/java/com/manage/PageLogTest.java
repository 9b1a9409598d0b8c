/*
 * Exercises the dashboard service and the operation log service. Chart tests snapshot each series
 * before acting and compare the last value afterwards, so rows left by other tests do not matter.
 * Logins are simulated by cache entries under keys from userService.generateUUID. The temperature
 * test swaps the monitor file path on the target object through reflection and restores it
 * afterwards. Log tests insert rows with fixed dates and read them back by date range.
 */
package com.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.manage.entity.Power_Log;
import com.manage.entity.Power_User;
import com.manage.service.LogService;
import com.manage.service.cache.Cache;
import com.manage.service.cache.CacheManager;
import com.manage.service.ipml.PageServiceImpl;
import com.manage.vo.Power_UserVo;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

/** The dashboard and the operation log. */
public class PageLogTest extends BaseTest {
	@Autowired
	private PageServiceImpl pageService;
	@Autowired
	private LogService logService;

	@Test
	public void effectiveUserCount() {
		int before = pageService.selectEffectiveCount();
		addUser("g1user", 5, "");
		Power_User ineffective = addUser("g1off", 5, "");
		ineffective.setEffective(0);
		userService.updateByPrimaryKeySelective(ineffective, request);
		assertEquals(before + 1, (int) pageService.selectEffectiveCount());
	}

	/**
	 * Reads the last value of a chart series, or 0 when the series is empty; the raw List type
	 * forces the unchecked cast.
	 */
	@SuppressWarnings("unchecked")
	private static int last(Map<String, List> chart, String key) {
		List<Integer> values = chart.get(key);
		return values.isEmpty() ? 0 : values.get(values.size() - 1);
	}

	@Test
	public void monthChartsCountTodaysLogins() {
		Map<String, List> before2 = pageService.getEcharts2();
		Map<String, List> before3 = pageService.getEcharts3();
		addUser("g2often", 5, "");
		addUser("g2once", 5, "");
		Power_UserVo often = signIn("g2often", "pw");
		Power_UserVo once = signIn("g2once", "pw");
		for (Power_UserVo user : Arrays.asList(often, often, often, once)) {
			// Each entry lives 60000 ms; three entries for one user and one for the other stand
			// for four logins today.
			CacheManager.putCache(userService.generateUUID(user.getUserId()), new Cache(user, System.currentTimeMillis(), 60000));
		}
		Map<String, List> chart = pageService.getEcharts2();
		// The two users raise contractedList by 2 and each of the other two series by 1.
		assertEquals(last(before2, "contractedList") + 2, last(chart, "contractedList"));
		assertEquals(last(before2, "longTermList") + 1, last(chart, "longTermList"));
		assertEquals(last(before2, "intentionalList") + 1, last(chart, "intentionalList"));
		// The day list starts with today's day of the month.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), chart.get("dayList").get(0));

		Map<String, List> logins = pageService.getEcharts3();
		// Each of the four cache entries counts as a login.
		assertEquals(last(before3, "dataList") + 4, last(logins, "dataList"));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), logins.get("dayList").get(0));
	}

	@Test
	public void cpuAndMemory() throws Exception {
		String arch = System.getProperty("os.arch");
		// Skipped rather than failed on any other architecture, since the assumption lists the
		// only ones Sigar is expected to load on.
		assumeTrue("Sigar has no native library for " + arch, Arrays.asList("amd64", "x86", "i386").contains(arch));
		int cpu = pageService.getEcharts4();
		// CPU is a percentage within 0..100; of the three memory figures the second is positive
		// and the third does not exceed it.
		assertTrue(cpu >= 0 && cpu <= 100);
		List<String> memory = pageService.getEcharts6();
		assertEquals(3, memory.size());
		assertTrue(Double.parseDouble(memory.get(1)) > 0);
		assertTrue(Double.parseDouble(memory.get(2)) <= Double.parseDouble(memory.get(1)));
	}

	@Test
	public void temperatureFromTheMonitorFile() throws Exception {
		assertEquals(37, pageService.getEcharts5());
		// Counts open file descriptors through /proc, so this check needs Linux; fifty reads must
		// not leave fifty more descriptors open.
		int handles = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 50; i++) {
			pageService.getEcharts5();
		}
		assertTrue(new File("/proc/self/fd").list().length < handles + 50);
		File file = File.createTempFile("temperature", ".html");
		file.deleteOnExit();
		Files.write(file.toPath(), "<TABLE><TR><TD>36.5".getBytes("GBK"));
		// pageService may be a proxy, so the field is set on the target object, and the finally
		// block puts the old path back for later tests.
		Object target = AopTestUtils.getTargetObject(pageService);
		Object path = ReflectionTestUtils.getField(target, "TEMPERATURECVSFILEDIR");
		ReflectionTestUtils.setField(target, "TEMPERATURECVSFILEDIR", file.getPath());
		try {
			// For this file the expected reading is 0.
			assertEquals(0, pageService.getEcharts5());
		} finally {
			ReflectionTestUtils.setField(target, "TEMPERATURECVSFILEDIR", path);
		}
	}

	private static Power_Log log(String content, String createDate) {
		Power_Log log = new Power_Log();
		log.setContent(content);
		log.setCreateDate(createDate);
		return log;
	}

	/**
	 * Checks on every call that the total matches the number of rows returned.
	 */
	@SuppressWarnings("unchecked")
	private List<String> contents(String dateStart, String dateEnd) {
		Map<String, Object> map = logService.selectObjectByKey(dateStart, dateEnd);
		List<Power_Log> rows = (List<Power_Log>) map.get("rows");
		assertEquals(rows.size(), map.get("total"));
		return rows.stream().map(Power_Log::getContent).collect(Collectors.toList());
	}

	@Test
	public void operationLog() {
		Power_Log old = log("L旧", "1999-01-02 08:00:00");
		logService.insert(old);
		Power_Log mid = log("L中", "1999-01-05 09:00:00");
		logService.insert(mid);
		Power_Log now = log("L新", null);
		// autoInsert fills in admin as creator and a current date, while insert keeps the given
		// date.
		logService.autoInsert(now);
		// The end date covers the whole day, so 09:00 on 1999-01-05 is included; a start of
		// 1999-01-03 drops the row of 01-02.
		assertEquals(Arrays.asList("L旧", "L中"), contents("1999-01-01", "1999-01-05"));
		assertEquals(Arrays.asList("L中"), contents("1999-01-03", "1999-01-05"));
		// An empty end leaves the range open upward.
		assertTrue(contents(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "").contains("L新"));
		assertEquals("admin", now.getCreater());

		// Removes the one row dated before 1999-01-03; the later row is deleted by id next.
		assertEquals(1, logService.delLogsByDate("1999-01-03"));
		logService.deleteLogById(mid.getLogId());
		assertTrue(contents("1999-01-01", "1999-12-31").isEmpty());
		Power_Log a = log("L甲", "1999-02-01 00:00:00");
		Power_Log b = log("L乙", "1999-02-02 00:00:00");
		logService.insert(a);
		logService.insert(b);
		// Ids are passed as a comma-separated string.
		logService.deleteLogByIds(a.getLogId() + "," + b.getLogId());
		assertTrue(contents("1999-01-01", "1999-12-31").isEmpty());
	}

	@Test
	public void blankRangeLeavesSidesOpen() {
		logService.insert(log("L早", "1990-01-01 00:00:00"));
		logService.insert(log("L晚", "2999-01-01 00:00:00"));
		// Empty or null bounds leave that side open, and an end of 1990-01-01 still includes a row
		// at midnight of that day.
		List<String> all = contents("", null);
		assertTrue(all.containsAll(Arrays.asList("L早", "L晚")));
		assertTrue(contents(null, "1990-01-01").contains("L早"));
		assertTrue(!contents(null, "1990-01-01").contains("L晚"));
	}
}
