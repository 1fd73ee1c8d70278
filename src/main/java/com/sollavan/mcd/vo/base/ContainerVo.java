package com.sollavan.mcd.vo.base;

/**
 * 容器文件(页面、导航条、功能、客户端配置)对应Vo的基类
 */
public class ContainerVo extends TempIdentifier {
}
