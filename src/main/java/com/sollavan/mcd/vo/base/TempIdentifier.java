package com.sollavan.mcd.vo.base;

/**
 * 所有模板Vo的根类，解析器以它为界查找属性
 */
public class TempIdentifier {
}
