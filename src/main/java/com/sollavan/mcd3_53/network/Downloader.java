/*
 * Downloads one file over HTTP on a background thread into a local file, resuming from a saved
 * byte count, and reports progress to a Handler. The state field holds -1 for not started, 2 for
 * running and 3 for paused. download starts a MyThread only when not already running, and pause
 * sets 3, which the thread checks after each chunk. Progress is kept both in the DownloadInfo and,
 * per URL, through the DAO so that a later run can continue. Handler messages use what 2 for
 * progress, 1 for completion and 5 for errors.
 */
package com.sollavan.mcd3_53.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sollavan.mcd.db.DownloadDao;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd3_53.Main;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载线程 负责所有的数据的下载
 * 
 */
public class Downloader
{
	/** 未开始 */
	private final int INIT = -1;

	private String urlstr;

	private String localfile;

	private Handler mHandler;

	private DownloadInfo info;
	/** 下载状态 */
	private int state = INIT;
	private DownloadDao dao;

	/**
	 * @param info
	 *            下载信息
	 * @param localfile
	 *            保存路径
	 * @param context
	 *            Activity上下文
	 * @param mHandler
	 *            接收下载进度消息
	 * @param dao
	 *            下载记录
	 */

	public Downloader(DownloadInfo info, String localfile, Context context,
			Handler mHandler, DownloadDao dao)
	{
		this.urlstr = info.getUrl();
		this.info = info;
		this.localfile = localfile;
		this.mHandler = mHandler;
		this.dao = dao;
	}

	/**
	 * 利用线程开始下载数据
	 */
	public void download()
	{
		// A call while state is 2 starts nothing; any other state, paused included, starts a fresh
		// thread.
		if (state != 2)
		{
			state = 2;
			MyThread thread = new MyThread(info);
			thread.start();
		}
	}

	/** 判断是否正在下载 */
	public boolean isDownloading()
	{
		if (state == 2)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * 获取下载文件的大小 负数表示获取失败
	 * 
	 * @return
	 */
	private int getDownLoadLength()
	{
		int filesize = -1;
		try
		{
			URL url = new URL(urlstr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setRequestMethod("GET");
			// getContentLength returns -1 when the server sends no length.
			filesize = conn.getContentLength();
			RandomAccessFile randOut;

			File file = new File(localfile);
			if (!file.exists())
			{
				file.createNewFile();
				// 本地访问文件

			}
			// The local file is created and sized to the full length first, so chunks can later be
			// written at their offsets; rwd mode writes file content to storage synchronously.
			randOut = new RandomAccessFile(file, "rwd");
			randOut.setLength(filesize);
			randOut.close();
			conn.disconnect();
		} catch (Exception e)
		{
			filesize = -1;
			e.printStackTrace();
		}
		System.out.println("下载的文件大小为:" + filesize);
		return filesize;

	}

	/** 停止下载仍在下载的文件 */
	public void pause(DownloadInfo info)
	{
		// The running thread only sees this after its current read, so one more chunk may still be
		// written and stored.
		state = 3;
		Main.downLoadDao.initStateByUrl(3 + "", info.getUrl());
		info.setState(3);
	}

	/** 重置状态为未开始 */
	public void reset()
	{
		state = INIT;
	}

	/** 利用线程执行文件下载 */
	public class MyThread extends Thread
	{

		private int fileSize = -1;
		private int compeleteSize;

		public MyThread(DownloadInfo info)
		{
			// A resumed download takes its size and byte count from the saved DownloadInfo; a
			// fresh one (info state -1) fetches the size in run.
			this.fileSize = info.getEndPos();
			this.compeleteSize = info.getCompeleteSize();
		}

		public void run()
		{
			System.out.println("run info.getState()" + info.getState());
			if (info.getState() == -1)
			{
				fileSize = getDownLoadLength();
				if (fileSize == -1)
				{
					System.out.println("文件长度获取失败");
					// Not started, so a later download() tries again.
					state = INIT;
					return;
				}
				System.out.println("更新数据库初始化记录");
				dao.updateStateAndSize(0, fileSize, urlstr);

				info.setEndPos(fileSize);
				info.setState(0);
				if (Main.downService != null)
				{
					Main.downService.onDownLoadStart(info);
				}
			} else
			{
				if (fileSize == -1)
				{
					return;
				}
			}

			HttpURLConnection conn = null;
			RandomAccessFile randOut = null;
			InputStream is = null;
			try
			{
				Main.downLoadDao.updateStateAndSize(2, fileSize, urlstr);
				info.setState(2);
				URL url = new URL(urlstr);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// Requests only the remaining bytes: with startPos 0, 4096 bytes done and endPos
				// 10000, the header is bytes=4096-10000 and the file is seeked to 4096.
				conn.setRequestProperty("Range",
						"bytes=" + (info.getStartPos() + info.getCompeleteSize())
								+ "-" + info.getEndPos());
				// set the local file
				randOut = new RandomAccessFile(localfile, "rwd");
				randOut.seek(info.getStartPos() + info.getCompeleteSize());
				is = conn.getInputStream();
				byte[] buffer = new byte[1024*10];
				int length = -1;

				while ((length = is.read(buffer)) != -1)
				{
					randOut.write(buffer, 0, length);
					compeleteSize += length;
					// 更新数据库中的下载信息
					Main.downLoadDao.updateInfos(compeleteSize, urlstr);
					info.setCompeleteSize(compeleteSize);

					Bundle dataBundle = new Bundle();
					dataBundle.putInt("type", info.getType());
					dataBundle.putInt("startPos", info.getStartPos());
					dataBundle.putInt("endPos", info.getEndPos());
					dataBundle.putInt("compeleteSize", compeleteSize);
					dataBundle.putString("urlstr", info.getUrl());
					Message msg = Message.obtain();
					msg.what = 2;
					msg.setData(dataBundle);
					mHandler.sendMessage(msg);// 发送信息

					// Completion is found by equality, so the finish message is sent only when the
					// counter lands exactly on endPos.
					if (compeleteSize == info.getEndPos())
					{ // 至下载完成

						Bundle dataBundle1 = new Bundle();
						dataBundle1.putInt("type", info.getType());
						dataBundle1.putString("dataname", info.getDataname());
						dataBundle1.putString("urlstr", info.getUrl());
						Message msg1 = Message.obtain();
						msg1.what = 1;
						msg1.setData(dataBundle1);
						mHandler.sendMessage(msg1);

						info.setState(1);
					}
					if (state == 3)
					{ // 已暂停
						info.setState(3);
						break;
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				Bundle dataBundle = new Bundle();
				dataBundle.putInt("type", info.getType());
				dataBundle.putString("urlstr", info.getUrl());
				Message msg = Message.obtain();
				msg.what = 5;
				msg.setData(dataBundle);
				mHandler.sendMessage(msg);

				// State 3 (in memory and in the DB) lets a later download() resume from the saved count.
				state = 3;
				info.setState(3);
				dao.initStateByUrl(3 + "", urlstr);

			} finally
			{
				try
				{
					// 连接失败时流未打开，不再因关闭而第二次报错
					if (is != null) is.close();
					if (randOut != null) randOut.close();

					if (conn != null) conn.disconnect();
				} catch (Exception e)
				{
					e.printStackTrace();
					// A failure while closing also sends what 5, but leaves the state field
					// unchanged.
					Bundle dataBundle = new Bundle();
					dataBundle.putInt("type", info.getType());
					dataBundle.putString("urlstr", info.getUrl());
					dataBundle.putString("nam", info.getUrl());
					Message msg = Message.obtain();
					msg.what = 5;
					msg.setData(dataBundle);
					mHandler.sendMessage(msg);

					info.setState(3);
				}

			}
		}
	}
}
