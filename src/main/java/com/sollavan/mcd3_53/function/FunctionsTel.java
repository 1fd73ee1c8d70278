/*
 * Reads a phone-call action from a JSON file, asks the user to confirm the number, then dials it
 * and logs it. startFunctions fills funcItem, which callTel later reads, so callTel depends on a
 * successful startFunctions. phoneDialog works apart from that state and confirms and dials
 * whatever number it is given.
 */
package com.sollavan.mcd3_53.function;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sollavan.mcd.vo.functions.FunctionsTelVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FunctionsTel
{

	private Context context;
	private Main mainActivity;
	private String jsonName;
	FunctionsTelVo funcItem;

	public FunctionsTel(Context context, String jsonName)
	{
		this.context = context;
		this.jsonName = jsonName;
	}

	public void startFunctions()
	{

		funcItem = new FunctionsTelVo();
		File file = new File(HQCHApplication.instance.getResourceDir(),
				jsonName);
		try {
			InputStream fin = new FileInputStream(file);
			funcItem = (FunctionsTelVo) HQCHApplication.instance.mJsonParserProvider
					.getPageVoParser().parseData(fin, FunctionsTelVo.class);		
			// A parser that returns null is turned into an exception so that it reaches the same
			// catch as read errors.
			if (funcItem == null) throw new IOException(jsonName + " is empty or not JSON");
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the user sees a short toast with the exception message, and the
			// method returns before any dialog is built.
			Toast.makeText(context, "电话拨打失败:"+e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		new IphoneDialog.Builder(context).setTitle(R.string.telAlertTitle)
				.setMessage("确定拨打：" + funcItem.getCalled() + " 吗？").setPositiveButton(
						R.string.telOk, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
                                callTel();
							}
						}).setNegativeButton(R.string.telCancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
	}

	protected void callTel() {
		// ACTION_CALL dials at once without showing the dialer, which on Android needs the
		// CALL_PHONE permission; the number goes into the tel URI as it is.
		Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + funcItem.getCalled()));
		context.startActivity(mIntent);
		HQCHApplication.instance.saveLog.saveSmsOrPhone("",
				funcItem.getCalled());
	}
	/**
	* 弹出对话框提示拨打电话
	* @param phone  要拨打的电话号码
	* @param context
	*/
	public void phoneDialog(final String phone,final Context context) {
		// The dialog is built on the application's stored main activity, while the call is started
		// through the context argument.
		AlertDialog.Builder builder = new AlertDialog.Builder(HQCHApplication.mainActivity);
	
		builder.setMessage("确认拨打电话" + phone + "吗?");
	
		builder.setTitle("提示");
		
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
				
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
				context.startActivity(mIntent);
					
			}
			});
			builder.setNegativeButton("取消",	new android.content.DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
				
				builder.create().show();
		}
	
}
