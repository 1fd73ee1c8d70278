/*
 * Fields are set once in the constructor and read by run. run sends the result string under the
 * Bundle key "soresult", with what set to msgWhat, which is the form SaveLogRequest's handler
 * reads.
 */
package com.sollavan.mcd3_53.network.webservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 在线程中调用Ksoap2ForString，并把结果通过Handler发回
 */
public class SoapRequestString implements Runnable {
	private String methodName;
	private String param;
	private String value;
	private Handler myHandler;
	private int msgWhat;

	private String nameSpace;
	private String subUrl;

	public SoapRequestString(int msgWhat, Handler myHandler, String param,
			String value, String nameSpace, String subUrl, String methodname) {
		this.methodName = methodname;
		this.param = param;
		this.value = value;
		this.myHandler = myHandler;
		this.msgWhat = msgWhat;
		this.nameSpace = nameSpace;
		this.subUrl = subUrl;
	}

	public void run() {
		SoapRequest sor = new SoapRequest();
		String retStr = sor.Ksoap2ForString(methodName, param, value,
				nameSpace, subUrl);
		// With a null handler the call still runs and its result is dropped.
		if (myHandler != null) {
			Message msg = Message.obtain();
			msg.what = msgWhat;
			Bundle bundle = new Bundle();
			bundle.putString("soresult", retStr);
			msg.setData(bundle);
			myHandler.sendMessage(msg);
		}
	}
}
