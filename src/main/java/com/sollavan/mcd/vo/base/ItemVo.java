package com.sollavan.mcd.vo.base;

/**
 * 单元文件中每个单元对应Vo的基类
 */
public class ItemVo extends TempIdentifier {
}
