/*
 * One entry of the bottom menu on an audio page: its icon, its function code, the next page it
 * opens, and the namespace, address and method of the service it calls. All fields are read-only
 * through the getters, and the int template id reads 0 when unset while the other fields read
 * null.
 */
package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageItemVo;

/**
 * 音频动态页底部菜单项
 */
public class DynMp3PageItemVo extends BaseDynPageItemVo {
	private String pic;//菜单图标
	private String funType;//功能类型 0下一页 1分享 2收藏 3好评 4下载
	private int nTemplateid;//下一页模板id
	private String nPageid;//下一页页面id
	private String domainName;//命名空间
	private String submitURL;//接口地址
	private String functionName;//方法名

	public String getPic() {
		return pic;
	}

	public String getFunType() {
		return funType;
	}

	public int getnTemplateid() {
		return nTemplateid;
	}

	public String getnPageid() {
		return nPageid;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getSubmitURL() {
		return submitURL;
	}

	public String getFunctionName() {
		return functionName;
	}
}
