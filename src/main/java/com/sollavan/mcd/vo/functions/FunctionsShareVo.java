/*
 * Holds the text and picture file name used when sharing. Both values are read-only.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.base.ContainerVo;

/**
 * 分享功能: 分享到微博的文字和图片(资源目录下的文件名)
 */
public class FunctionsShareVo extends ContainerVo {
	private String text;//分享文字
	private String pic;//分享图片

	public String getText() {
		return text;
	}
	public String getPic() {
		return pic;
	}
}
