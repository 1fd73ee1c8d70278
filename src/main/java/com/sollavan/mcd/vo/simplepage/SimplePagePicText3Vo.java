/*
 * Read-only page that names one local html file.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 本地网页: 资源目录下的html文件
 */
public class SimplePagePicText3Vo extends BasePageVo {
	private String htmlFile;//html文件名

	public String getHtmlFile() {
		return htmlFile;
	}
}
