/*
 * Holds the details of one audio item: title, subtitle, cover, audio address, type and left
 * images, issue number, share address and length. The length in time is a String, so it must be
 * parsed before use as a number.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 音频详情返回
 */
public class DynMp3ReturnVo extends BaseDynReturnVo {
	private String title;//标题
	private String subtitle;//副标题
	private String pic;//封面
	private String audioUrl;//音频地址
	private String typePicURL;//类型图
	private String magazineNO;//期号
	private String shareURL;//分享地址
	private String leftPicURL;//左图
	private String time;//时长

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

	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	/**
	 * From here on the fields have getters only. Of all the fields, only title, subtitle, pic and
	 * audioUrl can be changed through setters.
	 */
	public String getTypePicURL() {
		return typePicURL;
	}

	public String getMagazineNO() {
		return magazineNO;
	}

	public String getShareURL() {
		return shareURL;
	}

	public String getLeftPicURL() {
		return leftPicURL;
	}

	public String getTime() {
		return time;
	}
}
