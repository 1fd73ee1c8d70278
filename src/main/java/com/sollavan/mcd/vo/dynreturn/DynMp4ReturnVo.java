/*
 * Holds the details of one video: title, subtitle, cover picture, video address, length and
 * introduction. Every field has both a getter and a setter, so instances can be built by calling
 * code. The length is kept as a String, so it must be parsed before it is compared or summed.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 视频详情返回
 */
public class DynMp4ReturnVo extends BaseDynReturnVo {
	private String title;//标题
	private String subtitle;//副标题
	private String videopicurl;//视频封面
	private String videourl;//视频地址
	private String time;//时长
	private String videointroduce;//简介

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getVideopicurl() {
		return videopicurl;
	}
	public void setVideopicurl(String videopicurl) {
		this.videopicurl = videopicurl;
	}

	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getVideointroduce() {
		return videointroduce;
	}
	public void setVideointroduce(String videointroduce) {
		this.videointroduce = videointroduce;
	}
}
