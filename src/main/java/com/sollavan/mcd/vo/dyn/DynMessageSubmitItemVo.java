/*
 * Describes one field of a message form: its input kind, the parameter name its value is submitted
 * under, its label and hint, whether it is required, where the label sits, and the sizes that
 * apply to text or picture input. All values are read-only Strings, so the type code and the flags
 * are compared as text. For example, "1".equals(type) picks phone input, and any other code falls
 * through to plain text.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageItemVo;

/**
 * 留言提交页面的一个表单项。type: 1电话 2邮箱 3日期时间 4图片 其他为文本
 */
public class DynMessageSubmitItemVo extends BaseDynPageItemVo {
	private String type;//类型 1电话 2邮箱 3时间 4图片 其他文本
	private String key;//提交时的参数名
	private String title;//标题
	private String placeHolder;//输入框提示文字
	private String fillFlag;//是否必填 0否 1是
	private String titlePos;//标题位置 0在输入框上方 其他在左侧
	private String inputWidth;//输入框宽
	private String inputHeight;//输入框高
	private String textCount;//最多字数
	private String picWidth;//图片宽
	private String picHeight;//图片高
	private String defaultPic;//默认图片

	public String getType() {
		return type;
	}
	public String getKey() {
		return key;
	}
	public String getTitle() {
		return title;
	}
	public String getPlaceHolder() {
		return placeHolder;
	}
	public String getFillFlag() {
		return fillFlag;
	}
	public String getTitlePos() {
		return titlePos;
	}
	public String getInputWidth() {
		return inputWidth;
	}
	public String getInputHeight() {
		return inputHeight;
	}
	public String getTextCount() {
		return textCount;
	}
	public String getPicWidth() {
		return picWidth;
	}
	public String getPicHeight() {
		return picHeight;
	}
	public String getDefaultPic() {
		return defaultPic;
	}
}
