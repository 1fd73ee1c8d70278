/*
 * Describes a video page with read-only getters. It holds the local file, a relative address to
 * download when that file is missing, and int flags for orientation, playback controls, player
 * choice and where to go after playback.
 */
package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.base.BasePageVo;

/**
 * 视频页面
 */
public class SimplePageVideoVo extends BasePageVo {
	private String video;//本地视频文件名
	private String videoURL;//视频不存在时下载的相对地址
	private int orientation;//0为横屏
	private int mediaControl;//1显示播放控制条
	private int systemPlay;//0用本页播放, 其他用系统播放器
	private int nTemplateid;//播完后跳转, 0为返回
	private String nPageid;

	public String getVideo() {
		return video;
	}
	public String getVideoURL() {
		return videoURL;
	}
	public int getOrientation() {
		return orientation;
	}
	public int getMediaControl() {
		return mediaControl;
	}
	public int getSystemPlay() {
		return systemPlay;
	}
	public int getnTemplateid() {
		return nTemplateid;
	}
	public String getnPageid() {
		return nPageid;
	}
}
