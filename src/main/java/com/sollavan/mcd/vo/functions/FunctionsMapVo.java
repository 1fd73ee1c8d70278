/*
 * Holds a place to show on a map: latitude, longitude and a label. The coordinates are Strings, so
 * they must be parsed to numbers before building a location.
 */
package com.sollavan.mcd.vo.functions;

import com.sollavan.mcd.vo.base.ContainerVo;

/**
 * 地图功能: 在地图应用中显示一个地点
 */
public class FunctionsMapVo extends ContainerVo {
	private String latitude;//纬度
	private String longitude;//经度
	private String text;//地点说明

	public String getLatitude() {
		return latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public String getText() {
		return text;
	}
}
