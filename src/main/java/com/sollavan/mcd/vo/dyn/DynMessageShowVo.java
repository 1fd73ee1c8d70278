/*
 * Holds a message page's display settings, split into top, middle and bottom areas, a sign picture
 * and five text styles, each a triple of size, colour and bold flag. All values are strings with
 * plain getters and setters and no parsing or validation, so every field is null until set.
 * toString lists all 33 fields in declaration order and prints null for unset ones, which shows a
 * whole configuration at once.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

public class DynMessageShowVo extends BaseDynPageVo{
	/**
	 * Has no link to the other fields; it is only stored and returned.
	 */
	private String appID;
	private String topBgType;// 头部背景类型 0 颜色， 1背景图
	private String topBgColor;// 头部颜色背景
	private String topBgPic;// 头部图片
	/**
	 * The area height is kept apart from topPicWidth and topPicHeight; the class derives neither
	 * from the other, so a caller fitting the picture into the area must combine them itself.
	 */
	private String topHeight;// 头部高度
	private String topPicWidth;// 头部图片宽
	private String topPicHeight;// 头部图片高 原尺寸
	// 文字1
	private String text1Size;// 字体大小
	/**
	 * Each text group stores size, colour and bold in that order; text2 to text5 repeat it without
	 * comments, and the class treats all five groups the same way.
	 */
	private String text1Color;// 字体颜色
	private String text1Bold;// 字体是否加粗 0不加粗 1加粗
	// 文字2
	private String text2Size;
	private String text2Color;
	private String text2Bold;
	// 文字3
	private String text3Size;
	private String text3Color;
	private String text3Bold;
	// 文字4
	private String text4Size;
	private String text4Color;
	private String text4Bold;
	// 中部图片
	private String middleBgType;// 中部背景类型 0 颜色， 1背景图
	private String middleBgColor;
	private String middleBgPic;
	private String middleHeight;// 中部高度
	private String middleLeftPic;
	// 封印
	private String signPic;
	/**
	 * Both sizes are text, so a ratio such as width 120 over height 60 becomes 2.0 only after the
	 * caller parses them.
	 */
	private String signPicWidth;
	private String signPicHeight;// 原高度
	// 底部背景
	private String bottomBgType;// 底部背景类型 0 颜色， 1背景图
	private String bottomBgColor;
	private String bottomBgPic;
	// 文字5
	private String text5Size;
	/**
	 * The fifth text group is declared after the bottom fields rather than with text1 to text4,
	 * and toString keeps that order.
	 */
	private String text5Color;
	private String text5Bold;

	/**
	 * Accessors follow declaration order and neither copy nor transform values.
	 */
	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getTopBgType() {
		return topBgType;
	}

	public void setTopBgType(String topBgType) {
		this.topBgType = topBgType;
	}

	public String getTopBgColor() {
		return topBgColor;
	}

	public void setTopBgColor(String topBgColor) {
		this.topBgColor = topBgColor;
	}

	public String getTopBgPic() {
		return topBgPic;
	}

	public void setTopBgPic(String topBgPic) {
		this.topBgPic = topBgPic;
	}

	/**
	 * Returns the height text exactly as set, such as "120", not a pixel value.
	 */
	public String getTopHeight() {
		return topHeight;
	}

	public void setTopHeight(String topHeight) {
		this.topHeight = topHeight;
	}

	public String getTopPicWidth() {
		return topPicWidth;
	}

	public void setTopPicWidth(String topPicWidth) {
		this.topPicWidth = topPicWidth;
	}

	public String getTopPicHeight() {
		return topPicHeight;
	}

	public void setTopPicHeight(String topPicHeight) {
		this.topPicHeight = topPicHeight;
	}

	public String getText1Size() {
		return text1Size;
	}

	public void setText1Size(String text1Size) {
		this.text1Size = text1Size;
	}

	public String getText1Color() {
		return text1Color;
	}

	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}

	public String getText1Bold() {
		return text1Bold;
	}

	/**
	 * Any string is accepted; only the field comment names 0 and 1.
	 */
	public void setText1Bold(String text1Bold) {
		this.text1Bold = text1Bold;
	}

	public String getText2Size() {
		return text2Size;
	}

	public void setText2Size(String text2Size) {
		this.text2Size = text2Size;
	}

	public String getText2Color() {
		return text2Color;
	}

	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}

	public String getText2Bold() {
		return text2Bold;
	}

	public void setText2Bold(String text2Bold) {
		this.text2Bold = text2Bold;
	}

	public String getText3Size() {
		return text3Size;
	}

	public void setText3Size(String text3Size) {
		this.text3Size = text3Size;
	}

	public String getText3Color() {
		return text3Color;
	}

	public void setText3Color(String text3Color) {
		this.text3Color = text3Color;
	}

	public String getText3Bold() {
		return text3Bold;
	}

	public void setText3Bold(String text3Bold) {
		this.text3Bold = text3Bold;
	}

	public String getText4Size() {
		return text4Size;
	}

	public void setText4Size(String text4Size) {
		this.text4Size = text4Size;
	}

	public String getText4Color() {
		return text4Color;
	}

	public void setText4Color(String text4Color) {
		this.text4Color = text4Color;
	}

	public String getText4Bold() {
		return text4Bold;
	}

	public void setText4Bold(String text4Bold) {
		this.text4Bold = text4Bold;
	}

	public String getMiddleBgType() {
		return middleBgType;
	}

	public void setMiddleBgType(String middleBgType) {
		this.middleBgType = middleBgType;
	}

	public String getMiddleBgColor() {
		return middleBgColor;
	}

	public void setMiddleBgColor(String middleBgColor) {
		this.middleBgColor = middleBgColor;
	}

	public String getMiddleBgPic() {
		return middleBgPic;
	}

	public void setMiddleBgPic(String middleBgPic) {
		this.middleBgPic = middleBgPic;
	}

	public String getMiddleHeight() {
		return middleHeight;
	}

	public void setMiddleHeight(String middleHeight) {
		this.middleHeight = middleHeight;
	}

	public String getMiddleLeftPic() {
		return middleLeftPic;
	}

	public void setMiddleLeftPic(String middleLeftPic) {
		this.middleLeftPic = middleLeftPic;
	}

	public String getSignPic() {
		return signPic;
	}

	public void setSignPic(String signPic) {
		this.signPic = signPic;
	}

	public String getSignPicWidth() {
		return signPicWidth;
	}

	public void setSignPicWidth(String signPicWidth) {
		this.signPicWidth = signPicWidth;
	}

	/**
	 * Returns the height text as set; the original-size note exists only in the field comment.
	 */
	public String getSignPicHeight() {
		return signPicHeight;
	}

	public void setSignPicHeight(String signPicHeight) {
		this.signPicHeight = signPicHeight;
	}

	public String getBottomBgType() {
		return bottomBgType;
	}

	public void setBottomBgType(String bottomBgType) {
		this.bottomBgType = bottomBgType;
	}

	public String getBottomBgColor() {
		return bottomBgColor;
	}

	public void setBottomBgColor(String bottomBgColor) {
		this.bottomBgColor = bottomBgColor;
	}

	public String getBottomBgPic() {
		return bottomBgPic;
	}

	public void setBottomBgPic(String bottomBgPic) {
		this.bottomBgPic = bottomBgPic;
	}

	public String getText5Size() {
		return text5Size;
	}

	public void setText5Size(String text5Size) {
		this.text5Size = text5Size;
	}

	public String getText5Color() {
		return text5Color;
	}

	public void setText5Color(String text5Color) {
		this.text5Color = text5Color;
	}

	public String getText5Bold() {
		return text5Bold;
	}

	public void setText5Bold(String text5Bold) {
		this.text5Bold = text5Bold;
	}

	/**
	 * Built by string concatenation, so a null field prints as the word null, and fields inherited
	 * from BaseDynPageVo are not included.
	 */
	@Override
	public String toString() {
		// A field added to the class must be added here by hand to appear in the output.
		return "DynMessageShowVo [appID=" + appID + ", topBgType=" + topBgType
				+ ", topBgColor=" + topBgColor + ", topBgPic=" + topBgPic
				+ ", topHeight=" + topHeight + ", topPicWidth=" + topPicWidth
				+ ", topPicHeight=" + topPicHeight + ", text1Size=" + text1Size
				+ ", text1Color=" + text1Color + ", text1Bold=" + text1Bold
				+ ", text2Size=" + text2Size + ", text2Color=" + text2Color
				+ ", text2Bold=" + text2Bold + ", text3Size=" + text3Size
				+ ", text3Color=" + text3Color + ", text3Bold=" + text3Bold
				+ ", text4Size=" + text4Size + ", text4Color=" + text4Color
				+ ", text4Bold=" + text4Bold + ", middleBgType=" + middleBgType
				+ ", middleBgColor=" + middleBgColor + ", middleBgPic="
				+ middleBgPic + ", middleHeight=" + middleHeight
				+ ", middleLeftPic=" + middleLeftPic + ", signPic=" + signPic
				+ ", signPicWidth=" + signPicWidth + ", signPicHeight="
				+ signPicHeight + ", bottomBgType=" + bottomBgType
				+ ", bottomBgColor=" + bottomBgColor + ", bottomBgPic="
				+ bottomBgPic + ", text5Size=" + text5Size + ", text5Color="
				+ text5Color + ", text5Bold=" + text5Bold + "]";
	}

}
