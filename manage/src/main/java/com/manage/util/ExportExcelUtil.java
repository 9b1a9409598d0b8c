/*
 * Streams a list of beans to the HTTP response as a one-sheet .xls download. Row 0 holds the
 * headers, and bean r fills row r + 1, reading properties by name through Spring's BeanWrapper.
 */
package com.manage.util;

import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 导出 .xls：表头为 thNames，每个元素一行，按 fieldNames 依次读取其属性
 */
public class ExportExcelUtil {
	public void exportExcel(String thNames, String fieldNames, List<?> rows, String fileName, HttpServletResponse response) throws Exception {
		String[] ths = thNames.split(",");
		String[] fields = fieldNames.split(",");
		try (HSSFWorkbook workbook = new HSSFWorkbook()) {
			HSSFSheet sheet = workbook.createSheet();
			HSSFRow head = sheet.createRow(0);
			for (int i = 0; i < ths.length; i++) {
				head.createCell(i).setCellValue(ths[i]);
			}
			for (int r = 0; r < rows.size(); r++) {
				HSSFRow row = sheet.createRow(r + 1);
				BeanWrapperImpl bean = new BeanWrapperImpl(rows.get(r));
				// Cell i takes property fields[i] under header ths[i], so both comma lists must
				// stay aligned by position. A null property gives an empty cell, and an unknown
				// name makes getPropertyValue throw.
				for (int i = 0; i < fields.length; i++) {
					Object value = bean.getPropertyValue(fields[i]);
					row.createCell(i).setCellValue(null == value ? "" : value.toString());
				}
			}
			response.setContentType("application/vnd.ms-excel");
			// The file name is URL-encoded so non-ASCII names survive in the header; URLEncoder
			// turns spaces into plus signs.
			response.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, "UTF-8"));
			workbook.write(response.getOutputStream());
		}
	}
}
