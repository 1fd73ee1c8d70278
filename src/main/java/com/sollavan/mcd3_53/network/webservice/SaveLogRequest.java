/*
 * Sends registration, favourite, rating and call records to a SOAP logging service, each on its
 * own background thread. Every method fills two parallel lists of parameter names and values, then
 * hands them with a message code to a SoapRequestThread and starts it. Where a MyHandler is
 * passed, replies delivered to it are handled on the thread that created it. There handleMessage
 * updates a flag or shows a toast based on the result string.
 */
package com.sollavan.mcd3_53.network.webservice;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sollavan.mcd3_53.HQCHApplication;

import java.util.ArrayList;

public class SaveLogRequest {

	/**
	 * Message codes that tie a request to its branch in MyHandler.handleMessage.
	 */
	private final static int REG_APP_WHAT = 1; // 注册应用
	private final static int COLLECTION_WHAT = 2; // 收藏
	private final static int RECOMMEND_WHAT = 3; // 推荐
	private final static int DOWNLOAD_WHAT = 4; // 下载
	private final static int SHARE_WHAT = 5; // 分享

	// 日志服务器地址，可用 -Dmcd3.logServer=... 改写
	static final String LOG_URL = System.getProperty("mcd3.logServer", "http://203.0.113.48:8080/cms/mutual.ws");

	public void collection(String params, String namespace, String url,
			String methodname, int collectionType) {
		ArrayList<String> nameArrayList = new ArrayList<String>();
		ArrayList<String> valueArrayList = new ArrayList<String>();
		nameArrayList.add("json");
		valueArrayList.add(params);
		int msgWhat = 0;

		// Only the known action codes pass through. Any other collectionType, including
		// REG_APP_WHAT, leaves msgWhat at 0, which MyHandler ignores.
		switch (collectionType) {
		case COLLECTION_WHAT:
			msgWhat = COLLECTION_WHAT;
			break;
		case RECOMMEND_WHAT:
			msgWhat = RECOMMEND_WHAT;
			break;
		case DOWNLOAD_WHAT:
			msgWhat = DOWNLOAD_WHAT;
			break;
		case SHARE_WHAT:
			msgWhat = SHARE_WHAT;
			break;
		default:
			break;
		}

		// new MyHandler() binds to the calling thread's Looper, so collection must be called from
		// a thread that has one, such as the main thread.
		SoapRequestThread requestThread = new SoapRequestThread(msgWhat,
				new MyHandler(), nameArrayList, valueArrayList, namespace, url,
				methodname);
		new Thread(requestThread).start();
	}

	/**
	 * 注册应用
	 */
	public void regApp() {

		ArrayList<String> nameArrayList = new ArrayList<String>();
		ArrayList<String> valueArrayList = new ArrayList<String>();

		nameArrayList.add("json");
		// The registration payload is a JSON object built by string concatenation; deviceToken is
		// always sent empty.
		valueArrayList.add("{\"OSName\":\"" + HQCHApplication.SYSTEM
				+ "\",\"number\":\"" + HQCHApplication.PHONE_NUMBER
				+ "\",\"deviceToken\":\"\",\"deviceType\":\""
				+ HQCHApplication.MODEL + "\",\"OSVersion\":\""
				+ HQCHApplication.SDK + "\"} ");
		SoapRequestThread requestThread = new SoapRequestThread(
				REG_APP_WHAT, new MyHandler(), nameArrayList, valueArrayList,
				"http://ws.cms.vendor.example", LOG_URL,
				"registerTerminal");
		new Thread(requestThread).start();

	}

	/**
	 * 保存点击记录
	 */
	public void saveSmsOrPhone(String callerno, String calledno) {
		ArrayList<String> nameArrayList = new ArrayList<String>();
		ArrayList<String> valueArrayList = new ArrayList<String>();
		nameArrayList.add("appId");
		valueArrayList.add(HQCHApplication.CLIENT_FLAG);
		nameArrayList.add("appVersion");
		valueArrayList.add(HQCHApplication.SDK);
		nameArrayList.add("idenfityId");
		valueArrayList.add("");// 国际码
		nameArrayList.add("callerno");
		valueArrayList.add(callerno);
		nameArrayList.add("calledno");
		valueArrayList.add(calledno);
		// No handler is passed, so no reply reaches MyHandler for this call.
		SoapRequestThread requestThread = new SoapRequestThread(
				COLLECTION_WHAT, null, nameArrayList, valueArrayList,
				"http://ws.cms.vendor.example", LOG_URL, "call");
		new Thread(requestThread).start();
	}

	public void recommend(String callerno, String calledno) {
		ArrayList<String> nameArrayList = new ArrayList<String>();
		ArrayList<String> valueArrayList = new ArrayList<String>();
		nameArrayList.add("appId");
		valueArrayList.add(HQCHApplication.CLIENT_FLAG);
		nameArrayList.add("appVersion");
		valueArrayList.add(HQCHApplication.SDK);
		nameArrayList.add("idenfityId");
		valueArrayList.add("");// 国际码
		nameArrayList.add("callerno");
		valueArrayList.add(callerno);
		nameArrayList.add("calledno");
		valueArrayList.add(calledno);
		// Sends exactly the same request as saveSmsOrPhone: the remote method "call" with
		// COLLECTION_WHAT and no handler.
		SoapRequestThread requestThread = new SoapRequestThread(
				COLLECTION_WHAT, null, nameArrayList, valueArrayList,
				"http://ws.cms.vendor.example", LOG_URL, "call");
		new Thread(requestThread).start();
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies arrive under the Bundle key "soresult"; a missing key yields null, which
			// falls into the failure branches.
			String result = msg.getData().getString("soresult");
			switch (msg.what) {
			case REG_APP_WHAT:
				// Only a reply of "1" marks registration as logged; any other reply leaves the
				// flag unchanged.
				if ("1".equals(result)) {
					HQCHApplication.mHelper.updateLogFlag();
				}
				break;
			case COLLECTION_WHAT:
				// For favourites and ratings, "1" means success and "-1" means already done;
				// anything else is reported as failure.
				if ("1".equals(result)) {
					Toast.makeText(HQCHApplication.mainActivity, "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else if ("-1".equals(result)) {
					Toast.makeText(HQCHApplication.mainActivity, "您已收藏过",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(HQCHApplication.mainActivity, "收藏失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RECOMMEND_WHAT:
				if ("1".equals(result)) {
					Toast.makeText(HQCHApplication.mainActivity, "好评成功",
							Toast.LENGTH_SHORT).show();
				} else if ("-1".equals(result)) {
					Toast.makeText(HQCHApplication.mainActivity, "您已好评过",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(HQCHApplication.mainActivity, "好评失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

}
