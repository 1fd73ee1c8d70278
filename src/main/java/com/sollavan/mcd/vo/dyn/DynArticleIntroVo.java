/*
 * Read-only layout settings of an article intro page. They cover the cover and type image sizes, a
 * button bar with text-read and voice-read buttons, and the title images of the digest and
 * recommendation sections. They also cover the recommendation list and font settings for six text
 * roles. Every value, sizes and colours included, is a String, so callers must parse numbers and
 * compare flags as text. Each button's target is read from its NTID and NPID pair together.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 介绍页面配置: 封面、六段文字、按钮区和推荐区
 */
public class DynArticleIntroVo extends BaseDynPageVo {
	private String articlePicWidth;//封面图宽
	private String articlePicHeight;//封面图高
	private String typeImageWidth;//类型图宽
	private String typeImageHeight;//类型图高
	//按钮区
	private String btnBgType;//按钮区背景类型
	private String btnBgPic;//按钮区背景图
	private String btnBgColor;//按钮区背景颜色
	private String btnBgHeight;//按钮区高度
	private String btnWidth;//按钮宽
	private String btnHeight;//按钮高
	private String textReadBtn;//文字阅读按钮图
	private String textReadBtnNTID;//文字阅读跳转模板id
	private String textReadBtnNPID;//文字阅读跳转页面id
	private String soundReadBtn;//语音阅读按钮图
	private String soundReadBtnNTID;//语音阅读跳转模板id
	private String soundReadBtnNPID;//语音阅读跳转页面id
	//标题图
	private String intrTopPic;//文摘标题图
	private String intrTopPicHeight;//文摘标题图高
	private String recTopPic;//推荐标题图
	private String recTopPicHeight;//推荐标题图高
	//推荐区
	private String recommendBtnNTID;//推荐项跳转模板id
	private String recommendBtnNPID;//推荐项跳转页面id
	private String recommendPicWidth;//推荐图宽
	private String recommendPicHeight;//推荐图高
	//文字属性 1标题 2副标题 3阅读次数 4评论次数 5发布日期 6内容
	private String text1Size;//文本1字体大小
	private String text1Color;//文本1字体颜色
	private String text1Bold;//文本1字体加粗 0不加粗 1加粗
	private String text2Size;//文本2字体大小
	private String text2Color;//文本2字体颜色
	private String text2Bold;//文本2字体加粗 0不加粗 1加粗
	private String text3Size;//文本3字体大小
	private String text3Color;//文本3字体颜色
	private String text3Bold;//文本3字体加粗 0不加粗 1加粗
	private String text4Size;//文本4字体大小
	private String text4Color;//文本4字体颜色
	private String text4Bold;//文本4字体加粗 0不加粗 1加粗
	private String text5Size;//文本5字体大小
	private String text5Color;//文本5字体颜色
	private String text5Bold;//文本5字体加粗 0不加粗 1加粗
	private String text6Size;//文本6字体大小
	private String text6Color;//文本6字体颜色
	private String text6Bold;//文本6字体加粗 0不加粗 1加粗

	/**
	 * Sizes are returned as raw Strings. An unset value is null, not 0, so parse with a fallback.
	 */
	public String getArticlePicWidth() {
		return articlePicWidth;
	}
	public String getArticlePicHeight() {
		return articlePicHeight;
	}
	public String getTypeImageWidth() {
		return typeImageWidth;
	}
	public String getTypeImageHeight() {
		return typeImageHeight;
	}
	/**
	 * These Strings need parsing before use in layout, and btnBgType is not limited to any set of
	 * values in this class.
	 */
	public String getBtnBgType() {
		return btnBgType;
	}
	public String getBtnBgPic() {
		return btnBgPic;
	}
	public String getBtnBgColor() {
		return btnBgColor;
	}
	public String getBtnBgHeight() {
		return btnBgHeight;
	}
	public String getBtnWidth() {
		return btnWidth;
	}
	public String getBtnHeight() {
		return btnHeight;
	}
	/**
	 * Each reading button has an image and a target pair, and a caller needs both ids to open the
	 * target page.
	 */
	public String getTextReadBtn() {
		return textReadBtn;
	}
	public String getTextReadBtnNTID() {
		return textReadBtnNTID;
	}
	public String getTextReadBtnNPID() {
		return textReadBtnNPID;
	}
	public String getSoundReadBtn() {
		return soundReadBtn;
	}
	public String getSoundReadBtnNTID() {
		return soundReadBtnNTID;
	}
	public String getSoundReadBtnNPID() {
		return soundReadBtnNPID;
	}
	/**
	 * Each section title image is paired with its height, which is also a String.
	 */
	public String getIntrTopPic() {
		return intrTopPic;
	}
	public String getIntrTopPicHeight() {
		return intrTopPicHeight;
	}
	public String getRecTopPic() {
		return recTopPic;
	}
	public String getRecTopPicHeight() {
		return recTopPicHeight;
	}
	/**
	 * There is one target pair for all recommended items, not one per item.
	 */
	public String getRecommendBtnNTID() {
		return recommendBtnNTID;
	}
	public String getRecommendBtnNPID() {
		return recommendBtnNPID;
	}
	public String getRecommendPicWidth() {
		return recommendPicWidth;
	}
	public String getRecommendPicHeight() {
		return recommendPicHeight;
	}
	/**
	 * Each text role N has a size, a colour and a bold getter. Bold is the String "0" or "1", not
	 * a boolean.
	 */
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
	public String getText3Size() {
		return text3Size;
	}
	public String getText3Color() {
		return text3Color;
	}
	public String getText3Bold() {
		return text3Bold;
	}
	public String getText4Size() {
		return text4Size;
	}
	public String getText4Color() {
		return text4Color;
	}
	public String getText4Bold() {
		return text4Bold;
	}
	public String getText5Size() {
		return text5Size;
	}
	public String getText5Color() {
		return text5Color;
	}
	public String getText5Bold() {
		return text5Bold;
	}
	public String getText6Size() {
		return text6Size;
	}
	public String getText6Color() {
		return text6Color;
	}
	public String getText6Bold() {
		return text6Bold;
	}
}
