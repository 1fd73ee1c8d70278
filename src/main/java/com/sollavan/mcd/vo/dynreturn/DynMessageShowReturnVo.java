/*
 * Holds five positional strings for a message display page, read-only, with no further meaning
 * stated in the code. Any ret field left unfilled returns null.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 留言显示页面的数据: ret1-ret4显示在上部, ret5显示在下部
 */
public class DynMessageShowReturnVo extends BaseDynReturnVo {
	private String ret1;
	private String ret2;
	private String ret3;
	private String ret4;
	private String ret5;

	public String getRet1() {
		return ret1;
	}
	public String getRet2() {
		return ret2;
	}
	public String getRet3() {
		return ret3;
	}
	public String getRet4() {
		return ret4;
	}
	public String getRet5() {
		return ret5;
	}
}
