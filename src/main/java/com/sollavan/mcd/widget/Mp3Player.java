/*
 * Wraps one MediaPlayer and reports on it to a Handler as messages. playUrl resets the player and
 * prepares a source in the background. onPrepared starts playback and begins a one-second update
 * loop posted on that same handler, and the error and completion callbacks stop the loop. The
 * prepared flag guards every call that needs a ready player, so play, pause, stop and seekTo do
 * nothing between playUrl and onPrepared.
 */
package com.sollavan.mcd.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

/**
 * 音频播放器: 包装MediaPlayer，把播放情况以消息发给音频服务
 * 100 时间更新(arg1总时长 arg2当前位置，毫秒)，-1 错误，101 准备完成，102 播放结束
 */
public class Mp3Player implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	private static final int UPDATETIME_WHAT = 100;
	private static final int ERROR_WHAT = -1;
	private static final int PREPARE_WHAT = 101;
	private static final int COMPLETE_WHAT = 102;
	/** 时间更新间隔(毫秒) */
	private static final long UPDATE_TIME = 1000L;

	private MediaPlayer mediaPlayer;
	private Handler handler;
	/** 当前音源是否已准备好，准备好之前不能start/seek */
	private boolean prepared = false;

	/** 播放中每秒发一次时间更新 */
	private Runnable updateTime = new Runnable() {
		@Override
		public void run() {
			// The runnable reposts itself only while playing, so the loop ends by itself once
			// playback pauses or stops. Each message carries the total length in arg1 and the
			// position in arg2, for example 180000 and 42000.
			if (prepared && mediaPlayer.isPlaying()) {
				Message msg = handler.obtainMessage(UPDATETIME_WHAT,
						mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
				handler.sendMessage(msg);
				handler.postDelayed(this, UPDATE_TIME);
			}
		}
	};

	public Mp3Player(Handler handler) {
		this.handler = handler;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
	}

	/**
	 * 换一个音源(本地路径或网址)，异步准备，准备完成后自动播放
	 */
	public void playUrl(String url) {
		// Clearing pending updates and the flag first means a loop left from the old source cannot
		// report positions while the new one prepares.
		handler.removeCallbacks(updateTime);
		prepared = false;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(ERROR_WHAT);
		}
	}

	/** 继续播放；还在准备时不做什么，准备完成会自动播放 */
	public void play() {
		if (prepared && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			// Removing before posting keeps exactly one update loop running even if play is called
			// several times.
			handler.removeCallbacks(updateTime);
			handler.post(updateTime);
		}
	}

	public void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		handler.removeCallbacks(updateTime);
	}

	public void stop() {
		handler.removeCallbacks(updateTime);
		if (prepared) {
			mediaPlayer.stop();
		}
		// After stop only a new playUrl makes the player usable again, because prepared stays
		// false until onPrepared.
		prepared = false;
	}

	public void seekTo(int msec) {
		if (prepared) {
			mediaPlayer.seekTo(msec);
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		handler.sendEmptyMessage(PREPARE_WHAT);
		handler.removeCallbacks(updateTime);
		handler.post(updateTime);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// 出错后需重新playUrl才能播放
		prepared = false;
		handler.removeCallbacks(updateTime);
		handler.sendEmptyMessage(ERROR_WHAT);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(updateTime);
		handler.sendEmptyMessage(COMPLETE_WHAT);
	}
}
