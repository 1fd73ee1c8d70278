package com.sollavan.mcd.vo.dyn;

import com.sollavan.mcd.vo.base.BaseDynPageVo;

/**
 * 图文页面配置: 只用基础配置(接口信息)
 */
public class DynPicTextVo extends BaseDynPageVo {

}
