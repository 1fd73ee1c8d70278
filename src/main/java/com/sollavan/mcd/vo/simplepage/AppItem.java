/*
 * Mutable bean for one client entry: name, description, icon and screenshot strings, each with a
 * paired URL field, plus a newTime string. Unlike the page classes here, it has a setter for every
 * field, so callers fill it field by field. Nothing is validated, and each getter returns null
 * until its setter runs.
 */
package com.sollavan.mcd.vo.simplepage;

/**
 * 客户端选择界面中的一个客户端(apps表的一行)
 */
public class AppItem {
	private String clientFlag;//客户端标识
	private String clientFlagID;
	private String clientName;//名称
	private String clientInfo;//简介
	private String clientIcon;//图标
	/**
	 * Kept separate from clientIcon, and nothing here ties the two together, so callers must keep
	 * them consistent.
	 */
	private String clientIconURL;
	private String fCapture;//截图
	/**
	 * Paired with fCapture in the same way that clientIconURL is paired with clientIcon.
	 */
	private String fCaptureURL;
	/**
	 * Stored as raw text with no parsing, so comparing or sorting by time needs the caller to
	 * parse it.
	 */
	private String newTime;

	public String getClientFlag() {
		return clientFlag;
	}
	public void setClientFlag(String clientFlag) {
		this.clientFlag = clientFlag;
	}
	public String getClientFlagID() {
		return clientFlagID;
	}
	public void setClientFlagID(String clientFlagID) {
		this.clientFlagID = clientFlagID;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getClientInfo() {
		return clientInfo;
	}
	public void setClientInfo(String clientInfo) {
		this.clientInfo = clientInfo;
	}
	public String getClientIcon() {
		return clientIcon;
	}
	public void setClientIcon(String clientIcon) {
		this.clientIcon = clientIcon;
	}
	public String getClientIconURL() {
		return clientIconURL;
	}
	public void setClientIconURL(String clientIconURL) {
		this.clientIconURL = clientIconURL;
	}
	public String getfCapture() {
		return fCapture;
	}
	public void setfCapture(String fCapture) {
		this.fCapture = fCapture;
	}
	public String getfCaptureURL() {
		return fCaptureURL;
	}
	public void setfCaptureURL(String fCaptureURL) {
		this.fCaptureURL = fCaptureURL;
	}
	public String getNewTime() {
		return newTime;
	}
	public void setNewTime(String newTime) {
		this.newTime = newTime;
	}
}
