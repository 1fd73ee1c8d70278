/*
 * Holds the settings of a post page: an optional title bar with two buttons and its background,
 * the title and input text styles, the input box background, and the camera, album and location
 * button images. Each background is given by a type together with a picture and a colour. All
 * values are read-only Strings, and the class declares no setter or constructor, so they stay null
 * until something outside the class fills them.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 发表页面容器Vo: 标题栏、输入框和相机/相册/位置按钮
 */
public class DynMessageSubmitTwoVo extends BaseDynPageVo {
	/**
	 * The bar height, buttons and background only take part when this flag reads "1"; the getters
	 * still return those fields as stored, whatever the flag holds.
	 */
	private String hisBarShowFlag;//是否显示标题栏 0不显示 1显示
	private String hisBarHeight;//标题栏高度
	private String hisLeftBtnPic;//标题栏左按钮图
	private String hisRightBtnPic;//标题栏右按钮图
	private String hisBarBgType;//标题栏背景类型
	private String hisBarBgPic;//标题栏背景图
	private String hisBarBgColor;//标题栏背景颜色
	private String text1Size;//标题文字大小
	private String text1Color;//标题文字颜色
	private String text1Bold;//标题文字加粗 0不加粗 1加粗
	private String text2Size;//输入文字大小
	private String text2Color;//输入文字颜色
	private String text2Bold;//输入文字加粗 0不加粗 1加粗
	private String inputBgType;//输入框背景类型
	private String inputBgPic;//输入框背景图
	private String inputBgColor;//输入框背景颜色
	private String cameraBtnPic;//相机按钮图
	private String albumBtnPic;//相册按钮图
	private String locationBtnPic;//位置按钮图

	public String getHisBarShowFlag() {
		return hisBarShowFlag;
	}
	public String getHisBarHeight() {
		return hisBarHeight;
	}
	public String getHisLeftBtnPic() {
		return hisLeftBtnPic;
	}
	public String getHisRightBtnPic() {
		return hisRightBtnPic;
	}
	public String getHisBarBgType() {
		return hisBarBgType;
	}
	public String getHisBarBgPic() {
		return hisBarBgPic;
	}
	public String getHisBarBgColor() {
		return hisBarBgColor;
	}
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
	public String getInputBgType() {
		return inputBgType;
	}
	public String getInputBgPic() {
		return inputBgPic;
	}
	public String getInputBgColor() {
		return inputBgColor;
	}
	public String getCameraBtnPic() {
		return cameraBtnPic;
	}
	public String getAlbumBtnPic() {
		return albumBtnPic;
	}
	public String getLocationBtnPic() {
		return locationBtnPic;
	}
}
