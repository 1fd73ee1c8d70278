/*
 * Plays the video named by the "videourl" extra full screen with a media controller, keeps the
 * screen on while it plays, and closes the activity when playback completes. onPause saves the
 * current position and pauses the video. onResume seeks back to that position and restarts, so
 * coming back from the background continues where playback stopped. If the extra is missing, no
 * path is set and the view stays empty.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sollavan.mcd3_53.R;

/*******************************************************************************
 * 视频播放: 全屏播放extra videourl给出的本地文件或网址，播放完毕关闭
 ******************************************************************************/
public class Mp4PlayerActivity extends Activity {

	private VideoView videoView;
	/** 切到后台时的播放位置，回来后从这里继续 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mp4player);

		String videoUrl = getIntent().getStringExtra("videourl");
		videoView = (VideoView) findViewById(R.id.mp4player_videoview);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion ends the screen, so a normally finished video never returns to
				// onResume with a saved position.
				finish();
			}
		});
		if (videoUrl != null) {
			videoView.setVideoPath(videoUrl);
			videoView.requestFocus();
			videoView.start();
		}
	}

	@Override
	protected void onPause() {
		position = videoView.getCurrentPosition();
		videoView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume after onCreate, position is still 0, so the playback that onCreate
		// started is left alone and is not restarted from the beginning.
		if (position > 0) {
			videoView.seekTo(position);
			videoView.start();
		}
	}
}
