/*
 * Mutable record of one download task. It holds the byte range and progress, a state code, the
 * media type, the local file name and display texts, and the template and page ids of the pages
 * that open the result. Only state has a non-default initial value; the other ints start at 0, the
 * Strings at null and show at false.
 */
package com.sollavan.mcd.vo.client;

/**
 * 下载任务信息，存入数据库download_info，也以json在页面间传递
 */
public class DownloadInfo {
	private int startPos;//开始位置
	/**
	 * Positions are ints, so sizes above Integer.MAX_VALUE bytes, about 2 GiB, cannot be held.
	 */
	private int endPos;//结束位置(文件长度)
	private int compeleteSize;//已完成长度
	/**
	 * Starting at -1 keeps a freshly built task in the new state until a length is fetched and 0
	 * is set.
	 */
	private int state = -1;//新任务尚未取得文件长度; 状态 -1新建 0已取长度 1完成 2下载中 3暂停
	private int type;//类型 0杂志zip 1mp3 2mp4
	private String url;//下载地址
	private String picName;//封面(缓存路径)
	private String title;//标题
	private String subTitle;//副标题
	private String content;//内容
	private String dataname;//本地文件名(url的md5)
	private String mtid;//音频页模板id
	private String mpid;//音频页页面id
	private String vtid;//视频页模板id
	private String vpid;//视频页页面id
	private String ctid;//杂志目录模板id
	private String cpid;//杂志目录页面id
	private String rtid;//杂志阅读模板id
	private String rpid;//杂志阅读页面id
	private String firstId;//杂志第一篇内容id
	private boolean show;//是否显示删除按钮

	public int getStartPos() {
		return startPos;
	}
	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}
	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}
	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}

	public int getState() {
		return state;
	}
	/**
	 * No check is made here, so any int can be stored; the table on the field only defines -1 to
	 * 3.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getDataname() {
		return dataname;
	}
	public void setDataname(String dataname) {
		this.dataname = dataname;
	}

	public String getMtid() {
		return mtid;
	}
	public void setMtid(String mtid) {
		this.mtid = mtid;
	}

	public String getMpid() {
		return mpid;
	}
	public void setMpid(String mpid) {
		this.mpid = mpid;
	}

	public String getVtid() {
		return vtid;
	}
	public void setVtid(String vtid) {
		this.vtid = vtid;
	}

	public String getVpid() {
		return vpid;
	}
	public void setVpid(String vpid) {
		this.vpid = vpid;
	}

	public String getCtid() {
		return ctid;
	}
	public void setCtid(String ctid) {
		this.ctid = ctid;
	}

	public String getCpid() {
		return cpid;
	}
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}

	public String getRtid() {
		return rtid;
	}
	public void setRtid(String rtid) {
		this.rtid = rtid;
	}

	public String getRpid() {
		return rpid;
	}
	public void setRpid(String rpid) {
		this.rpid = rpid;
	}

	public String getFirstId() {
		return firstId;
	}
	public void setFirstId(String firstId) {
		this.firstId = firstId;
	}

	/**
	 * This only controls whether a delete button is shown and is not part of the state code.
	 */
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}

	@Override
	public String toString() {
		// Lists only url, type, state, the three positions, dataname and title. The picture, page
		// ids, subtitle, content and show are left out.
		return "DownloadInfo [url=" + url + ", type=" + type + ", state=" + state
				+ ", startPos=" + startPos + ", endPos=" + endPos
				+ ", compeleteSize=" + compeleteSize + ", dataname=" + dataname
				+ ", title=" + title + "]";
	}
}
