/*
 * Spring service that gathers dashboard figures: an effective-user count from Power_UserMapper,
 * CPU load and memory from Sigar, a temperature parsed from a configured file, and the current
 * month's dates; getEcharts2 and getEcharts3 return empty maps. Sigar-based methods call
 * SigarUtils.initSigar before opening a Sigar instance.
 */
package com.manage.service.ipml;

import com.manage.dao.Power_UserMapper;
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
public class PageServiceImpl  {

	@Value("${login.times}")
	private Integer LOGINTIMES;

	@Value("${TEMPERATURECVSFILEDIR}")
	private String TEMPERATURECVSFILEDIR;

	@Value("${TEMPERATUREROWNUM}")
	private int TEMPERATUREROWNUM;

	@Autowired
	private Power_UserMapper userMapper;
	/**
	 * Bytes per MiB (1,048,576), used by getEcharts6 to turn Sigar's byte counts into whole MiB.
	 */
	private int byteToMb=1024*1024;

	public Integer selectEffectiveCount() {
		return userMapper.selectEffectiveCount();
	}


	public Map<String, List> getEcharts2() {
		Map<String, List> returnMap = new HashMap<>();

		return returnMap;
	}


	public Map<String, List> getEcharts3() {
		Map<String, List> returnMap = new HashMap<>();
		return returnMap;
	}

	public int getEcharts4() throws Exception {
		
		SigarUtils.initSigar();
		return cpu();
	}

	/**
	 * Sums each CPU's combined load as a percentage and divides by the CPU count; the cast applies
	 * to the sum, so 80.9 over two CPUs gives 80 / 2 = 40. Zero CPUs would throw
	 * ArithmeticException from the integer division.
	 */
	private static int cpu() throws SigarException {
		Sigar sigar = new Sigar();
		CpuInfo[] infos = sigar.getCpuInfoList();
		CpuPerc[] cpuList = sigar.getCpuPercList();
		double combined=0;
		for (int i = 0; i < infos.length; i++) {
			combined += cpuList[i].getCombined() * 100;
		}
		sigar.close();
		return (int) combined/infos.length;
	}

	/**
	 * Takes the four characters right before the last "</TD>" in the GBK-decoded file and rounds
	 * them, so "<TD>36.6</TD>" yields 37; a missing file, absent marker or non-numeric text ends
	 * in the outer catch and returns 0.
	 */
	public long getEcharts5() {
		long temperature = 0;
		try{
			File file = new File(TEMPERATURECVSFILEDIR);
			InputStream input = null;
			try {
				input = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			StringBuilder buffer = new StringBuilder();
			byte[] bytes = new byte[1024];
			try {
				assert input != null;
				int n = 0;
				while ((n = input.read(bytes)) != -1) {
					buffer.append(new String(bytes, 0, n, "GBK"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (null != input) {
					input.close();
				}
			}
			 int i = buffer.toString().lastIndexOf("</TD>");
			 String beforeTd = buffer.substring(0,i);
			 String tem = beforeTd.substring(beforeTd.length() - 4, beforeTd.length());
			float f = Float.valueOf(tem);
			temperature = Math.round(f);
		}catch (Exception e){
			e.printStackTrace();
		}
		return temperature;
	}


	public List<String> getEcharts6() throws Exception {

		List<String> list = new ArrayList<String >();
		SigarUtils.initSigar();
		Sigar sigar = new Sigar();
		Mem mem=sigar.getMem();
		sigar.close();
		// mem.getTotal()/byteToMb is integer division, so sizes are cut to whole MiB first; 8192
		// MiB gives "8" (over 1000, no decimals) and "8.0" (over 1024). The list holds total,
		// total physical, then used.
		String total = String.format("%.0f",mem.getTotal()/byteToMb/1000.0);
		String totalPhysicalMemorySize = String.format("%.1f",mem.getTotal()/byteToMb/1024.0);
		String user = String.format("%.1f",mem.getUsed()/byteToMb/1024.0);
		list.add(total);
		list.add(totalPhysicalMemorySize);
		list.add(user);
		return list;
	}

	/**
	 * Month is 1-based and nothing is zero-padded, so day 5 of March becomes year + "-3-5"; the
	 * list has one entry per day of the current month.
	 */
	public static List<String> getDayListOfMonth() {
		List<String> list = new ArrayList<String>();
		Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
		int year = aCalendar.get(Calendar.YEAR);
		int month = aCalendar.get(Calendar.MONTH) + 1;
		int day = aCalendar.getActualMaximum(Calendar.DATE);
		for (int i = 1; i <= day; i++) {
			String aDate = String.valueOf(year)+"-"+month+"-"+i;
			list.add(aDate);
		}
		return list;
	}
}
