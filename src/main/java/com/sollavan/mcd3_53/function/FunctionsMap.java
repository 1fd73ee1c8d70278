/*
 * Shows a location on a map. It reads the file named by xml from the resource directory into a
 * FunctionsMapVo, builds a map query of the form latitude,longitude(text), and starts an
 * ACTION_VIEW intent from the main activity, trying a named maps activity first.
 */
package com.sollavan.mcd3_53.function;

import android.content.Intent;
import android.net.Uri;

import com.sollavan.mcd.vo.functions.FunctionsMapVo;
import com.sollavan.mcd3_53.HQCHApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FunctionsMap {
	FunctionsMapVo funcItem;
	private String xml;

	public FunctionsMap(String xml) {
		super();
		this.xml = xml;
	}

	public void startFunctions() {
		try {

			File file = new File(HQCHApplication.getInstance()
					.getResourceDir(), xml);
			InputStream in = new FileInputStream(file);

			funcItem = (FunctionsMapVo) HQCHApplication.getInstance().mJsonParserProvider
					.getPageVoParser().parseData(in,
							FunctionsMapVo.class);

			// Example: 39.9, 116.4 and "Shop" give 39.9,116.4(Shop).
			final String destPoint = funcItem.getLatitude() + ","
					+ funcItem.getLongitude() + "(" + funcItem.getText() + ")";
			final String uri = "http://ditu.google.cn/maps?hl=zh&mrt=loc&q="
					+ destPoint;
			try {
				Intent i = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));
				i.addFlags(0);
				i.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				HQCHApplication.mainActivity.startActivity(i);
			} catch (Exception e) {
				// 地图应用无法启动时改用默认方式打开
				e.printStackTrace();
				// The fallback drops the explicit class, so any app that handles the URI can open
				// it. If this also fails, the outer catch prints the error.
				Intent i = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));
				i.addFlags(0);

				HQCHApplication.mainActivity.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
