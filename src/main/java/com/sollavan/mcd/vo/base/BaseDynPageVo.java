/*
 * Adds the server call settings of a dynamic page to the page container fields. All values are
 * Strings, so itemNum must be parsed before it is used as a count.
 */
package com.sollavan.mcd.vo.base;

/**
 * 动态页面容器Vo: 页面的数据来自服务端的SOAP接口(命名空间、地址、方法名)
 */
public class BaseDynPageVo extends BasePageVo {
	private String itemNum;//每页条数
	private String domainName;//命名空间
	private String submitURL;//接口地址
	private String functionName;//方法名
	private String pageName;//页面名称

	public String getItemNum() {
		return itemNum;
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
	public String getPageName() {
		return pageName;
	}
}
