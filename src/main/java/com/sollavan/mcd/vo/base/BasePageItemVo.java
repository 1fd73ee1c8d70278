/*
 * Empty ItemVo subclass for page items; it adds no fields.
 */
package com.sollavan.mcd.vo.base;

public class BasePageItemVo extends ItemVo {
}
