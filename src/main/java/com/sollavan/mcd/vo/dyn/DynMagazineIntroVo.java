/*
 * Holds the settings of a magazine introduction page. These cover three background areas (title,
 * top and button bar), each given by type, picture and colour; the cover size; five text styles;
 * the introduction heading; four button images; the targets of the directory and read buttons; and
 * the service behind the audition list. All fields are read-only Strings. The class declares no
 * setter or constructor, so each field stays null until something outside the class fills it.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 杂志简介动态页设置: 封面、文字、目录/阅读/下载/试听按钮及试听列表接口
 */
public class DynMagazineIntroVo extends BaseDynPageVo {
	private String titleBgType;//标题区背景类型
	private String titleBgPic;//标题区背景图
	private String titleBgColor;//标题区背景颜色
	private String topBgType;//上部背景类型
	private String topBgPic;//上部背景图
	private String topBgColor;//上部背景颜色
	private String topHeight;//上部高度
	private String btnBarBgType;//按钮栏背景类型
	private String btnBarBgPic;//按钮栏背景图
	private String btnBarBgColor;//按钮栏背景颜色
	private String btnBarHeight;//按钮栏高度
	private String articlePicWidth;//封面宽
	private String articlePicHeight;//封面高
	/**
	 * Each of the five numbered text groups repeats size, colour and bold as Strings, so a size
	 * such as "14" must be parsed before use, and bold is compared as text.
	 */
	private String text1Size;//文字1大小
	private String text1Color;//文字1颜色
	private String text1Bold;//文字1加粗
	private String text2Size;//文字2大小
	private String text2Color;//文字2颜色
	private String text2Bold;//文字2加粗
	private String text3Size;//文字3大小
	private String text3Color;//文字3颜色
	private String text3Bold;//文字3加粗
	private String text4Size;//文字4大小
	private String text4Color;//文字4颜色
	private String text4Bold;//文字4加粗
	private String text5Size;//文字5大小
	private String text5Color;//文字5颜色
	private String text5Bold;//文字5加粗
	private String kernelText;//简介标题文字
	private String dirBtnPic;//目录按钮图
	private String readBtnPic;//阅读按钮图
	private String downloadBtnPic;//下载按钮图
	private String playBtnPic;//试听按钮图
	/**
	 * These button target ids are Strings, unlike the int template ids in the list and grid page
	 * classes. An unset id is therefore null, not 0, and needs a null check before it is parsed.
	 */
	private String dirBtnNTID;//目录页模板id
	private String dirBtnNPID;//目录页页面id
	private String readBtnNTID;//阅读页模板id
	private String readBtnNPID;//阅读页页面id
	/**
	 * The three fields with the 2 suffix are separate Strings that name one call together:
	 * namespace, address and method. Nothing here checks whether they are empty, null or
	 * consistent with each other.
	 */
	private String domainName2;//试听列表命名空间
	private String submitURL2;//试听列表接口地址
	private String functionName2;//试听列表方法名

	public String getTitleBgType() {
		return titleBgType;
	}

	public String getTitleBgPic() {
		return titleBgPic;
	}

	public String getTitleBgColor() {
		return titleBgColor;
	}

	public String getTopBgType() {
		return topBgType;
	}

	public String getTopBgPic() {
		return topBgPic;
	}

	public String getTopBgColor() {
		return topBgColor;
	}

	public String getTopHeight() {
		return topHeight;
	}

	public String getBtnBarBgType() {
		return btnBarBgType;
	}

	public String getBtnBarBgPic() {
		return btnBarBgPic;
	}

	public String getBtnBarBgColor() {
		return btnBarBgColor;
	}

	public String getBtnBarHeight() {
		return btnBarHeight;
	}

	public String getArticlePicWidth() {
		return articlePicWidth;
	}

	public String getArticlePicHeight() {
		return articlePicHeight;
	}

	public String getText1Size() {
		return text1Size;
	}

	public String getText1Color() {
		return text1Color;
	}

	public String getText1Bold() {
		return text1Bold;
	}

	public String getText2Size() {
		return text2Size;
	}

	public String getText2Color() {
		return text2Color;
	}

	public String getText2Bold() {
		return text2Bold;
	}

	public String getText3Size() {
		return text3Size;
	}

	public String getText3Color() {
		return text3Color;
	}

	public String getText3Bold() {
		return text3Bold;
	}

	public String getText4Size() {
		return text4Size;
	}

	public String getText4Color() {
		return text4Color;
	}

	public String getText4Bold() {
		return text4Bold;
	}

	public String getText5Size() {
		return text5Size;
	}

	public String getText5Color() {
		return text5Color;
	}

	public String getText5Bold() {
		return text5Bold;
	}

	public String getKernelText() {
		return kernelText;
	}

	public String getDirBtnPic() {
		return dirBtnPic;
	}

	public String getReadBtnPic() {
		return readBtnPic;
	}

	public String getDownloadBtnPic() {
		return downloadBtnPic;
	}

	public String getPlayBtnPic() {
		return playBtnPic;
	}

	public String getDirBtnNTID() {
		return dirBtnNTID;
	}

	public String getDirBtnNPID() {
		return dirBtnNPID;
	}

	public String getReadBtnNTID() {
		return readBtnNTID;
	}

	public String getReadBtnNPID() {
		return readBtnNPID;
	}

	public String getDomainName2() {
		return domainName2;
	}

	public String getSubmitURL2() {
		return submitURL2;
	}

	public String getFunctionName2() {
		return functionName2;
	}
}
