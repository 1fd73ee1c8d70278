package com.sollavan.mcd3_53.network.webservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Each run() makes one blocking SOAP call and posts its result to the handler's thread.
 */
public class SoapRequestThread implements Runnable {
    private String methodName;
    private ArrayList<String> param;
    private ArrayList<String> value;
    private Handler myHandler;
    private int msgWhat;
    private String nameSpace;
    private String subUrl;

    public SoapRequestThread(int msgWhat, Handler hd, ArrayList<String> mPara, ArrayList<String> mValue,
            String nameSpace, String subUrl, String mStr) {
        this.methodName = mStr;
        this.param = mPara;
        this.value = mValue;
        this.myHandler = hd;
        this.msgWhat = msgWhat;
        this.nameSpace = nameSpace;
        this.subUrl = subUrl;
    }

    public void run() {
        SoapRequest so = new SoapRequest();
        String result = so.Ksoap2ForSoap(this.methodName, this.param, this.value, nameSpace, subUrl);
        // Without a handler the call still runs, but its result is dropped.
        if (this.myHandler != null) {
            Message msg = this.myHandler.obtainMessage();
            // msgWhat lets one handler tell several requests apart; the reply is read back under
            // "soresult".
            msg.what = this.msgWhat;
            Bundle reg = new Bundle();
            reg.putString("soresult", result);
            msg.setData(reg);
            this.myHandler.sendMessage(msg);
        }
    }

}
