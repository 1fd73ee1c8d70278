/*
 * Describes the tab navigation bar: its height, background and selected-item picture, how many
 * items fit on one screen, whether the bar slides, and the arrow pictures and widths used when it
 * does. It also sets the label size and colour.
 */
package com.sollavan.mcd.vo.navigation;

import com.sollavan.mcd.vo.base.BaseNavigationVo;

/**
 * 标签导航栏: 固定一行或带左右箭头的滑动条
 */
public class NavigationTab2Vo extends BaseNavigationVo {
	private int rowHeight;//导航栏高度
	private int bgType;//背景类型
	private String bgPic;//背景图
	private String bgColor;//背景颜色
	private String selectorPic;//选中项背景图

	/**
	 * itemCount sets how many items share the visible width. For example, with 4, a fifth item is
	 * reachable only when the bar slides.
	 */
	private int itemCount;//每屏显示项数
	/**
	 * Only the value 1 turns on sliding. The int default of 0 gives a fixed single row with no
	 * arrows.
	 */
	private int slipFlag;//是否滑动 1滑动
	private int slipWidth;//左右箭头宽度
	private String slipLeftPic;//左箭头图
	/**
	 * Each arrow has two pictures. The light picture marks that more items lie beyond that edge,
	 * and the plain one marks that none do.
	 */
	private String slipLeftLightPic;//左箭头高亮图(左边还有内容)
	private String slipRightPic;//右箭头图
	private String slipRightLightPic;//右箭头高亮图(右边还有内容)

	private int text1Size;//文字字号
	private String text1Color;//文字颜色

	public int getRowHeight() {
		return rowHeight;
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
	public String getSelectorPic() {
		return selectorPic;
	}
	public int getItemCount() {
		return itemCount;
	}
	public int getSlipFlag() {
		return slipFlag;
	}
	public int getSlipWidth() {
		return slipWidth;
	}
	public String getSlipLeftPic() {
		return slipLeftPic;
	}
	public String getSlipLeftLightPic() {
		return slipLeftLightPic;
	}
	public String getSlipRightPic() {
		return slipRightPic;
	}
	public String getSlipRightLightPic() {
		return slipRightLightPic;
	}
	public int getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
}
