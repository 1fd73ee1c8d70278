/*
 * Read-only settings for an animation page: how long one cycle lasts, how many cycles run, and
 * which page opens afterwards.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 动画页面: 全部图片播放一遍的时长, 播放次数和播完后跳转的页面
 */
public class SimplePageAnimationVo extends BasePageVo {
	private int playDuration;//一遍的时长(毫秒)
	/**
	 * An unset int reads 0, which the note treats as endless looping.
	 */
	private int playTimes;//播放次数, 0为一直循环
	private int nTemplateid;
	private String nPageid;

	public int getPlayDuration() {
		return playDuration;
	}
	public int getPlayTimes() {
		return playTimes;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
}
