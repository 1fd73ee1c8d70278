/*
 * Starts a SoapRequestThread on a new background thread from the given request details.
 */
package com.sollavan.mcd3_53.base;

import android.os.Handler;
import android.os.Message;

import com.sollavan.mcd3_53.network.webservice.SoapRequestThread;

import java.util.ArrayList;

/**
 * 异步的Handler
 */
public class ADHandler extends Handler{
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
	/**
	 * Returns at once; results go to the passed handler, not this one.
	 */
	public void doSoapRequest(int requestType,Handler handler,ArrayList<String> requestMethodNames,ArrayList<String> requestParams,String namespace,String url,String methodName)
	{
		SoapRequestThread th = new SoapRequestThread(requestType, handler, requestMethodNames, requestParams,namespace, url,methodName);
		new Thread(th).start();
	}
	
	
}
