/*
 * Bound service that owns one Mp3Player and tracks playback in the static PLAY_STATE: -1 means the
 * player needs a URL, 0 paused, 1 playing. The loop mode is PLAY_MODEL: 0 single, 1 in order, 2
 * random. Player events come back as messages on mHandler, which updates playVo and forwards them
 * to Main.mp3PlayAct. A finished track picks the next item through Main.playListDao and starts it.
 * A phone-state receiver pauses on ringing and resumes when the call ends. onCreate must run
 * before any play call because it builds the player.
 */
package com.sollavan.mcd3_53.activity.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;
import com.sollavan.mcd.widget.Mp3Player;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;

import java.io.File;

/**
 * 音频服务
 */
public class Mp3PlayService extends Service implements IMp3Play {
	
	/**
	 * 当前播放状态
	 */
	public static int PLAY_STATE=-1;
	
	/**
	 * 当前播放模式
	 */
	public static int PLAY_MODEL=1;
	/**
	 * 当前播放节点
	 */
	public HPlayListPageItemVo playVo;
	/**
	 * Created in onCreate with mHandler, so its time, prepare, error and completion messages
	 * arrive there.
	 */
	private Mp3Player player;
	private Context context=this;

	/** 记录当前是否处于来电状态 */
	private static boolean isInCall = false;
	
	private Mp3Binder myBinder = new Mp3Binder();
	public class Mp3Binder extends Binder{
		public Mp3PlayService getService(){
			return Mp3PlayService.this;
		}
	}
	@Override
	public void onDestroy() {
        // Playback is paused and stopped, and the receiver registered in onCreate is unregistered,
        // before the service goes away.
        player.pause();
        player.stop();
        unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		player = new Mp3Player(mHandler);
		IntentFilter filter=new IntentFilter();
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        registerReceiver(receiver, filter);
		// The saved loop mode is read again each time the service is created.
		PLAY_MODEL = HQCHApplication.mHelper.getPlayModel();
	}
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int allTime,currentTime;
			switch (msg.what) {
			case updatetime_what:// 更新时间信息
				allTime = msg.arg1;
				currentTime = msg.arg2;
				// playVo must have been set by mp3NewPlay before updates arrive.
				playVo.setAllTime(allTime);
				playVo.setCurrentTime(currentTime);
				mp3NewPlaying(playVo);
				break;
			case prepareerror_what:// 错误播放
				PLAY_STATE=-1;
				mp3PlayError(playVo);
				showToast("播放错误:"+playVo.getPlayUrl());
				break;
			case onprepare_what:
				// A prepared track counts as playing; if a call is ringing, it is paused at once.
				// isPausedByCall stays false in that case, so the end of that call does not resume
				// it.
				PLAY_STATE=1;
				if(isInCall){
	        		mp3Pause(playVo);
	        		PLAY_STATE=0;
	        	}else{
	        		mp3PlayPrepare(playVo);
	        	}
				break;
			case complete_what:// 自动下一首
				PLAY_STATE=0;
				mp3PlayEnd(playVo);
				break;
			default:
				break;
			}
		}
	};
	
	private void showToast(final String info){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 控制本地通话的电话播放
	 */
	private PhoneStatReceiver receiver = new PhoneStatReceiver();
	private class PhoneStatReceiver extends BroadcastReceiver{
        //记录是否因来电而暂停了音乐的播放
        boolean isPausedByCall=false;
        @Override
        public void onReceive(Context context, Intent intent) {
            // Outgoing-call broadcasts are ignored; any other call state, such as off-hook, falls
            // through both cases and changes nothing.
            if(intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {// 呼出
            }else {//来电
                TelephonyManager tm = (TelephonyManager)context.getSystemService(TELEPHONY_SERVICE);
                switch (tm.getCallState()) {  
                    case TelephonyManager.CALL_STATE_RINGING:  
                        isInCall=true;
                        if(PLAY_STATE==1){
                            isPausedByCall=true;
                            // null is enough because mp3Pause checks only the player and
                            // PLAY_STATE.
                            mp3Pause(null);
                        }
                        break;  
                    case TelephonyManager.CALL_STATE_IDLE:  
                        if(isPausedByCall)
                            mp3Play(playVo);
                        isInCall=false;
                        isPausedByCall=false;
                        break;  
                }
            }  
        }
    }
	
	@Override
	public void mp3Play(HPlayListPageItemVo vo) {
		// A null vo is ignored. At state -1, for example after an error, the URL is loaded first
		// and then played; otherwise play() resumes the current track.
		if(vo != null && player != null){
			if(PLAY_STATE == -1){
				// 准备
				player.playUrl(vo.getPlayUrl());
			}
			player.play();
			PLAY_STATE=1;
		}
	}
	
	@Override
	public void mp3Pause(HPlayListPageItemVo vo) {
		if(player != null && PLAY_STATE==1){
			player.pause();
			PLAY_STATE=0;
		}
	}
	
	@Override
	public void mp3NewPlay(HPlayListPageItemVo vo) {
		// 将之前播放的置为0，使当前播放的置为1
		Main.playListDao.updateAll(1, 0);
		playVo=vo;
		if(playVo!=null){
			Main.playListDao.updateInfos(1, playVo.getPlayUrl());
		}
		// The current track is paused only if marked playing and the MediaPlayer reports it is
		// playing.
		if(PLAY_STATE==1&&player.getMediaPlayer().isPlaying()){
			player.pause();
			PLAY_STATE=0;
		}
		// The local file is named like the mp3 files DownLoadService writes (MD5 of the URL plus
		// .mp3), so a downloaded track is played from disk.
		String localPath = HQCHApplication.getInstance().mDirGenerator.getFileResourcePath("download",PublicUtil.getMD5Str(vo.getPlayUrl())+".mp3");
		File file = new File(localPath);
		if(file.exists()){
			// PLAY_STATE is not set here; the onprepare message sets it to 1 once the player is
			// ready.
			player.playUrl(localPath);
		}else{
			player.playUrl(vo.getPlayUrl());
		}
		
	}
	
	@Override
	public void mp3NewPlaying(HPlayListPageItemVo vo) {
		if(Main.mp3PlayAct!=null){
			Main.mp3PlayAct.mp3NewPlaying(vo);
		}
	}
	@Override
	public void mp3PlayError(HPlayListPageItemVo vo) {
		// 出错的播放器须重新准备，所以保持-1，下次播放会重新playUrl
		PLAY_STATE = -1;
		if(Main.mp3PlayAct!=null){
			Main.mp3PlayAct.mp3PlayError(vo);
		}
	}
	@Override
	public void mp3PlayEnd(HPlayListPageItemVo vo) {
		// In mode 0, and for any unknown mode, vo stays the same item, so it is also passed on
		// below and loaded again. Modes 1 and 2 ask the DAO for the next item, and a null result
		// stops playback.
		switch (PLAY_MODEL) {
		case 0:// 单曲循环
			player.play();
			break;
		case 1:// 顺序循环
			vo = Main.playListDao.getNextPlayInfo(vo.getPlayUrl(), PLAY_MODEL, 1);
			break;
		case 2:// 随机循环
			vo = Main.playListDao.getNextPlayInfo(vo.getPlayUrl(), PLAY_MODEL, 1);
			break;
		default:
			break;
		}
		
		if(vo!=null){
			mp3ServiceNewPlay(vo);
			mp3NewPlay(vo);
		}
	}
	@Override
	public void mp3PlayPrepare(HPlayListPageItemVo vo) {
		if(Main.mp3PlayAct != null)
			Main.mp3PlayAct.mp3PlayPrepare(vo);
	}
	@Override
	public void mp3PlaySeekTo(int seek) {
		// A seek is ignored unless the track is marked playing.
		if(PLAY_STATE==1){
			player.seekTo(seek);
		}
	}
	@Override
	public void mp3ServiceNewPlay(HPlayListPageItemVo vo) {
		if(Main.mp3PlayAct!=null){
			Main.mp3PlayAct.mp3ServiceNewPlay(vo);
		}
	}
	
}
