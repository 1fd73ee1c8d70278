/*
 * Opens an app-store page: reads the file named by xml from the application's resource directory,
 * parses it into a FunctionAppStoreVo, and starts an ACTION_VIEW intent on its Android address
 * from the main activity. Any failure, from a missing file to no app handling the URI, is printed
 * and dropped.
 */
package com.sollavan.mcd3_53.function;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sollavan.mcd.vo.functions.FunctionAppStoreVo;
import com.sollavan.mcd3_53.HQCHApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FunctionAppstore {
	private String xml;

	 

	public FunctionAppstore(String xml) {
		super();
		this.xml = xml;
	}

	private FunctionAppStoreVo funcItem;
	
	public void startFunctions() {
		try {
			File file = new File(HQCHApplication.getInstance().getResourceDir(),xml);	
  
			InputStream in = new FileInputStream(file);
			funcItem = (FunctionAppStoreVo) HQCHApplication.getInstance().mJsonParserProvider
					.getPageVoParser().parseData(in,
							FunctionAppStoreVo.class);
			Log.i("Functions Xml", funcItem.toString());

			Uri uri = Uri.parse(funcItem.getAddressAndroid());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			HQCHApplication.mainActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
