/*
 * Describes a page with one picture, two titles and a text block. It also holds layout values for
 * a back button, the picture view, the text view, the text background and the right arrows, plus
 * bold, size and colour for two text styles. Every field, numbers and flags included, is a String,
 * so parsing and any range checks are left to the code that reads it. Accessors read or write one
 * field directly, and toString lists all fields declared here in declaration order.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

public class SimplePagePicText4Vo extends BasePageVo{
	
	/**
	 * All fields start as null and none has a default, so an unset width or flag reads as null,
	 * not 0 or false.
	 */
	private String appID;
	private String sTID;
	private String pageName;
	/**
	 * Flag held as text. This class never interprets it, so whatever string the caller supplies,
	 * an empty one included, is returned unchanged.
	 */
	private String showBackBtn;
	private String backBtnPic;
	/**
	 * Width and height are strings, so a value like 40 is stored as the text "40" and must be
	 * parsed before use in arithmetic.
	 */
	private String backBtnWidth;
	private String backBtnHeight;
	/**
	 * The four picture-view spaces and the four text-view spaces below are independent strings.
	 * Nothing ties them together or checks that they form a valid layout.
	 */
	private String picViewLeftSpace;
	private String picViewTopSpace;
	private String picViewBottomSpace;
	private String picViewRightSpace;
	/**
	 * Picture, titles and text body are stored as given, with no escaping or trimming here.
	 */
	private String pic;
	private String title1;
	private String title2;
	private String text;
	private String textViewLeftSpace;
	private String textViewTopSpace;
	private String textViewBottomSpace;
	private String textViewRightSpace;
	/**
	 * Type, colour, picture and alpha for the text background are kept side by side, and no code
	 * here makes one depend on the type value.
	 */
	private String textBgType;
	private String textBgColor;
	private String textBgPic;
	/**
	 * Alpha is text too, and no conversion or bounds are applied when it is set.
	 */
	private String textBgAlpha;
	/**
	 * The two arrow pictures share one width field and one height field.
	 */
	private String rightArrowPic1;
	private String rightArrowPic2;
	private String rightArrowPicWidth;
	private String rightArrowPicHeight;
	/**
	 * Bold, size and colour for two text styles, all as strings, unlike the int sizes used by the
	 * other page types in this package.
	 */
	private String text1Bold;
	private String text1Size;
	private String text1Color;
	private String text2Bold;
	private String text2Size;
	private String text2Color;
	
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	/**
	 * The accessor pair is named getsTID and setsTID, with the lower-case s straight after get and
	 * set. JavaBeans introspection therefore derives the property name sTID, matching the field.
	 */
	public String getsTID() {
		return sTID;
	}
	public void setsTID(String sTID) {
		this.sTID = sTID;
	}
	public String getPageName() {
		return pageName;
	}
	public void setPageName(String pageName) {
		this.pageName = pageName;
	}
	public String getShowBackBtn() {
		return showBackBtn;
	}
	public void setShowBackBtn(String showBackBtn) {
		this.showBackBtn = showBackBtn;
	}
	public String getBackBtnPic() {
		return backBtnPic;
	}
	public void setBackBtnPic(String backBtnPic) {
		this.backBtnPic = backBtnPic;
	}
	public String getBackBtnWidth() {
		return backBtnWidth;
	}
	public void setBackBtnWidth(String backBtnWidth) {
		this.backBtnWidth = backBtnWidth;
	}
	public String getBackBtnHeight() {
		return backBtnHeight;
	}
	public void setBackBtnHeight(String backBtnHeight) {
		this.backBtnHeight = backBtnHeight;
	}
	public String getPicViewLeftSpace() {
		return picViewLeftSpace;
	}
	public void setPicViewLeftSpace(String picViewLeftSpace) {
		this.picViewLeftSpace = picViewLeftSpace;
	}
	public String getPicViewTopSpace() {
		return picViewTopSpace;
	}
	public void setPicViewTopSpace(String picViewTopSpace) {
		this.picViewTopSpace = picViewTopSpace;
	}
	public String getPicViewBottomSpace() {
		return picViewBottomSpace;
	}
	public void setPicViewBottomSpace(String picViewBottomSpace) {
		this.picViewBottomSpace = picViewBottomSpace;
	}
	public String getPicViewRightSpace() {
		return picViewRightSpace;
	}
	public void setPicViewRightSpace(String picViewRightSpace) {
		this.picViewRightSpace = picViewRightSpace;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitle1() {
		return title1;
	}
	public void setTitle1(String title1) {
		this.title1 = title1;
	}
	public String getTitle2() {
		return title2;
	}
	public void setTitle2(String title2) {
		this.title2 = title2;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getTextViewLeftSpace() {
		return textViewLeftSpace;
	}
	public void setTextViewLeftSpace(String textViewLeftSpace) {
		this.textViewLeftSpace = textViewLeftSpace;
	}
	public String getTextViewTopSpace() {
		return textViewTopSpace;
	}
	public void setTextViewTopSpace(String textViewTopSpace) {
		this.textViewTopSpace = textViewTopSpace;
	}
	public String getTextViewBottomSpace() {
		return textViewBottomSpace;
	}
	public void setTextViewBottomSpace(String textViewBottomSpace) {
		this.textViewBottomSpace = textViewBottomSpace;
	}
	public String getTextViewRightSpace() {
		return textViewRightSpace;
	}
	public void setTextViewRightSpace(String textViewRightSpace) {
		this.textViewRightSpace = textViewRightSpace;
	}
	public String getTextBgType() {
		return textBgType;
	}
	public void setTextBgType(String textBgType) {
		this.textBgType = textBgType;
	}
	public String getTextBgColor() {
		return textBgColor;
	}
	public void setTextBgColor(String textBgColor) {
		this.textBgColor = textBgColor;
	}
	public String getTextBgPic() {
		return textBgPic;
	}
	public void setTextBgPic(String textBgPic) {
		this.textBgPic = textBgPic;
	}
	public String getTextBgAlpha() {
		return textBgAlpha;
	}
	public void setTextBgAlpha(String textBgAlpha) {
		this.textBgAlpha = textBgAlpha;
	}
	public String getRightArrowPic1() {
		return rightArrowPic1;
	}
	public void setRightArrowPic1(String rightArrowPic1) {
		this.rightArrowPic1 = rightArrowPic1;
	}
	public String getRightArrowPic2() {
		return rightArrowPic2;
	}
	public void setRightArrowPic2(String rightArrowPic2) {
		this.rightArrowPic2 = rightArrowPic2;
	}
	public String getRightArrowPicWidth() {
		return rightArrowPicWidth;
	}
	public void setRightArrowPicWidth(String rightArrowPicWidth) {
		this.rightArrowPicWidth = rightArrowPicWidth;
	}
	public String getRightArrowPicHeight() {
		return rightArrowPicHeight;
	}
	public void setRightArrowPicHeight(String rightArrowPicHeight) {
		this.rightArrowPicHeight = rightArrowPicHeight;
	}
	public String getText1Bold() {
		return text1Bold;
	}
	public void setText1Bold(String text1Bold) {
		this.text1Bold = text1Bold;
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
	public String getText2Bold() {
		return text2Bold;
	}
	public void setText2Bold(String text2Bold) {
		this.text2Bold = text2Bold;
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
	/**
	 * Builds one line by string concatenation in field order, and a null field prints as null.
	 * Inherited BasePageVo state does not appear, since only this class's own fields are listed.
	 */
	@Override
	public String toString() {
		return "SimplePagePicText4Vo [appID=" + appID + ", sTID=" + sTID
				+ ", pageName=" + pageName + ", showBackBtn=" + showBackBtn
				+ ", backBtnPic=" + backBtnPic + ", backBtnWidth="
				+ backBtnWidth + ", backBtnHeight=" + backBtnHeight
				+ ", picViewLeftSpace=" + picViewLeftSpace
				+ ", picViewTopSpace=" + picViewTopSpace
				+ ", picViewBottomSpace=" + picViewBottomSpace
				+ ", picViewRightSpace=" + picViewRightSpace + ", pic=" + pic
				+ ", title1=" + title1 + ", title2=" + title2 + ", text="
				+ text + ", textViewLeftSpace=" + textViewLeftSpace
				+ ", textViewTopSpace=" + textViewTopSpace
				+ ", textViewBottomSpace=" + textViewBottomSpace
				+ ", textViewRightSpace=" + textViewRightSpace
				+ ", textBgType=" + textBgType + ", textBgColor=" + textBgColor
				+ ", textBgPic=" + textBgPic + ", textBgAlpha=" + textBgAlpha
				+ ", rightArrowPic1=" + rightArrowPic1 + ", rightArrowPic2="
				+ rightArrowPic2 + ", rightArrowPicWidth=" + rightArrowPicWidth
				+ ", rightArrowPicHeight=" + rightArrowPicHeight
				+ ", text1Bold=" + text1Bold + ", text1Size=" + text1Size
				+ ", text1Color=" + text1Color + ", text2Bold=" + text2Bold
				+ ", text2Size=" + text2Size + ", text2Color=" + text2Color
				+ "]";
	}
}
