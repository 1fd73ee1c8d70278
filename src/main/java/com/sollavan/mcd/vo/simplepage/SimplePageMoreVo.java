package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 更多(设置) 页面容器: 只用到基类的背景
 */
public class SimplePageMoreVo extends BasePageVo {

}
