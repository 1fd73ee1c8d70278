/*
 * Read-only page container settings: which template and page to show, whether the top and bottom
 * bars appear and which pages fill them, and the background.
 */
package com.sollavan.mcd.vo.base;

/**
 * 页面容器Vo: 模板、页面、上下导航条和背景
 */
public class BasePageVo extends ContainerVo {
	/**
	 * Int fields default to 0 when never set, which means no top bar, no bottom bar and no
	 * background.
	 */
	private int templateid;//模板id
	private String pageid;//页面id
	private String showName;//页面名称
	private int tFlag;//是否显示上导航条 0不显示 1显示
	private int tTemplateid;//上导航条模板id
	private String tPageid;//上导航条页面id
	private int bFlag;//是否显示下导航条 0不显示 1显示
	private int bTemplateid;//下导航条模板id
	private String bPageid;//下导航条页面id
	private int bgType;//背景类型 0无 1颜色 2图片
	private String bgPic;//背景图
	private String bgColor;//背景颜色

	public int getTemplateid() {
		return templateid;
	}
	public String getPageid() {
		return pageid;
	}
	public String getShowName() {
		return showName;
	}
	public int gettFlag() {
		return tFlag;
	}
	public int gettTemplateid() {
		return tTemplateid;
	}
	public String gettPageid() {
		return tPageid;
	}
	public int getbFlag() {
		return bFlag;
	}
	public int getbTemplateid() {
		return bTemplateid;
	}
	public String getbPageid() {
		return bPageid;
	}
	public int getBgType() {
		return bgType;
	}
	public String getBgPic() {
		return bgPic;
	}
	public String getBgColor() {
		return bgColor;
	}
}
