/*
 * Holds one operation-log row. LogServiceImpl.autoInsert fills creater from the session user and
 * createDate with a "yyyy-MM-dd HH:mm:ss" timestamp before inserting.
 */
package com.manage.entity;

/**
 * 操作日志表 power_log
 */
public class Power_Log {
	private Integer logId;
	private String content;
	private String creater;
	/**
	 * Kept as a String, and the mapper's date-range select and before-date delete also take String
	 * dates.
	 */
	private String createDate;

	public Integer getLogId() {
		return logId;
	}

	public void setLogId(Integer logId) {
		this.logId = logId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
