/*
 * Loads an SMS action's settings from a JSON file and, once the user confirms, sends the message
 * through the system composer or directly. startFunctions must run first: it parses the file named
 * in the constructor, from the application's resource directory, into funcItem, which every later
 * method reads. The confirm button calls sendSmsMainEnter, which picks editSendSms or autoSendSms
 * by send type.
 */
package com.sollavan.mcd3_53.function;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import com.sollavan.mcd.vo.functions.FunctionsSmsVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FunctionsSms {

	private Context context;
	private Main mainActivity;

	private String xmlName;
	
	FunctionsSmsVo funcItem;

	public FunctionsSms(Context context,String xmlName) {
		this.context = context;

		this.xmlName = xmlName;
	}

	public void startFunctions() {
		try {
			funcItem = new FunctionsSmsVo() ;
			
		    File file = new File(HQCHApplication.getInstance().getResourceDir(),xmlName);
			InputStream in = new FileInputStream(file);
			funcItem = (FunctionsSmsVo) HQCHApplication.getInstance().mJsonParserProvider.getPageVoParser().parseData(in, FunctionsSmsVo.class);

			new IphoneDialog.Builder(context).setTitle(R.string.smsAlertTitle)
					.setMessage(funcItem.getAlertText()).setPositiveButton(
							R.string.smsOk,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									sendSmsMainEnter();
								}
							})
					.setNegativeButton(R.string.smsCancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).show();
		} catch (Exception e) {
			// A missing or unparsable file ends here: the stack trace is printed, no dialog is
			// shown and nothing is sent.
			e.printStackTrace();
		}

	}

	/** Sends the message according to the configured send type */
	protected void sendSmsMainEnter() {
		// Send type 0 lets the user review the text before sending, 1 sends with no further input,
		// and any other value does nothing.
		if (funcItem.getSendType() == 0) {
			editSendSms();

		} else if (funcItem.getSendType() == 1) {
			autoSendSms();
		}
	}

	/** Edit send */
	protected void editSendSms() {

		String strDestAddress = funcItem.getAddress();
		String strMessage = funcItem.getMsg();
		// The smsto scheme with the SENDTO action opens a messaging app addressed to this number,
		// and the sms_body extra fills in the text.
		String uriString="smsto:"+strDestAddress;
		Uri uri=Uri.parse(uriString);
		Intent intent=new Intent("android.intent.action.SENDTO",uri);
		intent.putExtra("sms_body", strMessage);
		context.startActivity(intent);
	}

	/** auto send */
	protected void autoSendSms() {
		
		// The sent-status PendingIntent wraps an empty Intent and the delivery argument is null;
		// the success dialog below appears as soon as sendTextMessage returns.
		PendingIntent sentIntent=PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(funcItem.getAddress(), null, funcItem.getMsg(), sentIntent, null);
		
		new IphoneDialog.Builder(context).setTitle(R.string.smsAlertTitle)
		.setMessage(R.string.smsMsgSendSuccess).setPositiveButton(
				R.string.smsOk,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
							
					}
				}).show();
		// Of the two send paths, only this one logs the number through saveSmsOrPhone.
		HQCHApplication.getInstance().saveLog.saveSmsOrPhone("",funcItem.getAddress());
	}

}
