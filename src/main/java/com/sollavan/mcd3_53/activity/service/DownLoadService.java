/*
 * Runs a bound service that starts file downloads and keeps each active one as a Downloader keyed
 * by its URL, with at most three held at once. New and resumed tasks go through newTask. It names
 * the local file after an MD5 of the URL, records new rows through Main.downLoadDao, and starts or
 * reuses a Downloader that is given mHandler. On finish or error, mHandler frees that URL's slot,
 * may start a waiting row, unpacks finished zip archives, and forwards events to Main.downShowAct
 * when it is set. onCreate must run before newTask, because it sets SD_PATH and the main-looper
 * handler that showToast uses.
 */
package com.sollavan.mcd3_53.activity.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.util.file.ZipTool;
import com.sollavan.mcd.util.imge.ImgLoad2Cache;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.network.Downloader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownLoadService extends Service implements IDownLoad {
	
	// 下载初始化
	public static final int DOWN_INITING=-1;
	// 下载任务建立完成
	public static final int DOWN_INITEND=0;
	// 完成
	public static final int DOWN_FINISH=1;
	// 下载中
	public static final int DOWN_DOWNLOADING=2;
	// 暂停中
	public static final int DOWN_PAUSE=3;
	// 开始
	public static final int DOWN_START=4;
	// 下载失败
	public static final int DOWN_ERROR=5;
	// 线程满
	public static final int DOWN_THREADFULL=6;
	// 删除
	public static final int DOWN_DELETE=7;
	
	public static final int DOWN_SHOWMENU=8;
	
	/**
	 * Built in the constructor with no explicit Looper, so it uses the looper of the thread that
	 * creates the service; its messages carry "urlstr", "type" and "dataname" in their Bundle.
	 */
	private Handler mHandler;
	
	/**
	 * Static and empty until onCreate sets it to the download directory plus a trailing separator;
	 * every local path here is SD_PATH followed by a file name.
	 */
	private static String SD_PATH = "";
	
	/**
	 * 执行下载任务，写入资源文件操作的上下文
	 */
	private Context context=this;
	
	/**
	 * 文件下载器集合
	 */
	private Map<String,Downloader> downloaders = new HashMap<String,Downloader>();
	
	/**
	 * Cap on entries in downloaders; paused Downloaders stay in the map, so they still count
	 * toward the three.
	 */
	private final int MaxCount = 3;
	
	/**
	 * binder对象
	 */
	private MyBinder myBinder = new MyBinder();
	
	/**
	 * Bound to the main looper in onCreate, so showToast can be called from any thread, including
	 * the unzip thread.
	 */
	private Handler handler ;
	
	/**
	 * onBind returns this, so a bound client gets the service instance itself through getService.
	 */
	public class MyBinder extends Binder{
		public DownLoadService getService(){
			return DownLoadService.this;
		}
	}
	
	public DownLoadService(){
		
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case DOWN_FINISH: // 下载完毕
					showToast("文件下载完成");
					// The row is marked finished before getNextUnfinished is called, so it is not
					// picked again as the next task.
					Main.downLoadDao.initStateByUrl(DOWN_FINISH+"", msg.getData().getString("urlstr"));
					downloaders.remove(msg.getData().getString("urlstr"));
					// A row that has a Downloader (running or paused by the user) or is paused is
					// left as it is: only a waiting task is started.
					List<DownloadInfo> allInfo = Main.downLoadDao.getNextUnfinished();
					// Only the first unfinished row is checked here; if it is paused or already
					// has a Downloader, nothing starts, unlike the loop in the error branch.
					if(allInfo.size()>=1 && allInfo.get(0).getState() != DOWN_PAUSE && !downloaders.containsKey(allInfo.get(0).getUrl())){
						onNewDownLoad(allInfo.get(0));
					}
					DownloadInfo info = new DownloadInfo();
					info.setUrl(msg.getData().getString("urlstr"));
					info.setType(msg.getData().getInt("type"));
					onDownLoadFinish(info);
					// Only type 0 archives are unpacked, into a folder beside the zip named by
					// dataname, e.g. SD_PATH+"ab12.zip" goes to SD_PATH+"ab12/". An unzip failure
					// is only logged and the row stays finished. The unzip runs on a thread of its
					// own, so a large archive does not hold up the main looper.
					if(msg.getData().getInt("type") == 0){
					    final ZipTool zip = new ZipTool();
					    final String fileName = msg.getData().getString("dataname");
					    new Thread(new Runnable() {
					        public void run() {
					            try {
					                String zipFilePath = SD_PATH + fileName + ".zip";
					                String targetDir = SD_PATH + fileName + "/";
					                zip.unzip(zipFilePath, targetDir);
					            } catch (Exception e) {
					                e.printStackTrace();
					            }
					        }
					    }).start();
					}
					break;
				case DOWN_DOWNLOADING: // 显示下载信息
					onDownLoading(msg.getData());
					break;
				case DOWN_ERROR://下载失败
				    DownloadInfo info2 = new DownloadInfo();
				    info2.setUrl(msg.getData().getString("urlstr"));
				    info2.setType(msg.getData().getInt("type"));
				    onDownLoadError(info2);
				    // The failed row is still unfinished, so its URL is skipped when picking the
				    // next task. Otherwise it would restart at once. Only the first other row is
				    // started, and only if it is waiting: not paused and with no Downloader.
				    downloaders.remove(msg.getData().getString("urlstr"));
                    List<DownloadInfo> allInfo2 = Main.downLoadDao.getNextUnfinished();
                    if(allInfo2.size()>=1){
                        for (int i = 0; i < allInfo2.size(); i++) {
                            if(!info2.getUrl().equals(allInfo2.get(i).getUrl()) && allInfo2.get(i).getState() != DOWN_PAUSE && !downloaders.containsKey(allInfo2.get(i).getUrl())){
                                onNewDownLoad(allInfo2.get(i));
                                break;
                            }
                        }
                    }
                    break;
				default:
					break;
				}
			}
		};
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return myBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try{
			handler = new Handler(Looper.getMainLooper());
			if(Main.downLoadDao != null){
			    // Both the state reset and the directory lookup need Main.downLoadDao; if it is
			    // null, SD_PATH stays empty, and any exception is only printed.
			    Main.downLoadDao.initState(DOWN_DOWNLOADING+"", DOWN_PAUSE+"");
			    SD_PATH = HQCHApplication.getInstance().mDirGenerator.getDownLoadDir(HQCHApplication.CLIENT_FLAG+File.separator+"download").getPath()+File.separator;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives the info a dataname equal to the MD5 of its URL, and turns picName into a cache path.
	 * It then picks the local file by type: 0 is .zip, 1 is .mp3, 2 is .mp4, and any other type
	 * leaves localfile null. For example, type 1 with an MD5 of "ab12" gives SD_PATH+"ab12.mp3".
	 */
	private void newTask(DownloadInfo info){
	    System.out.println("info.toString():"+info.toString());
	    info.setDataname(PublicUtil.getMD5Str(info.getUrl()));
		String picUrl = info.getPicName();
		String cacheDir = HQCHApplication.getInstance().getCacheDir() + File.separator;
		// 续传和自动开始的info中picName已是缓存路径，不再取md5
		if(picUrl == null || !picUrl.startsWith(cacheDir)){
			info.setPicName(cacheDir+PublicUtil.getMD5Str(info.getPicName()));
		}
		String localfile = null;
		switch (info.getType()) {
		case 0:// 执行ZIP操作
			localfile = SD_PATH + info.getDataname()+".zip";
		    break;
		case 1:// 执行mp3
			localfile = SD_PATH + info.getDataname()+".mp3";
			break;
		case 2:// 执行mp4
			localfile = SD_PATH + info.getDataname()+".mp4";
			break;
		default:
			break;
		}
		
		boolean isDown = false;
		// 不在暂停或下载中的任务，先查数据库记录
		if(info.getState() != DOWN_PAUSE && info.getState() != DOWN_DOWNLOADING){
	        DownloadInfo dbInfo = Main.downLoadDao.isHasInfors(info.getUrl());
	        if(dbInfo != null){
	            if(dbInfo.getState() == DOWN_FINISH){
	                showToast("文件已经下载");isDown = true;
	            }else{
	                System.out.println("该文件已在数据库记录中: "+info.getUrl());
	                showToast("文件加入下载成功");
	                // The stored row replaces the caller's info from here on, but localfile keeps
	                // the value computed from the caller's type.
	                info = dbInfo;
	            }
            }else{
                Main.downLoadDao.saveInfos(info);
                //将该文件添加图片缓存
                ImgLoad2Cache load = new ImgLoad2Cache();
                // picUrl is picName as it was passed in, before the rewrite above, so the cache
                // key MD5(picUrl) matches the path set into picName.
                load.loadDrawable(picUrl, PublicUtil.getMD5Str(picUrl));
                showToast("文件加入下载成功");
            }
	    }
		
		Downloader downloader;
		if(!isDown){
			// A Downloader already held for this URL, such as a paused one, is reused and does not
			// count against the cap.
			downloader = downloaders.get(info.getUrl());
			if(downloader==null){
				// Nothing starts and the caller is told the slots are full; a row saved above
				// stays in the database, so a later finish or error branch can pick it through
				// getNextUnfinished.
				if(downloaders.size()>=MaxCount){
				    onDownLoadFull(info);
					return;
				}
				// 部分已下载或这是新增下载
				downloader = new Downloader(info, localfile, context, mHandler, Main.downLoadDao);
				downloaders.put(info.getUrl(), downloader);
			}
			downloader.download();
		}
	}
	
	@Override
	public void onNewDownLoad(DownloadInfo info) {
		// The UI is notified even when newTask found the file already finished or all slots full.
		newTask(info);
        if(Main.downShowAct != null){
            Main.downShowAct.onNewDownLoad(info);
        }
	}

    @Override
    public void onDownLoadFinish(DownloadInfo info) {
        if(Main.downShowAct != null){
            Main.downShowAct.onDownLoadFinish(info);
        }
    }

	@Override
    public void onDownLoading(Bundle data) {
	    if(Main.downShowAct != null){
	        Main.downShowAct.onDownLoading(data);
        }
    }

    @Override
    public void onDownLoadPause(DownloadInfo info) {
        // Pausing leaves the Downloader in the map, so a resume through newTask reuses it.
        if(downloaders.get(info.getUrl()) != null){
            downloaders.get(info.getUrl()).pause(info);
        }
    }

	@Override
    public void onDownLoadResume(DownloadInfo info) {
        // With state paused or downloading, newTask skips the database lookup and goes straight to
        // the Downloader.
        newTask(info);
    }

	@Override
    public void onDownLoadStart(DownloadInfo info) {
        if(Main.downShowAct != null){
            Main.downShowAct.onDownLoadStart(info);
        }
    }

	@Override
    public void onDownLoadDelete(DownloadInfo info,int flag) {
	    String url = info.getUrl();
        Downloader downloader = downloaders.get(url);
        if(downloader != null){
            // A running Downloader is paused and its slot freed before its database row is deleted.
            downloader.pause(info);
            downloaders.remove(url);
        }
        Main.downLoadDao.delete(info.getUrl());
    }

	@Override
    public void onDownLoadFull(DownloadInfo info) {
        if(Main.downShowAct != null){
            Main.downShowAct.onDownLoadFull(info);
        }
    }
	
	@Override
	public void onDownLoadError(DownloadInfo info) {
	    if(Main.downShowAct != null){
            Main.downShowAct.onDownLoadError(info);
        }
	}

    private void showToast(final String msg){
		handler.post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
