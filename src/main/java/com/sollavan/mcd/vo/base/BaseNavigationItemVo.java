/*
 * Empty ItemVo subclass for navigation bar items; it adds no fields.
 */
package com.sollavan.mcd.vo.base;

public class BaseNavigationItemVo extends ItemVo {
}
