/*
 * Holds the list total as a String, which callers must parse.
 */
package com.sollavan.mcd.vo.base;

/**
 * 服务端返回数据Vo的基类，count为列表的总条数
 */
public class BaseDynReturnVo {
	private String count;

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
