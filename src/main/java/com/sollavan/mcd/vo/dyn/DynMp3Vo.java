/*
 * Holds the look of an audio player page: two text styles; the play, pause, previous and next
 * button images; one image for each play mode; the bottom menu bar; the volume and record artwork;
 * and the progress bar images. All values are read-only Strings, so sizes and widths need parsing.
 * The class declares no setter or constructor, which leaves each field null until something
 * outside the class fills it.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 音频动态页设置
 */
public class DynMp3Vo extends BaseDynPageVo {
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private String text1Bold;//文字1加粗
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色
	private String text2Bold;//文字2加粗
	/**
	 * Play and pause are separate images, one for each player state, so each needs its own value.
	 */
	private String playPic;//播放按钮图
	private String pausePic;//暂停按钮图
	private String preBtnPic;//上一首按钮图
	private String nextBtnPic;//下一首按钮图
	/**
	 * Each play mode has its own image field, so adding a mode means adding a field and a getter
	 * here.
	 */
	private String playMode1BtnPic;//单曲循环按钮图
	private String playMode2BtnPic;//顺序循环按钮图
	private String playMode3BtnPic;//随机播放按钮图
	private String funHeight;//底部菜单高度
	private String funBgType;//底部菜单背景类型
	private String funBgPic;//底部菜单背景图
	private String funBgColor;//底部菜单背景颜色
	private String speakerIcon;//音量图标
	private String speakerPic;//唱片背景图
	private String speakerWidth;//唱片背景宽
	private String speakerHeight;//唱片背景高
	private String speakerBtnPic;//音量滑块图
	private String guageBackPic;//进度条背景图
	private String guagePrePic;//进度条前景图

	public String getText1Size() {
		return text1Size;
	}

	public String getText1Color() {
		return text1Color;
	}

	public String getText1Bold() {
		return text1Bold;
	}

	public String getText2Size() {
		return text2Size;
	}

	public String getText2Color() {
		return text2Color;
	}

	public String getText2Bold() {
		return text2Bold;
	}

	public String getPlayPic() {
		return playPic;
	}

	public String getPausePic() {
		return pausePic;
	}

	public String getPreBtnPic() {
		return preBtnPic;
	}

	public String getNextBtnPic() {
		return nextBtnPic;
	}

	public String getPlayMode1BtnPic() {
		return playMode1BtnPic;
	}

	public String getPlayMode2BtnPic() {
		return playMode2BtnPic;
	}

	public String getPlayMode3BtnPic() {
		return playMode3BtnPic;
	}

	public String getFunHeight() {
		return funHeight;
	}

	public String getFunBgType() {
		return funBgType;
	}

	public String getFunBgPic() {
		return funBgPic;
	}

	public String getFunBgColor() {
		return funBgColor;
	}

	public String getSpeakerIcon() {
		return speakerIcon;
	}

	public String getSpeakerPic() {
		return speakerPic;
	}

	public String getSpeakerWidth() {
		return speakerWidth;
	}

	public String getSpeakerHeight() {
		return speakerHeight;
	}

	public String getSpeakerBtnPic() {
		return speakerBtnPic;
	}

	public String getGuageBackPic() {
		return guageBackPic;
	}

	public String getGuagePrePic() {
		return guagePrePic;
	}
}
