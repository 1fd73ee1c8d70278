/*
 * Runs one SOAP call on whichever thread executes this Runnable and hands the returned string to a
 * Handler, so code on the handler's thread receives it as a Message whose what is msgWhat, under
 * the Bundle key "soresult".
 */
package com.sollavan.mcd3_53.network.webservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class SoapRequestThread implements Runnable {
    private String methodName;
    private ArrayList<String> param;
    private ArrayList<String> value;
    private Handler myHandler;
    private int msgWhat;
    private String nameSpace;
    private String subUrl;

    /**
     * The parameter and value lists are kept by reference and passed unchanged in that order.
     */
    public SoapRequestThread(int msgWhat, Handler handler, ArrayList<String> params, ArrayList<String> values,
            String nameSpace, String subUrl, String methodName) {
        this.methodName = methodName;
        this.param = params;
        this.value = values;
        this.myHandler = handler;
        this.msgWhat = msgWhat;
        this.nameSpace = nameSpace;
        this.subUrl = subUrl;
    }

    public void run() {
        SoapRequest so = new SoapRequest();
        String result = so.Ksoap2ForSoap(this.methodName, this.param, this.value, nameSpace, subUrl);
        // With a null handler the request still runs, but its result is discarded.
        if (this.myHandler != null) {
            // obtainMessage reuses a pooled Message already targeted at this handler.
            Message msg = this.myHandler.obtainMessage();
            msg.what = this.msgWhat;
            Bundle data = new Bundle();
            data.putString("soresult", result);
            msg.setData(data);
            this.myHandler.sendMessage(msg);
        }
    }

}
