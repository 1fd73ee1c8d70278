/*
 * Read-only layout of the tab menu bar: which side it sits on, item size, scrolling, and the bar
 * background. The look of each tab lives in SimplePageOption1ItemVo.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 选项卡 页面容器: 菜单位置、尺寸、是否滚动和菜单背景
 */
public class SimplePageOptionVo extends BasePageVo {
	/**
	 * Positions start at 1, so an unset 0 matches none of them.
	 */
	private int optionPosition;//菜单位置 1上 2下 3左 4右
	private int optionHeight;//菜单项高
	private int optionWidth;//菜单项宽
	/**
	 * A string flag, and the two slip pictures pair with it.
	 */
	private String optionSlipFlag;//是否滚动 0不滚动
	private int optionCardBgType;//菜单背景类型 0透明 1颜色 2图片
	private String optionCardBgColor;
	private String optionCardBgPic;
	private String optionSlipLeftPic;//左(上)指示图
	private String optionSlipRightPic;//右(下)指示图

	public int getOptionPosition() {
		return optionPosition;
	}
	public int getOptionHeight() {
		return optionHeight;
	}
	public int getOptionWidth() {
		return optionWidth;
	}
	public String getOptionSlipFlag() {
		return optionSlipFlag;
	}
	public int getOptionCardBgType() {
		return optionCardBgType;
	}
	public String getOptionCardBgColor() {
		return optionCardBgColor;
	}
	public String getOptionCardBgPic() {
		return optionCardBgPic;
	}
	public String getOptionSlipLeftPic() {
		return optionSlipLeftPic;
	}
	public String getOptionSlipRightPic() {
		return optionSlipRightPic;
	}
}
