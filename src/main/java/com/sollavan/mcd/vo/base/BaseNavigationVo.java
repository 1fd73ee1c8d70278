/*
 * Empty ContainerVo subclass for navigation bars; it adds no fields.
 */
package com.sollavan.mcd.vo.base;

public class BaseNavigationVo extends ContainerVo {
}
