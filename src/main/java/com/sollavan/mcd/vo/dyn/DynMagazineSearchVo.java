/*
 * Carries the search bar's display settings as string fields with plain getters and setters:
 * background type, colour and picture, cancel and clear button pictures, prompt text and two key
 * pictures. Nothing is validated or parsed, and unset fields are null.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 搜索栏相关配置信息
 *
 */
public class DynMagazineSearchVo extends BaseDynPageVo{
	private String appID;
	/**
	 * Stored as given; the class does not choose between searchBarBGColor and searchBarBGPic.
	 */
	private String searchBarBGType;//背景类型 0颜色后取背景图
	private String searchBarBGColor;//背景颜色
	private String searchBarBGPic;//背景图
	private String searchBarButtonPic;//取消按钮图
	private String searchBarClearBtnPic;//清除按钮图片
	/**
	 * The field and its accessors share this spelling, so the bean property is serachPrompt.
	 */
	private String serachPrompt;
	/**
	 * Like the other fields, these two picture values are kept as text without checks.
	 */
	private String keyLeftPic;
	private String keyBgPic;
	
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public String getSearchBarBGType() {
		return searchBarBGType;
	}
	public void setSearchBarBGType(String searchBarBGType) {
		this.searchBarBGType = searchBarBGType;
	}
	public String getSearchBarBGColor() {
		return searchBarBGColor;
	}
	public void setSearchBarBGColor(String searchBarBGColor) {
		this.searchBarBGColor = searchBarBGColor;
	}
	public String getSearchBarBGPic() {
		return searchBarBGPic;
	}
	public void setSearchBarBGPic(String searchBarBGPic) {
		this.searchBarBGPic = searchBarBGPic;
	}
	public String getSearchBarButtonPic() {
		return searchBarButtonPic;
	}
	public void setSearchBarButtonPic(String searchBarButtonPic) {
		this.searchBarButtonPic = searchBarButtonPic;
	}
	public String getSearchBarClearBtnPic() {
		return searchBarClearBtnPic;
	}
	public void setSearchBarClearBtnPic(String searchBarClearBtnPic) {
		this.searchBarClearBtnPic = searchBarClearBtnPic;
	}
	public String getSerachPrompt() {
		return serachPrompt;
	}
	public void setSerachPrompt(String serachPrompt) {
		this.serachPrompt = serachPrompt;
	}
	public String getKeyLeftPic() {
		return keyLeftPic;
	}
	public void setKeyLeftPic(String keyLeftPic) {
		this.keyLeftPic = keyLeftPic;
	}
	public String getKeyBgPic() {
		return keyBgPic;
	}
	public void setKeyBgPic(String keyBgPic) {
		this.keyBgPic = keyBgPic;
	}
	
	
}
