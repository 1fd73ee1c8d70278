/*
 * Holds one book on the shelf: content id, book name in text1 and cover address. The fields are
 * read-only through getters.
 */
package com.sollavan.mcd.vo.dynreturn;

import com.sollavan.mcd.vo.base.BaseDynReturnVo;

/**
 * 书架返回数据
 */
public class DynBookShelfReturnVo extends BaseDynReturnVo {
	private String contentId;//内容id
	private String text1;//书名
	private String picUrl;//封面地址

	public String getContentId() {
		return contentId;
	}
	public String getText1() {
		return text1;
	}
	public String getPicUrl() {
		return picUrl;
	}
}
