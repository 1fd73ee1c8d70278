/*
 * Holds up to three text blocks for a text page, each as content, size and color, read only
 * through getters. Nothing in this class assigns the fields, so until they are set from outside,
 * the strings are null and the sizes are 0.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 文本页: 最多三段文字及其大小、颜色
 */
public class SimplePageTextVo extends BasePageVo {
	/**
	 * Each content, size and color triple describes one block. The numeric suffix is the only link
	 * between the three fields of a block.
	 */
	private String text1Content;
	private int text1Size;
	private String text1Color;
	private String text2Content;
	private int text2Size;
	private String text2Color;
	private String text3Content;
	private int text3Size;
	private String text3Color;

	public String getText1Content() {
		return text1Content;
	}
	public int getText1Size() {
		return text1Size;
	}
	public String getText1Color() {
		return text1Color;
	}
	public String getText2Content() {
		return text2Content;
	}
	public int getText2Size() {
		return text2Size;
	}
	public String getText2Color() {
		return text2Color;
	}
	public String getText3Content() {
		return text3Content;
	}
	public int getText3Size() {
		return text3Size;
	}
	public String getText3Color() {
		return text3Color;
	}
}
