/*
 * Plays a video kept in the application's resource folder and downloads it first if the file is
 * missing. onTempVoCreate builds the file path and sets up the VideoView. Each onResume runs
 * resume, which plays the file if it exists or offers to download it; when returning from an
 * external player, the user is first asked whether to leave. The download runs on a background
 * thread and reports to the UI thread through mMessageHandler; the stop message leads to a success
 * dialog whose button starts playback. Dialogs use getParent() as their context, the activity that
 * hosts this one.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageVideoVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;

import java.io.File;
import java.io.IOException;

/**
 *  视频播放
 */
public class SimplePageVideo extends BasePageActivity{

	/**
	 * Message codes for mMessageHandler. Only GUI_FAILED is posted in this class; the others must
	 * match what the handler receives through NetworkIO.downSingleFileToSdcard.
	 */
	private static final int GUI_FAILED = -1;	// 请求失败
	
	private static final int GUI_STOP_NOTIFIER = 0x1001;

	private static final int GUI_THREADING_NOTIFIER = 0x1002;

	private static final int GUI_TOTALSIZE_NOTIFIER = 0x1003;
	
	private static final String TAG = "SimplePageVideo";
	
	private VideoView mVideoView;
	private MediaController mMediaController;
	private SimplePageVideoVo pageItem;
	private Thread downThread;

    private ProgressDialog mProgressDialog;

	private String videoPath;
	private File videoFile;
	/**
	 * Set while the download thread runs, so resume does not offer a second download.
	 */
	private boolean downLoading = false;	// 正在下载标志	
	
	boolean play = true;
	/**
	 * The Handler is created with the activity on the UI thread, so messages from the download
	 * thread are handled there and can safely update the dialog. TOTALSIZE sets the bar maximum,
	 * THREADING sets the progress, and STOP and FAILED both close the dialog.
	 */
	Handler mMessageHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case GUI_STOP_NOTIFIER: {
					mProgressDialog.dismiss();
					downVideoDone();
					break;
				}
				case GUI_THREADING_NOTIFIER: {
					// Progress is read from arg2 while the total size comes from arg1, so each
					// sender must fill the matching argument.
					mProgressDialog.setProgress(msg.arg2);
					break;
				}
				case GUI_TOTALSIZE_NOTIFIER: {
					mProgressDialog.setMax(msg.arg1);
					break;
				}		
				case GUI_FAILED: {
					mProgressDialog.dismiss();
					Toast.makeText(SimplePageVideo.this, "下载失败", Toast.LENGTH_SHORT).show();
					break;
				}			
			}
			super.handleMessage(msg);
		}
	};
	
	
	/**
	 * Set after an external player has launched; the next onResume then asks whether to leave
	 * instead of playing again.
	 */
	boolean canback = false;
	@Override
	protected void onResume() {
		super.onResume();
		if (canback) {
			String message = "确定退出?";
			// The prompt reads "back" when the page group has history and "exit" otherwise,
			// matching what the Yes button does.
			if (HQCHApplication.mainActivity.pageGroup.canBack()) {
				message = "确定返回?";
			}
			Dialog d = new AlertDialog.Builder(getParent())
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("是",new 	DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						play = false;
						if(HQCHApplication.mainActivity.pageGroup.canBack()){
							try{
								// If going back throws, the activity is finished instead, so the
								// user still leaves.
								HQCHApplication.mainActivity.pageGroup.pageBack();
							}
							catch(Exception ex){
								ex.printStackTrace();
								finish();
							}
						}
						else{
							finish();
						}
					}
				})
				.setNegativeButton("否",new 	DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// No keeps the user on the page and runs resume, which clears canback and
						// either plays again or offers the download.
						resume();
						
					}
					
				})
				
				.create();
				d.show();
		}
		else {
			resume();
		}
	}
	/**
	 * Clears canback first so later resumes skip the prompt. Orientation 0 forces landscape on
	 * this page, and onPause restores portrait.
	 */
	private void resume() {
		canback = false;
		if(pageItem.getOrientation() == 0)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		if(videoFile.exists()){
			playVideo();
		}
		else{
			// While a download is running, resuming shows no second download prompt.
			if(!downLoading){
				downLoadFile();
			}	
		}
	}
	@Override
	protected void onPause(){
		super.onPause();
		// Mirrors resume: portrait is restored only for orientation-0 pages, then playback is
		// paused so it does not continue in the background.
		if(pageItem.getOrientation() == 0)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if(mVideoView.isPlaying()){
			mVideoView.pause();
		}
	}

	/**
	 * Reached from the handler on GUI_STOP_NOTIFIER; playback waits until the user acknowledges
	 * this dialog.
	 */
	protected void downVideoDone() {
		new AlertDialog.Builder(getParent())
		.setTitle(R.string.alertTitle)
		.setMessage(R.string.downSuccess)
		.setPositiveButton(R.string.aboutOK, new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				playVideo();
			}
		}).show();
	}

	/**
	 * Declining the download leaves the page by the same back-or-finish path as the Yes button of
	 * the exit prompt in onResume.
	 */
	protected void downLoadFile() {
		new AlertDialog.Builder(getParent())
		.setTitle(R.string.telAlertTitle)
		.setMessage(R.string.downMsg)
		.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				downVideoFile();
			}
		}).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
				if(HQCHApplication.mainActivity.pageGroup.canBack()){
					try{
						HQCHApplication.mainActivity.pageGroup.pageBack();
					}
					catch(Exception ex){
						ex.printStackTrace();
						finish();
					}
				}
				else{
					finish();
				}
			}
		}).show();
	}	
	
	/**
	 * The progress dialog must exist before the thread starts, because the handler uses it for
	 * every message.
	 */
	protected void downVideoFile() {
		mProgressDialog = new ProgressDialog(getParent());
		mProgressDialog.setTitle(R.string.downVideo); 
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgress(0);
		mProgressDialog.show();
		downThread = new Thread(new Runnable() {
			@Override
			public void run() {		
				downLoading = true;
				// The server base comes from the mcd3.videoServer system property, or the built-in
				// default if it is unset. The page's video URL is appended as-is, so the base
				// needs its trailing slash.
				String fileURL = System.getProperty("mcd3.videoServer", "http://www.mcd-host.example/mcd3/") + pageItem.getVideoURL();
				try {
					// Downloads into the application's resource folder. An IOException posts
					// GUI_FAILED, which closes the progress dialog and shows a toast.
					NetworkIO.downSingleFileToSdcard(fileURL,
							HQCHApplication.getInstance().getResourceDir() + File.separator,
							mMessageHandler);
				} catch (IOException e) {
					e.printStackTrace();
					mMessageHandler.obtainMessage(GUI_FAILED).sendToTarget();
				}						
				// Reset after both success and failure, so a later resume can offer the download
				// again if the file is still missing.
				downLoading = false;
			}	
		});	
		downThread.start();
	}
	
	protected void playVideo() {
		if(pageItem.getSystemPlay() == 0){
			try{
				mVideoView.setVideoPath(videoPath);
	            mVideoView.start();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
		else{
			try{
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.fromFile(videoFile), "video/*");
		        startActivity(intent);
		        // Reached only if startActivity did not throw, so the return prompt appears only
		        // after an external player has actually launched.
		        canback = true;
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing when the file is missing; otherwise the file is deleted only after the user
	 * confirms.
	 */
	protected void confirmDeleteVideoFile() {
		if(videoFile.exists()){
			new AlertDialog.Builder(getParent())
			.setTitle(R.string.alertTitle)
			.setMessage(R.string.confirmDeleteVideo)
			.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
					deleteVideoFile();
				}
			}).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}		
		
	}

	protected void deleteVideoFile() {
		if(videoFile.exists()){
			videoFile.delete();
			
			new AlertDialog.Builder(getParent())
			.setTitle(R.string.alertTitle)
			.setMessage(R.string.deleteSuccess)
			.setPositiveButton(R.string.aboutOK, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}
		else{
			new AlertDialog.Builder(getParent())
			.setTitle(R.string.alertTitle)
			.setMessage(R.string.fileNotExists)
			.setPositiveButton(R.string.aboutOK, new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();
		}	
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_video);
		mVideoView = (VideoView)findViewById(R.id.simplePageVideo_video);
		
		pageItem = (SimplePageVideoVo)result.getPageVo();
		// The local file name comes from getVideo, while the download URL uses getVideoURL, so the
		// download must produce this exact name for videoFile.exists to find it.
		videoPath = getResourceDir() + File.separator + pageItem.getVideo();
		videoFile = new File(videoPath);
		// A media controller is attached only when getMediaControl returns 1.
		if(pageItem.getMediaControl() == 1){
			mMediaController = new MediaController(this);
			mVideoView.setMediaController(mMediaController);	
		}
		// When playback ends, a template id above 0 opens the next page, passing false where the
		// list pages pass true; otherwise the page goes back.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				//视频处理完成事件发生，转去下个页面
				if(pageItem.getnTemplateid()>0) {
					goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
				}
				else {
					pageBack();
				}	
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int arg1, int arg2) {
				// Returning false leaves the error unhandled here, so VideoView falls back to its
				// default error handling.
				return false;
			}
		});
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageVideoVo.class;
			}
		};
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Returning false without calling super skips Activity's own key handling and reports
		// every key as unhandled.
		return false;
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
}
