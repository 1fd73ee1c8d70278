/*
 * Callback that LoadDataProgress calls from its click handler to ask for a reload.
 */
package com.sollavan.mcd.widget;

/**
 * 加载提示被点击时重新加载数据
 */
public interface ILoadDataProgress {
	void refresh();
}
