/*
 * Callback contract for downloads: the download service implements it to take commands (new,
 * resume, pause, delete) and passes events (start, progress, finish, full, error) on to whatever
 * object Main.downShowAct holds.
 */
package com.sollavan.mcd3_53.activity.service;

import android.os.Bundle;

import com.sollavan.mcd.vo.client.DownloadInfo;

public interface IDownLoad {
	
	/*
	 * 新增任务
	 */
	public void onNewDownLoad(DownloadInfo info);
	
	
	/**
	 * 下载任务完成
	 */
	public void onDownLoadFinish(DownloadInfo info);
	
	/**
	 * 下载更新
	 */
	public void onDownLoading(Bundle data);
	
	/**
	 * 下载开始
	 */
	public void onDownLoadStart(DownloadInfo info);

	/**
	 * 继续下载
	 */
	public void onDownLoadResume(DownloadInfo info);
	
	/**
	 * 下载暂停
	 */
	public void onDownLoadPause(DownloadInfo info);
	
	/**
	 * 下载删除
	 */
	public void onDownLoadDelete(DownloadInfo info,int flag);
	
	/**
	 * 下载线程并发满
	 */
	public void onDownLoadFull(DownloadInfo info);

	public void onDownLoadError(DownloadInfo info);
}
