/*
 * Holds one catalog group: its name, the group's own content id, a row background colour, and the
 * entries that belong under it.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

import java.util.ArrayList;

/**
 * 分组目录返回: 一个分组及其条目
 */
public class DynGroupCatalogReturnVo extends BaseDynReturnVo {
	private String groupName;//分组名称
	private String groupcontentId;//分组内容id
	private String bgcolor;//分组行背景颜色
	/**
	 * childVoList is the only field with a setter, and it starts as null rather than empty, so
	 * readers must check for null before iterating a group that was never given children.
	 */
	private ArrayList<DynGroupCatalogReturnChildVo> childVoList;//分组下的条目(由item数组解析)

	public String getGroupName() {
		return groupName;
	}

	public String getGroupcontentId() {
		return groupcontentId;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public ArrayList<DynGroupCatalogReturnChildVo> getChildVoList() {
		return childVoList;
	}
	public void setChildVoList(ArrayList<DynGroupCatalogReturnChildVo> childVoList) {
		this.childVoList = childVoList;
	}
}
