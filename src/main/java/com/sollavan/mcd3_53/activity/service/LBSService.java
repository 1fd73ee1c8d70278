/*
 * Background service that repeatedly sends a web-service request for push messages and shows each
 * returned item as a notification that opens Main. onCreate starts a MessageThread that calls
 * getLBS in a loop. Each call starts a SoapRequestThread, whose reply reaches MyHandler as
 * "soresult" and is parsed from JSON into DynLBSReturnVo items. The service cannot be bound, and
 * onDestroy sets destroyed and interrupts the loop thread.
 */
package com.sollavan.mcd3_53.activity.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.vo.dynreturn.DynLBSReturnVo;
import com.sollavan.mcd.vo.simpleparser.JsonParserPublic;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.network.webservice.SoapRequestThread;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * lbs后台服务
 */
public class LBSService extends Service {

	JsonParserPublic jsonParse;
	private final int INITDATA_WHAT=1;
	private NotificationManager myNotiManager; 
	/**
	 * Incremented once per shown item, so each notification and its PendingIntent request code
	 * differ and earlier ones are not replaced; it restarts at 0 with each service instance.
	 */
	private int notiID=0;
	/**
	 * Request argument names and values; initArray empties both before each request and nothing
	 * adds to them, so every request is sent with empty lists.
	 */
	private ArrayList<String> param = new ArrayList<String>();
	private ArrayList<String> value = new ArrayList<String>();
	private MyHandler myHandler = new MyHandler();
	private ArrayList<DynLBSReturnVo> arrLBS;
	/** The poller started in onCreate; onDestroy ends it. */
	private MessageThread mMsgThread;
	/**
	 * volatile so the loop thread sees the write made by onDestroy.
	 */
	private volatile boolean destroyed;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		System.out.println("onStart");
		jsonParse = new JsonParserPublic();
		myNotiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mMsgThread = new MessageThread();
		mMsgThread.start();
	}
	
	@Override
	public void onDestroy() {
		destroyed = true;
		// The interrupt wakes the thread from its sleep; the catch only prints, the loop checks
		// destroyed again and ends.
		mMsgThread.interrupt();
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	private void getLBS(){
		
		initArray();
		
		// Each poll starts a new thread and does not wait for it, so a slow reply can overlap the
		// next poll.
		SoapRequestThread thread = new SoapRequestThread(INITDATA_WHAT, myHandler,param, 
				value, "http://ws.cms.sample.example",System.getProperty("mcd3.lbsServer", "http://192.168.1.109/cms/push.ws"), "getPushMsg");
		new Thread(thread).start();
	}
	
	/**
	 * Polls while HQCHApplication.isLBSopen is true, sleeping LBS_TIME between requests. Once the
	 * flag is false or the service is destroyed the loop ends, and only a new onCreate starts
	 * polling again.
	 */
	private class MessageThread extends Thread{
		@Override
		public void run() {
			while(HQCHApplication.isLBSopen && !destroyed){
				try {
					getLBS();
					Thread.sleep(HQCHApplication.LBS_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			
			}
			
			
		}
		
	}
	
	private class MyHandler extends Handler{

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result ;
			result = msg.getData().getString("soresult");
			System.out.println("获取通知:result:"+result);
			
			// These result strings are treated as no data and dropped before any parsing.
			if("404".equals(result)||"null".equals(result)||"000".equals(result)){
				return;
			}

			switch (msg.what) {
			case INITDATA_WHAT:
				Type type = new TypeToken<List<DynLBSReturnVo>>() {}.getType();
				arrLBS = (ArrayList<DynLBSReturnVo>) jsonParse.parseJson2List(result, type);
				// A null parse result shows nothing; otherwise each item gets its own notification
				// and notiID moves on by one.
				if(arrLBS!=null){
					for(int i=0;i<arrLBS.size();i++){
						showNotification(R.drawable.icon, arrLBS.get(i).getContent(),notiID,arrLBS.get(i).getAmsPid(),arrLBS.get(i).getAmsTid(),arrLBS.get(i).getContentId());
						notiID++;
					}
				}
				
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Sends pid, tid and contentid as extras to Main, with FLAG_ACTIVITY_CLEAR_TOP. The request
	 * code id keeps each PendingIntent apart, and FLAG_UPDATE_CURRENT refreshes the extras if an
	 * id repeats.
	 */
	private void showNotification(int iconId, String contentText, int id,String pid,String tid,String contentid) {
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid); 
		bundle.putString("tid", tid); 
		bundle.putString("contentid", contentid); 
		
		
		
		Intent notifyIntent = new Intent(this, Main.class);
		notifyIntent.putExtras(bundle);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent appIntent = PendingIntent.getActivity(this, id,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 通知由Notification.Builder生成(setLatestEventInfo已不存在)，8.0起需要通知渠道
		Notification.Builder builder = new Notification.Builder(this);
		// On API 26 and above the channel is created on every call, which is allowed, and the
		// builder is rebuilt with that channel.
		if (Build.VERSION.SDK_INT >= 26) {
			myNotiManager.createNotificationChannel(new NotificationChannel("lbs", getString(R.string.lbs_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "lbs");
		}
		Notification myNoti = builder.setSmallIcon(iconId).setContentTitle("").setContentText(contentText).setContentIntent(appIntent).build();
		myNoti.icon = iconId;
		myNoti.tickerText = contentText;
		// Assigning flags replaces every flag the builder set, leaving only auto-cancel, so a tap
		// removes the notification.
		myNoti.flags=Notification.FLAG_AUTO_CANCEL;
		myNoti.defaults=Notification.DEFAULT_SOUND;//这里是声音，这里是默认的声音
		myNotiManager.notify(id, myNoti);
	}
	
	/**
	 * Recreates either list if it is null, otherwise clears it in place.
	 */
	protected void initArray() {
		if (param == null) {
			param = new ArrayList<String>();
		} else {
			param.clear();
		}

		if (value == null) {
			value = new ArrayList<String>();
		} else {
			value.clear();
		}
	}

	
}
