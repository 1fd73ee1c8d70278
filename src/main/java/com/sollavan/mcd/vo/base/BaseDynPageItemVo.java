/*
 * Empty ItemVo subclass marking items of dynamic pages; it adds no fields.
 */
package com.sollavan.mcd.vo.base;

public class BaseDynPageItemVo extends ItemVo {
}
