package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 地图页面(各标注在单元文件中)
 */
public class SimplePageMapVo extends BasePageVo {

}
