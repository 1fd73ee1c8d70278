/*
 * Models a page with one picture and up to three text slots, extending BasePageVo with plain
 * get/set pairs and no logic. The picture is kept both as a value and as a URL, each set
 * independently, and each text slot has an int size, a colour and content.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 一图N字
 */
public class SimplePagePicTextVo extends BasePageVo{
	
    /**
     * Storing pic does not fill picURL, or the reverse.
     */
    private String pic;
    private String picURL;
    /**
     * The template id is an int with default 0, while the page id below is a String with default
     * null; SimplePagePicText2Vo stores both ids as ints.
     */
    private int picNTemplateid;
    private String picNPageid;
    /**
     * Sizes default to 0, and colours and contents to null, until set. No setter rejects negative
     * sizes or empty text.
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
    
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getPicURL() {
		return picURL;
	}
	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}
	public int getPicNTemplateid() {
		return picNTemplateid;
	}
	public void setPicNTemplateid(int picNTemplateid) {
		this.picNTemplateid = picNTemplateid;
	}
	public String getPicNPageid() {
		return picNPageid;
	}
	public void setPicNPageid(String picNPageid) {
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
