/*
 * Holds the settings of a page built around a web URL and a bar: a show flag, a bar type, a
 * colour, an alpha and several bar pictures, each kept as a value and URL pair. It extends
 * BasePageVo and only stores values through direct get/set pairs, with no checks.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

public class SimplePageWebVo extends BasePageVo {

	/**
	 * Flag and type are ints defaulting to 0, and nothing here restricts them to particular codes.
	 */
	private int barShowFlag;
	/**
	 * Each of the left, right, Elicit, Lead and plain bar pictures has a value field and a URL
	 * field, set separately.
	 */
	private String barLeftPic;
	private String barLeftPicURL;
	private String barRightPic;
	private String barRightPicURL;
	private String barElicitPic;
	private String barElicitPicURL;
	private String barLeadPic;
	private String barLeadPicURL;
	private String webURL;
	private int barType;
	private String barColor;
	private String barPic;
	private String barPicURL;
	
	/**
	 * Starts at -1 rather than the int default 0, so an alpha that was never set can be told apart
	 * from an explicit 0. setBarAlpha accepts any int, so -1 can also be set back.
	 */
	private int barAlpha = -1;

	public int getBarShowFlag() {
		return barShowFlag;
	}
	public void setBarShowFlag(int barShowFlag) {
		this.barShowFlag = barShowFlag;
	}
	public String getWebURL() {
		return webURL;
	}
	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}
	public String getBarElicitPic() {
		return barElicitPic;
	}
	public void setBarElicitPic(String barElicitPic) {
		this.barElicitPic = barElicitPic;
	}
	public String getBarElicitPicURL() {
		return barElicitPicURL;
	}
	public void setBarElicitPicURL(String barElicitPicURL) {
		this.barElicitPicURL = barElicitPicURL;
	}
	public String getBarLeadPic() {
		return barLeadPic;
	}
	public void setBarLeadPic(String barLeadPic) {
		this.barLeadPic = barLeadPic;
	}
	public String getBarLeadPicURL() {
		return barLeadPicURL;
	}
	public void setBarLeadPicURL(String barLeadPicURL) {
		this.barLeadPicURL = barLeadPicURL;
	}
	public String getBarLeftPic() {
		return barLeftPic;
	}
	public void setBarLeftPic(String barLeftPic) {
		this.barLeftPic = barLeftPic;
	}
	public String getBarLeftPicURL() {
		return barLeftPicURL;
	}
	public void setBarLeftPicURL(String barLeftPicURL) {
		this.barLeftPicURL = barLeftPicURL;
	}
	public String getBarRightPic() {
		return barRightPic;
	}
	public void setBarRightPic(String barRightPic) {
		this.barRightPic = barRightPic;
	}
	public String getBarRightPicURL() {
		return barRightPicURL;
	}
	public void setBarRightPicURL(String barRightPicURL) {
		this.barRightPicURL = barRightPicURL;
	}
	public int getBarAlpha() {
		return barAlpha;
	}
	public void setBarAlpha(int barAlpha) {
		this.barAlpha = barAlpha;
	}
	public int getBarType() {
		return barType;
	}
	public void setBarType(int barType) {
		this.barType = barType;
	}
	public String getBarColor() {
		return barColor;
	}
	public void setBarColor(String barColor) {
		this.barColor = barColor;
	}
	public String getBarPic() {
		return barPic;
	}
	public void setBarPic(String barPic) {
		this.barPic = barPic;
	}
	public String getBarPicURL() {
		return barPicURL;
	}
	public void setBarPicURL(String barPicURL) {
		this.barPicURL = barPicURL;
	}	
}
