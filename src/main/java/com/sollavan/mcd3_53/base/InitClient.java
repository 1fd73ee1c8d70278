/*
 * Copies a client's initial files onto external storage, listed one per entry by the asset file
 * copylist.txt, and then closes itself. The UI thread shows a horizontal progress dialog sized to
 * the list, while a worker thread copies entry by entry and reports back through mProgressHandler.
 * Every entry posts one GUI_NEXT_NOTIFIER, whether or not its copy failed, and the worker ends
 * with GUI_STOP_NOTIFIER. Only when every copy succeeded does it mark initialisation done and add
 * this client's row to the apps table that AppSelector reads.
 */
package com.sollavan.mcd3_53.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sollavan.mcd.db.AppItemsDB;
import com.sollavan.mcd.util.file.AssetsIO;
import com.sollavan.mcd.vo.simplepage.AppItem;
import com.sollavan.mcd.widget.IphoneProgressDialog;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class InitClient extends Activity {
	
	/**
	 * Target directory, passed in by the caller under the intent extra "sdcardPath".
	 */
	private String sdcardPath;
	private ArrayList<String> txtList;
	private String[] assetsList;
	
	private static final int GUI_NEXT_NOTIFIER = 1;
	private static final int GUI_STOP_NOTIFIER = 2;
	private static final int COPY_FAILED = 3;
	
	private ProgressDialog mProgressDialog;
	/**
	 * Written by the worker thread and read by it after the loop, so a single failed copy blocks
	 * the init flag and the apps row.
	 */
	private boolean initSuccess = true;
	private AssetsIO fileIo;
	
	/**
	 * Runs on the UI thread, so all dialog and finish calls from the worker go through here.
	 */
	Handler mProgressHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GUI_NEXT_NOTIFIER:
				// Example: with three entries the maximum is 3, and each entry's message advances
				// progress by one, reaching 3 after the last.
				mProgressDialog.setProgress(mProgressDialog.getProgress()+1);
				break;
			case GUI_STOP_NOTIFIER:
				try {
					if(mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					
				}
				initFinish();
				break;
			case COPY_FAILED:
				// A failed copy ends the activity with RESULT_OK while the worker may still be
				// copying later entries.
				setResult(RESULT_OK);
				initFinish();
				break;
			}
			super.handleMessage(msg);

		}
	}; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initclient);
		sdcardPath = getIntent().getStringExtra("sdcardPath");
		// 重新生成初始化文件
		
		HQCHApplication.mHelper.resetTimeStamp();
		
		//生成初始化文件类
		fileIo = new AssetsIO(InitClient.this);
		try {
			// Only listing and dialog setup run here; copy failures are reported later through
			// COPY_FAILED, not by this exception.
			initFromTxt();
		} catch (IOException e) {
			Toast.makeText(this, R.string.client_init_error, Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
	}
	
	/*从Assets文件夹下导入文件与文件夹*/
	protected void initFromAssets() throws IOException {
		//得到文件与文件夹名数组
		assetsList = fileIo.getAssetsCopyList("initFiles");
		mProgressDialog = new IphoneProgressDialog(this);
		mProgressDialog.setTitle(R.string.client_init);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The dialog maximum equals the number of listed entries, matching one progress message
		// per entry.
		mProgressDialog.setMax(assetsList.length);
		Log.i("InitClient list", String.valueOf(assetsList.length));
		mProgressDialog.setProgress(0);
		mProgressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				initSuccess = true;
				for (int i = 0; i < assetsList.length; i++) {
					try {
						fileIo.copyToSdcard(sdcardPath,assetsList[i]);
					} catch (IOException e) {
						initSuccess = false;
						mProgressHandler.obtainMessage(COPY_FAILED).sendToTarget();
					}
					Message m = new Message();
					m.what = GUI_NEXT_NOTIFIER;
					mProgressHandler.sendMessage(m);
				}
				
				if (initSuccess) {
					HQCHApplication.mHelper.updateInitFlag();
				}
				Message m = new Message();
				m.what = GUI_STOP_NOTIFIER;
				mProgressHandler.sendMessage(m);
			}
		}).start();
	}
	/*从TxT文件中读取相应客户端列表*/
	protected void initFromTxt() throws IOException {
		//得到文件与文件夹名数组
		txtList = fileIo.getTxtCopyList("copylist.txt");
		mProgressDialog = new IphoneProgressDialog(this);
		mProgressDialog.setTitle(R.string.client_init);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMax(txtList.size());
		Log.i("InitClient list", String.valueOf(txtList.size()));
		mProgressDialog.setProgress(0);
		mProgressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				// Reset at the start of each run so an earlier run's failure does not carry over.
				initSuccess = true;
				for (int i = 0; i < txtList.size(); i++) {
					try {
						fileIo.copyToSdcard(sdcardPath,txtList.get(i));
					} catch (IOException e) {
						// The loop keeps going after a failure, so the remaining entries are still
						// attempted.
						mProgressHandler.obtainMessage(COPY_FAILED).sendToTarget();
						initSuccess = false;
					}
					Message m = new Message();
					m.what = GUI_NEXT_NOTIFIER;
					mProgressHandler.sendMessage(m);
				}
				
				// Only runs when no copy failed; otherwise neither the init flag nor the apps row
				// is written.
				if (initSuccess) {
					HQCHApplication.mHelper.updateInitFlag();
					// 记入客户端列表(apps表)，客户端选择界面从这里读取
					new AppItemsDB(InitClient.this).addAppItem(clientItem());
				}
				// Sent after the loop in every case, so the dialog is always dismissed and the
				// activity finished.
				Message m = new Message();
				m.what = GUI_STOP_NOTIFIER;
				mProgressHandler.sendMessage(m);
			}
		}).start();
	}
	
	/** 本客户端在apps表中的一行: 标识、名称(app_name)，截图为客户端目录下的capture.png */
	private AppItem clientItem() {
		AppItem item = new AppItem();
		item.setClientFlag(HQCHApplication.CLIENT_FLAG);
		item.setClientName(getString(R.string.app_name));
		item.setfCapture(HQCHApplication.CLIENT_FLAG + File.separator + "capture.png");
		return item;
	}

	protected void initFinish() {
		finish();
	}

}
