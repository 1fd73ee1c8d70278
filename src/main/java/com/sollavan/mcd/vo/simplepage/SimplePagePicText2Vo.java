/*
 * Carries a page made of three pictures and three text slots. Each picture is kept as a pair of
 * fields, and each text slot as a size, a colour and content. It extends BasePageVo and adds only
 * fields with direct get/set pairs. No method validates, converts or links one field to another,
 * so callers must fill whichever fields the page needs.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

public class SimplePagePicText2Vo extends BasePageVo{
	
    /**
     * Each picture has two independent fields, a plain value and a URL. Setting one never updates
     * the other, so both must be set whenever both are read.
     */
    private String smallPic;
    private String smallPicURL;
    private String bigPic;
    private String bigPicURL;
    
    private String remindPic;
    private String remindPicURL;

    private String pageBKColor;
    /**
     * Both ids are ints here, whereas SimplePagePicTextVo keeps its page id as a String, so values
     * copied between the two types need converting.
     */
    private int picNTemplateid;
    private int picNPageid;
    /**
     * Sizes are ints that default to 0 on a new instance. Colours and contents default to null,
     * and nothing here fills them in.
     */
    private int text1Size;
    private String text1Color;
    private String text1Content;
    private int text2Size;
    private String text2Color;
    private String text2Content;
    private int text3Size;
    private String text3Color;
    private String text3Content;
    
 
    
	
	/**
	 * Accessors are not in field order: the getter and setter for the plain smallPic field sit
	 * further down, after the remind-picture pair.
	 */
	public String getSmallPicURL() {
		return smallPicURL;
	}
	public void setSmallPicURL(String smallPicURL) { this.smallPicURL = smallPicURL; }
    
    
    public String getBigPic() {
		return bigPic;
	}
    
    
	public void setBigPic(String bigPic) { this.bigPic = bigPic; }
	
	
	public String getBigPicURL() {
		return bigPicURL;
	}
	
	
	public void setBigPicURL(String bigPicURL) {
		this.bigPicURL = bigPicURL;
	}
	
	
	public String getRemindPic() {
		return remindPic;
	}
	public void setRemindPic(String remindPic) {
		this.remindPic = remindPic;
	}
    
	
	public String getRemindPicURL() {
		return remindPicURL;
	}
	public void setRemindPicURL(String remindPicURL) {
		this.remindPicURL = remindPicURL;
	}
    
	
	public String getSmallPic() {
		return smallPic;
	}
	public void setSmallPic(String smallPic) {
		this.smallPic = smallPic;
	}
    
	
	public String getPageBKColor() {
		return pageBKColor;
	}
	public void setPageBKColor(String pageBKColor) {
		this.pageBKColor = pageBKColor;
	}
    public int getPicNTemplateid() {
		return picNTemplateid;
	}
	public void setPicNTemplateid(int picNTemplateid) {
		this.picNTemplateid = picNTemplateid;
	}
	public int getPicNPageid() {
		return picNPageid;
	}
	public void setPicNPageid(int picNPageid) {
		this.picNPageid = picNPageid;
	}
	public int getText1Size() {
		return text1Size;
	}
	public void setText1Size(int text1Size) {
		this.text1Size = text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public void setText1Color(String text1Color) {
		this.text1Color = text1Color;
	}
	public String getText1Content() {
		return text1Content;
	}
	public void setText1Content(String text1Content) {
		this.text1Content = text1Content;
	}
	public int getText2Size() {
		return text2Size;
	}
	public void setText2Size(int text2Size) {
		this.text2Size = text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
	public void setText2Color(String text2Color) {
		this.text2Color = text2Color;
	}
	public String getText2Content() {
		return text2Content;
	}
	public void setText2Content(String text2Content) {
		this.text2Content = text2Content;
	}
	public int getText3Size() {
		return text3Size;
	}
	public void setText3Size(int text3Size) {
		this.text3Size = text3Size;
	}
	public String getText3Color() {
		return text3Color;
	}
	public void setText3Color(String text3Color) {
		this.text3Color = text3Color;
	}
	public String getText3Content() {
		return text3Content;
	}
	public void setText3Content(String text3Content) {
		this.text3Content = text3Content;
	}
}
