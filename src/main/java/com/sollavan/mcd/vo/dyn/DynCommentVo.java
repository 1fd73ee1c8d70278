package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * Holds a comment page's display settings as string fields, each with a plain getter and setter:
 * head picture, text and row backgrounds, divider, three text styles, send button and send area.
 * Nothing is parsed or checked, so sizes, colours and 0/1 flags stay as the text they were set to,
 * and every field is null until its setter runs. Flags are not tied to the fields they choose
 * between, so the reader of this object decides, for example, whether textBgType picks textBgColor
 * or the two pictures.
 */
public class DynCommentVo extends BaseDynPageVo{
	private String headPicShow;//是否显示商品头图 0不显示 1显示
	private String headPic;//商品头图
	/**
	 * Width and height are text; turning them into pixels needs parsing, and Integer.parseInt
	 * throws on null or an empty string.
	 */
	private String headPicWidth;//商品头图宽
	private String headPicHeight;//商品头图高
	
	//文字背景
	private String textBgType;//背景类型 0颜色  1背景图
	/**
	 * Colour text is kept as given, with no format check; parsing it is left to the reader.
	 */
	private String textBgColor;//文本框的背景颜色
	private String textBgPic1;//文本框背景图1
	private String textBgPic2;//文本框背景图2
	
	//行背景
	private String rowBgPic;//行背景图
	/**
	 * These three sit in the row background block but are independent values; the class assembles
	 * no request or address from them.
	 */
	private String domainName2;//域名
	private String functionName2;//接口名称
	private String param21;//商品ID
	private String appID;
	private String rowBgType;//列表背景类型0颜色 1图片
	/**
	 * The class keeps two row colours but applies no rule on when each is used.
	 */
	private String rowBgColor1;//列表背景颜色1
	private String rowBgColor2;//列表背景颜色2
	
	//分隔条
	private String dividerType;//分隔条类型
	private String dividerColor;//分隔条颜色
	private String dividerPic;//分隔条图片
	/**
	 * Also text, like the head picture sizes, so a zero or blank height is passed on as given.
	 */
	private String dividerHeight;//分隔条高度
	
	//文字属性
	private String text1Bold;//文本属性1字体加粗 0不加粗 1加粗
	private String text1Size;//文本属性1字体大小
	private String text1Color;//文本属性1字体颜色
	
	/**
	 * Same three values as text1; the groups are independent, and none falls back to another when
	 * null.
	 */
	private String text2Bold;//文本属性2字体加粗 0不加粗 1加粗
	private String text2Size;//文本属性2字体大小
	private String text2Color;//文本属性2字体颜色
	
	private String text3Bold;//文本属性3字体加粗 0不加粗 1加粗
	private String text3Size;//文本属性3字体大小
	private String text3Color;//文本属性3字体颜色
	
	//发表按钮
	private String sendButtonPic;//发表按钮图
	/**
	 * The placeholder text is stored as is, with no default when it is null.
	 */
	private String sendPlaceHolder;//评论输入框的默认显示文字
	
	//发表背景
	private String sendBgType;//发表背景类型 0颜色 1图片
	private String sendBgColor;//发表背景色
	private String sendBgPic;//发表背景图
	
	//发表动作
	private String submitURL2;
	
	public String getHeadPicShow() {
		return headPicShow;
	}
	/**
	 * Accepts any string, including null or values other than 0 and 1; no check happens here.
	 */
	public void setHeadPicShow(String headPicShow) {
		this.headPicShow = headPicShow;
	}
	public String getHeadPic() {
		return headPic;
	}
	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}
	public String getHeadPicWidth() {
		return headPicWidth;
	}
	public void setHeadPicWidth(String headPicWidth) {
		this.headPicWidth = headPicWidth;
	}
	public String getHeadPicHeight() {
		return headPicHeight;
	}
	public void setHeadPicHeight(String headPicHeight) {
		this.headPicHeight = headPicHeight;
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
	public String getTextBgPic1() {
		return textBgPic1;
	}
	public void setTextBgPic1(String textBgPic1) {
		this.textBgPic1 = textBgPic1;
	}
	public String getTextBgPic2() {
		return textBgPic2;
	}
	public void setTextBgPic2(String textBgPic2) {
		this.textBgPic2 = textBgPic2;
	}
	public String getRowBgPic() {
		return rowBgPic;
	}
	public void setRowBgPic(String rowBgPic) {
		this.rowBgPic = rowBgPic;
	}
	/**
	 * Returns null unless setAppID was called; no value is derived from other fields.
	 */
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public String getRowBgType() {
		return rowBgType;
	}
	public void setRowBgType(String rowBgType) {
		this.rowBgType = rowBgType;
	}
	public String getRowBgColor1() {
		return rowBgColor1;
	}
	public void setRowBgColor1(String rowBgColor1) {
		this.rowBgColor1 = rowBgColor1;
	}
	public String getRowBgColor2() {
		return rowBgColor2;
	}
	public void setRowBgColor2(String rowBgColor2) {
		this.rowBgColor2 = rowBgColor2;
	}
	public String getDividerType() {
		return dividerType;
	}
	public void setDividerType(String dividerType) {
		this.dividerType = dividerType;
	}
	public String getDividerColor() {
		return dividerColor;
	}
	public void setDividerColor(String dividerColor) {
		this.dividerColor = dividerColor;
	}
	public String getDividerPic() {
		return dividerPic;
	}
	public void setDividerPic(String dividerPic) {
		this.dividerPic = dividerPic;
	}
	public String getDividerHeight() {
		return dividerHeight;
	}
	public void setDividerHeight(String dividerHeight) {
		this.dividerHeight = dividerHeight;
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
	public String getText3Bold() {
		return text3Bold;
	}
	public void setText3Bold(String text3Bold) {
		this.text3Bold = text3Bold;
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
	public String getSendButtonPic() {
		return sendButtonPic;
	}
	public void setSendButtonPic(String sendButtonPic) {
		this.sendButtonPic = sendButtonPic;
	}
	public String getSendPlaceHolder() {
		return sendPlaceHolder;
	}
	public void setSendPlaceHolder(String sendPlaceHolder) {
		this.sendPlaceHolder = sendPlaceHolder;
	}
	public String getSendBgType() {
		return sendBgType;
	}
	public void setSendBgType(String sendBgType) {
		this.sendBgType = sendBgType;
	}
	public String getSendBgColor() {
		return sendBgColor;
	}
	public void setSendBgColor(String sendBgColor) {
		this.sendBgColor = sendBgColor;
	}
	public String getSendBgPic() {
		return sendBgPic;
	}
	public void setSendBgPic(String sendBgPic) {
		this.sendBgPic = sendBgPic;
	}
	public String getSubmitURL2() {
		return submitURL2;
	}
	public void setSubmitURL2(String submitURL2) {
		this.submitURL2 = submitURL2;
	}
	/**
	 * Declared in the row block but accessed last; this order has no effect on behaviour.
	 */
	public String getDomainName2() {
		return domainName2;
	}
	public void setDomainName2(String domainName2) {
		this.domainName2 = domainName2;
	}
	public String getFunctionName2() {
		return functionName2;
	}
	public void setFunctionName2(String functionName2) {
		this.functionName2 = functionName2;
	}
	public String getParam21() {
		return param21;
	}
	public void setParam21(String param21) {
		this.param21 = param21;
	}
	
}
