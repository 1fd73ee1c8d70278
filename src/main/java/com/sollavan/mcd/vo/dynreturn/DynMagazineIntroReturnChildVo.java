/*
 * Holds one audio entry in a magazine's preview list: audio address, left and type pictures,
 * title, body, subtitle and content id. As the field order shows, text2 carries the body and text3
 * the subtitle, so the numbering does not follow display order.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 杂志试听列表返回的一条音频
 */
public class DynMagazineIntroReturnChildVo extends BaseDynReturnVo {
	private String audioURL;//音频地址
	private String leftPicURL;//左图
	private String typePicURL;//类型图
	private String text1;//标题
	private String text2;//内容
	private String text3;//副标题
	private String contentId;//内容id

	public String getAudioURL() {
		return audioURL;
	}

	public String getLeftPicURL() {
		return leftPicURL;
	}

	public String getTypePicURL() {
		return typePicURL;
	}

	public String getText1() {
		return text1;
	}

	public String getText2() {
		return text2;
	}

	public String getText3() {
		return text3;
	}

	public String getContentId() {
		return contentId;
	}
}
