/*
 * Holds the settings of a gallery-style page as a plain mutable bean on top of BasePageVo: a
 * background kind, a background picture, its URL and a background colour, plus a size and a colour
 * for two text slots. Each accessor reads or writes one field directly, with no checks, so any
 * value, null included, is kept exactly as given.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

public class SimplePagePicGalleryVo  extends BasePageVo {

	/**
	 * Int code with no range check here; a new instance starts at 0, as do both text sizes.
	 */
	private int galleryBGType;
	private String galleryBGPic;
	private String galleryBGPicURL;
	private String galleryBGColor;
	private int text1Size;
	private String text1Color;
	private int text2Size;
	private String text2Color;
	
	public int getGalleryBGType() {
		return galleryBGType;
	}
	public void setGalleryBGType(int galleryBGType) {
		this.galleryBGType = galleryBGType;
	}
	public String getGalleryBGPic() {
		return galleryBGPic;
	}
	public void setGalleryBGPic(String galleryBGPic) {
		this.galleryBGPic = galleryBGPic;
	}
	public String getGalleryBGPicURL() {
		return galleryBGPicURL;
	}
	public void setGalleryBGPicURL(String galleryBGPicURL) {
		this.galleryBGPicURL = galleryBGPicURL;
	}
	public String getGalleryBGColor() {
		return galleryBGColor;
	}
	public void setGalleryBGColor(String galleryBGColor) {
		this.galleryBGColor = galleryBGColor;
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
}
