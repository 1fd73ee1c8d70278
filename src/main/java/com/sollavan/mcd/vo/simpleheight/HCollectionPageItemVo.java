/*
 * Models one saved favourite as a mutable row, with a getter and setter for every field, so
 * persistence code can fill it column by column. The type string separates pages, articles or
 * magazines, and videos. The show flag exists only for the list's edit mode and is not part of the
 * stored row.
 */
package com.sollavan.mcd.vo.simpleheight;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 收藏条目: 一行all_collection记录(CollectionDao读写)
 * type: 0页面 1文章/杂志 2视频
 */
public class HCollectionPageItemVo extends BasePageItemVo {
	/**
	 * As an int primary key, _id reads 0 on a new instance until set_id is called, so 0 cannot be
	 * told apart from an unset key.
	 */
	private int _id;//数据库主键
	private String tid;//模板id
	private String pid;//页面id
	private String contentId;//内容id
	/**
	 * type is a String, so compare it as "0", "1" or "2" with equals rather than parsing it.
	 */
	private String type;//收藏类型
	private String title;//标题
	private String subTitle;//副标题
	private String leftPicUrl;//左图地址
	private String shareUrl;//分享地址
	/**
	 * tempa and tempb are spare columns. No code here gives them a meaning, so they pass through
	 * unchanged.
	 */
	private String tempa;//备用字段a
	private String tempb;//备用字段b
	/**
	 * show is reset to false on every newly built instance, so the edit-mode state is lost
	 * whenever the list is rebuilt from storage.
	 */
	private boolean show;//是否显示删除按钮(列表编辑状态，不存库)

	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
	public String getLeftPicUrl() {
		return leftPicUrl;
	}
	public void setLeftPicUrl(String leftPicUrl) {
		this.leftPicUrl = leftPicUrl;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getTempa() {
		return tempa;
	}
	public void setTempa(String tempa) {
		this.tempa = tempa;
	}
	public String getTempb() {
		return tempb;
	}
	public void setTempb(String tempb) {
		this.tempb = tempb;
	}
	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
