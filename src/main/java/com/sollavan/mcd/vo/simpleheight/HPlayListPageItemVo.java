/*
 * Models one playlist entry as a fully mutable row: play address, pictures, title, body, two spare
 * parameters, play state, content, template and page ids, total length and current position.
 * Setters exist for every field so persistence and playback code can fill and update it. The show
 * flag serves only the list's delete mode.
 */
package com.sollavan.mcd.vo.simpleheight;

import com.sollavan.mcd.vo.base.BasePageItemVo;

/**
 * 播放列表条目: 一行playlist_info记录(PlayListDao读写)，也是音频服务当前播放的节点
 */
public class HPlayListPageItemVo extends BasePageItemVo {
	private String playUrl;//播放地址
	private String leftPicUrl;//左图
	private String typePicUrl;//类型图
	private String title;//标题
	private String content;//内容
	/**
	 * parama and paramb are spare strings. No code here gives them a meaning, so they are stored
	 * and returned unchanged.
	 */
	private String parama;//备用参数a
	private String paramb;//备用参数b
	/**
	 * state is text, so the playing entry is found with "1".equals(getState()). Any other value,
	 * or null, counts as not playing.
	 */
	private String state;//播放状态 1正在播放 0否
	private String contentid;//内容id
	private String tid;//模板id
	private String pid;//页面id
	/**
	 * allTime is in milliseconds. For example, 185000 is 3 min 5 s, and an int holds up to about
	 * 24.8 days. It defaults to 0, so any ratio must guard against dividing by it.
	 */
	private int allTime;//总时长(毫秒)
	/**
	 * currentTime is also in milliseconds. For example, 92500 of 185000 is 50 percent. Computing
	 * currentTime * 100 in int overflows past about 21.4 million ms, so widen to long first.
	 */
	private int currentTime;//当前位置(毫秒)
	/**
	 * show is not part of the row's playback data and resets to false on each new instance.
	 */
	private boolean show;//是否显示删除按钮

	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getLeftPicUrl() {
		return leftPicUrl;
	}
	public void setLeftPicUrl(String leftPicUrl) {
		this.leftPicUrl = leftPicUrl;
	}

	public String getTypePicUrl() {
		return typePicUrl;
	}
	public void setTypePicUrl(String typePicUrl) {
		this.typePicUrl = typePicUrl;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getParama() {
		return parama;
	}
	public void setParama(String parama) {
		this.parama = parama;
	}

	public String getParamb() {
		return paramb;
	}
	public void setParamb(String paramb) {
		this.paramb = paramb;
	}

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	public String getContentid() {
		return contentid;
	}
	public void setContentid(String contentid) {
		this.contentid = contentid;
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

	public int getAllTime() {
		return allTime;
	}
	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}

	public int getCurrentTime() {
		return currentTime;
	}
	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public boolean isShow() {
		return show;
	}
	public void setShow(boolean show) {
		this.show = show;
	}
}
