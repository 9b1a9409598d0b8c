/*
 * Supplies dashboard chart data: per-day login statistics for the current month, CPU usage and
 * memory figures read through Sigar, and a temperature parsed from a file on disk. getEcharts2 and
 * getEcharts3 both walk the date strings from getDayListOfMonth and look each one up with
 * CacheManager.getCurrentDayCount, which yields a map of per-key counts or null for a day with no
 * data. The Sigar-based methods call SigarUtils.initSigar before creating a Sigar instance. The
 * login threshold and temperature file path come from Spring properties.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_UserMapper;
import com.manage.service.cache.CacheManager;
import com.manage.util.SigarUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.hyperic.sigar.CpuInfo;
import org.hyperic.sigar.CpuPerc;
import org.hyperic.sigar.Mem;
import org.hyperic.sigar.Sigar;
import org.hyperic.sigar.SigarException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class PageServiceImpl {

	/**
	 * Threshold for getEcharts2: an entry whose count is below it is an intentional user,
	 * otherwise a long-term user.
	 */
	@Value("${login.times}")
	private Integer LOGINTIMES;

	@Value("${TEMPERATURECVSFILEDIR}")
	private String TEMPERATURECVSFILEDIR;

	@Value("${TEMPERATUREROWNUM}")
	private int TEMPERATUREROWNUM;
	
	@Autowired
	private Power_UserMapper userMapper;
	
	/**
	 * Bytes per megabyte; getEcharts6 divides Sigar's long byte counts by it with integer division
	 * before any floating-point step.
	 */
	private static int byteToMb = 1024 * 1024;

	public Integer selectEffectiveCount() {
		return userMapper.selectEffectiveCount();
	}

	public Map<String, List> getEcharts2() {
		Map<String, List> returnMap = new HashMap<>();
		// 1、所有日期
		List<String> dateList = getDayListOfMonth();
		List<Integer> dayList = new ArrayList<>();
		// 2、意向用户数
		List<Integer> intentionalList = new ArrayList<>();
		// 3、签约用户数
		List<Integer> contractedList = new ArrayList<>();
		// 4、长期用户数
		List<Integer> longTermList = new ArrayList<>();
		// 5、流失用户数
		List<Integer> lossList = new ArrayList<>();

		List<Integer> maxCountList = new ArrayList<>();

		// Turns true at the first day that has cached data. From then on every day index goes into
		// dayList, even days whose map is null, so dayList can be longer than the data lists.
		Boolean startFlag = false;
		// 存放当前日期的前一天的统计数
		Integer beforeLoginCount = 0;
		Integer maxCount = 0;

		for (int i = 0; i < dateList.size(); i++) {
			HashMap<String, Integer> map = CacheManager.getCurrentDayCount(dateList.get(i));
			if (null != map) {
				if(map.size() > maxCount){
					maxCount = map.size();
				}
				// 签约用户数
				contractedList.add(map.size());
				Integer intentionalUser = 0;
				Integer longUser = 0;

				// For example, with a threshold of 3, entries with counts 1, 3 and 5 give one
				// intentional and two long-term users.
				for (Map.Entry<String, Integer> entry : map.entrySet()) {
					if (entry.getValue() < LOGINTIMES) {
						intentionalUser++;
					} else {
						longUser++;
					}
				}

				// 意向用户数
				intentionalList.add(intentionalUser);
				// 长期用户数
				longTermList.add(longUser);
				// 流失用户数
				if(beforeLoginCount - map.size() < 0){
					// Today's count exceeds the previous one, e.g. 10 then 12 gives -2, recorded
					// as 0; 10 then 7 takes the else branch and records 3.
					lossList.add(0);
				}else{
					lossList.add(beforeLoginCount - map.size());
				}
				// Updated only on days with data, so loss compares against the last day that had a
				// map; the first such day compares against 0 and records 0.
				beforeLoginCount = map.size();
				if (!startFlag) {
					startFlag = true;
				}
			}

			if (startFlag) {
				dayList.add(i + 1);
			}

		}
		// Holds a single element, the largest daily user count, for scaling the chart.
		maxCountList.add(maxCount);
		returnMap.put("maxCountList", maxCountList);
		returnMap.put("dayList", dayList);
		returnMap.put("intentionalList", intentionalList);
		returnMap.put("contractedList", contractedList);
		returnMap.put("longTermList", longTermList);
		returnMap.put("lossList", lossList);

		return returnMap;
	}
	
	public Map<String, List> getEcharts3() {
		Map<String, List> returnMap = new HashMap<>();
		// 1、所有日期
		List<String> dateList = getDayListOfMonth();
		List<Integer> dayList = new ArrayList<>();
		// 2、累计登录数
		List<Integer> dataList = new ArrayList<>();

		List<Integer> maxCountList = new ArrayList<>();

		Boolean startFlag = false;
		Integer maxCount = 0;

		for (int i = 0; i < dateList.size(); i++) {
			Integer loginCount = 0;
			HashMap<String, Integer> map = CacheManager.getCurrentDayCount(dateList.get(i));
			if (null != map) {
				for (Map.Entry<String, Integer> entry : map.entrySet()) {
					// maxCount keeps growing across all days and ends as the month total, while
					// loginCount restarts each day; day one {a:2, b:3} and day two {a:1} give 5, 1
					// and a total of 6.
					maxCount += entry.getValue();
					loginCount += entry.getValue();
				}
				if (!startFlag) {
					startFlag = true;
				}
				dataList.add(loginCount);
			}

			if (startFlag) {
				dayList.add(i + 1);
			}

		}
		maxCountList.add(maxCount);
		returnMap.put("maxCountList", maxCountList);
		returnMap.put("dayList", dayList);
		returnMap.put("dataList", dataList);

		return returnMap;
	}

	/**
	 * Runs SigarUtils.initSigar() before cpu() creates its own Sigar instance. The result is the
	 * int from cpu().
	 */
	public int getEcharts4() throws Exception {
		SigarUtils.initSigar();
		return cpu();
	}

	/**
	 * Cpu使用率
	 */
	private static int cpu() throws SigarException {
		Sigar sigar = new Sigar();
		CpuInfo infos[] = sigar.getCpuInfoList();
		CpuPerc cpuList[] = sigar.getCpuPercList();
		double combined = 0.0;
		// Adds every CPU's combined usage as a percentage, truncates the sum, then divides by the
		// number of CPUs. For example, two CPUs at 0.30 and 0.60 give 90, and 90 / 2 = 45.
		for (int i = 0; i < infos.length; i++) {// 不管是单块CPU还是多CPU都适用
			combined = combined  + cpuList[i].getCombined() * 100;
		}       
		sigar.close();
		return ((int) combined) / infos.length;
	}


	/**
	 * 获取温度
	 */
	public long getEcharts5(){
		long temperature = 0;
		String tem = "";

		try {
			File file = new File(TEMPERATURECVSFILEDIR);
			InputStream input = null;
			// If the file is missing, input stays null and the read below throws, which the outer
			// catch absorbs, so the method returns 0.
			try {
				input = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			StringBuffer buffer = new StringBuffer();
			byte[] bytes = new byte[1024];
			try {
				for(int n; (n = input.read(bytes)) != -1;) {
					buffer.append(new String(bytes, 0, n,"GBK"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != input) {
					input.close();
				}
			}

			// Takes the four characters before the last "</TD>", e.g. "<TD>36.5</TD>" gives
			// "36.5", rounded to 37. Without any "</TD>", the substring call throws and 0 is
			// returned.
			int i = buffer.toString().lastIndexOf("</TD>");
			String beforeTd = buffer.substring(0,i);
			tem = beforeTd.substring(beforeTd.length()-4,beforeTd.length());
			Float f = Float.valueOf(tem);
			temperature = Math.round(f);
		}catch (Exception e){
			e.printStackTrace();
		}

		return temperature;
	}
	
	/**
	 * 获取总内存，已用内存
	 */
	public List<String> getEcharts6() throws Exception{
		List<String> list = new ArrayList<String>();
		
		SigarUtils.initSigar();
		
		Sigar sigar = new  Sigar();  
		Mem mem = sigar.getMem();
		sigar.close();
		// List order is total (whole number), total in GB and used in GB. For 8589934592 bytes:
		// 8192 MB, /1000.0 gives "8", /1024.0 gives "8.0".
		String total = String.format("%.0f",mem.getTotal()/byteToMb/1000.0);
		String totalPhysicalMemorySize = String.format("%.1f",mem.getTotal()/byteToMb/1024.0);
		String user = String.format("%.1f",mem.getUsed()/byteToMb/1024.0);
		list.add(total);
		list.add(totalPhysicalMemorySize);
		list.add(user);
		return list;
	}
	
	//获取当月份天数
	public static List<String> getDayListOfMonth(){
		List<String> list = new ArrayList<>();
		//得到当前的日历
		Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
		//年
		int year = aCalendar.get(Calendar.YEAR);
		//月
		int month = aCalendar.get(Calendar.MONTH) + 1;
		//获取最大的天数
		int day = aCalendar.getActualMaximum(Calendar.DATE);
		for(int i = 1; i <= day; i++){
		    // Parts are not zero-padded, so day 5 of month 3 becomes year-3-5; these strings are
		    // the lookup keys passed to CacheManager.getCurrentDayCount.
		    String aDate = String.valueOf(year) + "-" + month + "-" + i;
		    list.add(aDate);
		}
		return list;
	}
}
