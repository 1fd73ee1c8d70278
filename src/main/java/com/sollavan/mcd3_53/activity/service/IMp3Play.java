/*
 * Callback contract for audio playback, which Mp3PlayService implements and forwards to
 * Main.mp3PlayAct. The int constants are the Message.what codes handled by that service's handler.
 */
package com.sollavan.mcd3_53.activity.service;

import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;

public interface IMp3Play {

	/**
	 * For this code, arg1 carries the total time and arg2 the current position.
	 */
	public int updatetime_what=100;
	public int prepareerror_what=-1;
	public int onprepare_what=101;
	public int complete_what=102;
	public int updateinfo_what=103;
	
	public void mp3Play(HPlayListPageItemVo vo);
	public void mp3Pause(HPlayListPageItemVo vo);
	public void mp3NewPlay(HPlayListPageItemVo vo);
	/**
	 * 播放进度更新
	 */
	public void mp3NewPlaying(HPlayListPageItemVo vo);
	/**
	 * 播放SEEK
	 * @param seek
	 */
	public void mp3PlaySeekTo(int seek);
	/**
	 * 播放错误情况
	 */
	public void mp3PlayError(HPlayListPageItemVo vo);
	/**
	 * 播放结束后
	 */
	public void mp3PlayEnd(HPlayListPageItemVo vo);
	/**
	 * 播放准备情况
	 */
	public void mp3PlayPrepare(HPlayListPageItemVo vo);
	/**
	 * 服务播放
	 */
	public void mp3ServiceNewPlay(HPlayListPageItemVo vo);
	
}
