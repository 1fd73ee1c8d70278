package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 360度展示页面(图片在单元文件中)
 */
public class SimplePageView360Vo extends BasePageVo {

}
