/*
 * Holds one power_notice row as plain properties, so which fields are set depends on whether the
 * row is a type or a notice. The mapper inserts notices as a list through simpleInsert and returns
 * them as Power_NoticeVo for export.
 */
package com.manage.entity;

/**
 * 通知表 power_notice：通知类别行（flag、name）与通知行（parentId 为类别，每行一个接收人）
 */
public class Power_Notice {
	private Integer noticeId;
	/**
	 * noticeTypeName and noticeTypeFlag are the pair that checkTypeSysFlagOrTypeSysName searches
	 * by, and it returns a single row.
	 */
	private String noticeTypeName;
	private String noticeTypeFlag;
	private String noticeTitle;
	private String noticeContent;
	private String noticeSend;
	private String noticeReceive;
	/**
	 * Stored as a String, so ordering and comparison follow whatever text the setter receives.
	 */
	private String noticeDate;
	/**
	 * An Integer read marker; the mapper's getUnReadCount returns an int per user id.
	 */
	private Integer readFlag;
	private Integer parentId;
	private Integer effective;

	public Integer getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	public String getNoticeTypeName() {
		return noticeTypeName;
	}

	public void setNoticeTypeName(String noticeTypeName) {
		this.noticeTypeName = noticeTypeName;
	}

	public String getNoticeTypeFlag() {
		return noticeTypeFlag;
	}

	public void setNoticeTypeFlag(String noticeTypeFlag) {
		this.noticeTypeFlag = noticeTypeFlag;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getNoticeSend() {
		return noticeSend;
	}

	public void setNoticeSend(String noticeSend) {
		this.noticeSend = noticeSend;
	}

	public String getNoticeReceive() {
		return noticeReceive;
	}

	public void setNoticeReceive(String noticeReceive) {
		this.noticeReceive = noticeReceive;
	}

	public String getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		this.noticeDate = noticeDate;
	}

	public Integer getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(Integer readFlag) {
		this.readFlag = readFlag;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getEffective() {
		return effective;
	}

	public void setEffective(Integer effective) {
		this.effective = effective;
	}
}
