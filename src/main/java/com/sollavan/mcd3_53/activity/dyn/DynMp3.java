/*
 * Screen that plays one audio track through the shared playback service and shows its controls,
 * cover, title and a bottom function menu. Content arrives either as a JSON extra describing a
 * downloaded item, which is converted into a DynMp3ReturnVo on the spot, or from a SOAP request
 * whose answer comes back in onHandlerReturn. Both paths end in initDynData, which either joins
 * the track the service already plays or builds a playlist entry and starts it. Commands go to
 * Main.mp3PlayService, while the IMp3Play callbacks update the times, seek bar, spinner and
 * buttons. Static Mp3PlayService.PLAY_STATE, PLAY_MODEL and the service's playVo are the state
 * this screen reads.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollavan.mcd.db.CollectionDao;
import com.sollavan.mcd.util.MyAlphaAnima;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.dyn.DynMp3PageItemVo;
import com.sollavan.mcd.vo.dyn.DynMp3Vo;
import com.sollavan.mcd.vo.dynreturn.DynMp3ReturnVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.service.IMp3Play;
import com.sollavan.mcd3_53.activity.service.Mp3PlayService;
import com.sollavan.mcd3_53.activity.weibo.ShareAct;
import com.sollavan.mcd3_53.function.FunctionPublic;
import com.sollavan.mcd3_53.network.webservice.SaveLogRequest;

import java.util.ArrayList;

/*******************************************************************************
 * 页面样式：音频动态页
 ******************************************************************************/
public class DynMp3 extends BaseDynPageActivity implements IMp3Play{
	/**
	 * Page configuration parsed by the base class, supplying text styles, button pictures,
	 * background and the request endpoint; must be set before any widget or request method runs.
	 */
	private DynMp3Vo pageVo;
	/**
	 * Bottom-menu entries; initBottom builds one cell per element.
	 */
	private ArrayList<DynMp3PageItemVo> itemVoList;
	/**
	 * Filled from the JSON extra or the server reply, then rewritten by mp3NewPlay and
	 * mp3ServiceNewPlay so its audio URL always names the track this screen is showing.
	 */
	private DynMp3ReturnVo returnVo; //返回来的

	private LinearLayout lay_menu, lin_center;

	private AudioManager mAudioManager;
	/**
	 * Read once in onTempVoCreate; they become the volume seek bar's maximum and starting
	 * position.
	 */
	private int maxVolume, currentVolume;
	private SeekBar skbvol, skbProgress;
	private Button btn_playpause, btn_per, btn_next, btn_model;
	private TextView tv_currenttime, tv_totaltime, tv_title, tv_time;
	private ImageView img_vol;
	private RelativeLayout rel_musicback;
	private ProgressBar progressbar;
	private FrameLayout fra_back;

	/**
	 * Parsed download record, used only to fill returnVo when the screen opens from a JSON extra.
	 */
	private DownloadInfo info;
	/**
	 * Current track entry handed to the service; prev/next, initDynData and mp3ServiceNewPlay
	 * replace it.
	 */
	private HPlayListPageItemVo vo = new HPlayListPageItemVo();

	@Override
	 protected void onResume() {
		// Stores this activity in Main's static field before the base resume logic runs.
		Main.mp3PlayAct = this;
		
		super.onResume();
	 }
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent's content id and json are read before anything loads from them.
		setIntent(intent);
		// A missing or empty id is normalised to "0", which initData then sends as the fid.
		contentId = getIntent().getStringExtra(BaseDynPageActivity.CONTENT_ID);
		if (contentId == null || "".equals(contentId)) {
			contentId = "0";
		}
		jsonContent = getIntent().getStringExtra(BaseDynPageActivity.JSON_PARAM);
		// An empty JSON extra is treated like no extra, so the screen falls back to the network
		// request.
		if ("".equals(jsonContent)) {
			jsonContent = null;
		}
		//区别是本地的还是网络获取的
		if (jsonContent != null) {
			Gson gson = new Gson();
			info = gson.fromJson(jsonContent, DownloadInfo.class);

			returnVo = new DynMp3ReturnVo();
			returnVo.setSubtitle(info.getSubTitle());
			returnVo.setTitle(info.getTitle());
			returnVo.setPic(info.getPicName());
			returnVo.setAudioUrl(info.getUrl());

			// No request is made in this path, so the loader is hidden straight away.
			load.hidden();
			// Widgets are already bound from the first creation, so initWidget is not repeated
			// here.
			initDynData();
		} else {
			// Only the request is restarted; initBottom is not called again, so the menu built
			// earlier stays in place.
			initData();
		}
		super.onNewIntent(intent);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {

		// 视图
		setContentView(R.layout.dyn_mp3);

		// The loader must be bound before initData or the JSON path call show or hidden on it.
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// 数据
		pageVo = (DynMp3Vo) result.getMyBaseDynPageVo();
		itemVoList = (ArrayList<DynMp3PageItemVo>) result.getMyBaseDynPageItemVoList();
		// baseParam is the common JSON prefix that initData and the like request complete with
		// their own fields.
		baseParam = initBaseParam(pageVo);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 最大音量
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
		
		//页面
		if (jsonContent != null) {// 判断是否为缓存播放
			Gson gson = new Gson();
			info = gson.fromJson(jsonContent, DownloadInfo.class);

			returnVo = new DynMp3ReturnVo();
			returnVo.setSubtitle(info.getSubTitle());
			returnVo.setTitle(info.getTitle());
			returnVo.setPic(info.getPicName());
			returnVo.setAudioUrl(info.getUrl());

			load.hidden();

			// initWidget has to run before initDynData, which writes into tv_title, tv_time and
			// btn_playpause.
			initWidget();
			initDynData();
		} else {
			initWidget();
			initData();
			initBottom();
		}
	}

	@Override
	protected void initData() {
		// Keeps the loader visible until the reply is handled.
		load.show("数据加载", true, true, "100");
		initArray();
		param.add("json");
		// The request body is baseParam followed by the content id and a closing brace; for
		// contentId "0" it ends with "fid":"0"} plus a trailing space.
		value.add(baseParam + "\"fid\":\"" + contentId + "\"} ");
		// The reply is delivered to onHandlerReturn under INITDATA_WHAT.
		doSoapRequest(INITDATA_WHAT, publicHandler,
				param, value, pageVo.getDomainName(), pageVo.getSubmitURL(),
				pageVo.getFunctionName());
	}

	/**
	 * Shows title and subtitle from returnVo, then either attaches to the service's current track
	 * or starts a new one.
	 */
	protected void initDynData() {
		// 样式设置
		// 名称
		FunctionPublic.setTextStyle(tv_title, returnVo.getTitle(),
				pageVo.getText1Size(), pageVo.getText1Color(),
				pageVo.getText1Bold());
		// 副标题
		FunctionPublic.setTextStyle(tv_time, returnVo.getSubtitle(),
				pageVo.getText2Size(), pageVo.getText2Color(),
				pageVo.getText2Bold());
		
		// 数据加载
		if(Main.mp3PlayService.playVo!=null&&Main.mp3PlayService.playVo.getPlayUrl()!=null&&Main.mp3PlayService.playVo.getPlayUrl().equals(returnVo.getAudioUrl())){
			// The service is already on this URL, so its entry is adopted rather than building a
			// duplicate.
			vo = Main.mp3PlayService.playVo;
			// State 0 is paused, so playback resumes; in any other state only the pause picture is
			// shown.
			if(Mp3PlayService.PLAY_STATE==0){
				FunctionPublic.setViewBackByScale(pageVo.getPausePic(), btn_playpause, 2);
				mp3Play(vo);
			}else{
				FunctionPublic.setViewBackByScale(pageVo.getPausePic(), btn_playpause, 2);
			}
		}else{
			vo.setPlayUrl(returnVo.getAudioUrl());
			vo.setLeftPicUrl(returnVo.getPic());
			vo.setTypePicUrl(returnVo.getTypePicURL());
			vo.setTitle(returnVo.getTitle());
			// Content carries the magazine number and Parama the subtitle, which refreshWidget and
			// mp3NewPlay read back as the subtitle.
			vo.setContent(returnVo.getMagazineNO());
			vo.setParama(returnVo.getSubtitle());
			
			vo.setContentid(contentId);
			vo.setTid(pageVo.getTemplateid()+"");
			
			vo.setPid(pageVo.getPageid());
			// Only network tracks go into the play list, saved with state "1"; cached files are
			// played without an entry.
			if (jsonContent == null) { // 不是缓存播放
				ArrayList<HPlayListPageItemVo> array = new ArrayList<HPlayListPageItemVo>();
				vo.setState("1");
				array.add(vo);
				Main.playListDao.saveInfos(array);
			}
			// The spinner stays on until mp3PlayPrepare or mp3PlayError hides it.
			mp3NewPlay(vo);
			progressbar.setVisibility(View.VISIBLE);
			FunctionPublic.setViewBackByScale(pageVo.getPausePic(),btn_playpause, 2);
		}
		
	}

	@Override
	protected void initWidget() {
		// 背景音量
		skbvol = (SeekBar) findViewById(R.id.dynmp3_seekbar_volum);
		// 长度调节
		skbProgress = (SeekBar) findViewById(R.id.dynmp3_seekbar_skbProgress);
		tv_currenttime = (TextView) findViewById(R.id.dynmp3_tv_currenttime);
		tv_totaltime = (TextView) findViewById(R.id.dynmp3_tv_totaltime);
		progressbar = (ProgressBar) findViewById(R.id.dynmp3_pro_progress);
		progressbar.setVisibility(View.GONE);
		// 背景
		fra_back = (FrameLayout) findViewById(R.id.dynmp3_fra_back);
		img_vol = (ImageView) findViewById(R.id.dynmp3_tv_volum);
		tv_title = (TextView) findViewById(R.id.dynmp3_tv_title);
		tv_time = (TextView) findViewById(R.id.dynmp3_tv_time);
		// 按钮
		btn_playpause = (Button) findViewById(R.id.dynmp3_btn_playpause);
		btn_per = (Button) findViewById(R.id.dynmp3_btn_per);
		btn_next = (Button) findViewById(R.id.dynmp3_btn_next);
		btn_model = (Button) findViewById(R.id.dynmp3_btn_model);
		
		// 样式设置
		FunctionPublic.setViewBackByScale(pageVo.getPlayPic(), btn_playpause, 2);
		FunctionPublic.setViewBackByScale(pageVo.getPreBtnPic(), btn_per, 2);
		FunctionPublic.setViewBackByScale(pageVo.getNextBtnPic(), btn_next, 2);
		// Mode 0 is single-track repeat (prev/next refuse to move in it); a value other than 0, 1
		// or 2 leaves the button without a mode picture.
		switch (Mp3PlayService.PLAY_MODEL) {
		case 0:
			FunctionPublic.setViewBackByScale(pageVo.getPlayMode1BtnPic(), btn_model, 2);
			break;
		case 1:
			FunctionPublic.setViewBackByScale(pageVo.getPlayMode2BtnPic(), btn_model, 2);
			break;
		case 2:
			FunctionPublic.setViewBackByScale(pageVo.getPlayMode3BtnPic(), btn_model, 2);
			break;
		}

		btn_per.setOnTouchListener(new MyAlphaAnima());
		btn_next.setOnTouchListener(new MyAlphaAnima());
		btn_model.setOnTouchListener(new MyAlphaAnima());

		// 背景
		lin_center = (LinearLayout) findViewById(R.id.dynmp3_lin_center);
		// Bottom padding equals the scaled menu height that initBottom gives lay_menu, keeping the
		// centre content clear of the menu.
		lin_center.setPadding(0, 0, 0, FunctionPublic.scaleNumber(pageVo.getFunHeight()));
		FunctionPublic.setBackground(fra_back, pageVo.getBgType() + "",
				pageVo.getBgPic(), pageVo.getBgColor());

		FunctionPublic.setViewBackByScale(pageVo.getSpeakerIcon(), img_vol, 2);
		FunctionPublic.setSeekBarStyle(skbvol, pageVo.getGuageBackPic(),
				pageVo.getGuagePrePic(), pageVo.getSpeakerBtnPic()); // 音量
		// The progress bar gets no thumb picture, unlike the volume bar.
		FunctionPublic.setSeekBarStyle(skbProgress, pageVo.getGuageBackPic(),
				pageVo.getGuagePrePic(), null); // 长度
		rel_musicback = (RelativeLayout) findViewById(R.id.dynmp3_rel_musicpic);
		FunctionPublic.setBackground(pageVo.getSpeakerPic(), rel_musicback,
				pageVo.getSpeakerWidth(), pageVo.getSpeakerHeight());

		// /按钮事件设置
		btn_next.setOnClickListener(new MyOnclickListener());
		btn_per.setOnClickListener(new MyOnclickListener());
		btn_playpause.setOnClickListener(new MyOnclickListener());
		btn_model.setOnClickListener(new MyOnclickListener());
		// The volume bar spans 0 to the stream maximum, one step per volume level.
		skbvol.setMax(maxVolume);
		skbvol.setProgress(currentVolume);
		// The listener is attached after setProgress, so the initial position does not write the
		// volume back.
		skbvol.setOnSeekBarChangeListener(new MySeekBarChangeListener());
		skbProgress.setOnSeekBarChangeListener(new MySeekBarChangeListener());

	}
	
	/**
	 * Redraws title and subtitle from vo rather than returnVo, for when prev/next or the service
	 * switches track.
	 */
	private void refreshWidget(){
		// 样式设置
		// 名称
		FunctionPublic.setTextStyle(tv_title, vo.getTitle(),
				pageVo.getText1Size(), pageVo.getText1Color(),
				pageVo.getText1Bold());
		// 副标题
		FunctionPublic.setTextStyle(tv_time, vo.getParama(),
				pageVo.getText2Size(), pageVo.getText2Color(),
				pageVo.getText2Bold());
	}

	/**
	 * 底部设置
	 */
	private void initBottom() {
		// With no items the menu layout is never looked up and stays empty.
		if (itemVoList == null || itemVoList.size() == 0) {
			return;
		}
		lay_menu = (LinearLayout) findViewById(R.id.dynmp3_lay_menu);
		lay_menu.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getFunHeight());

		FunctionPublic.setBackground(lay_menu, pageVo.getFunBgType(),
				pageVo.getFunBgPic(), pageVo.getFunBgColor());
		
		LinearLayout.LayoutParams layoutparam_menu_cell = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 on each cell makes all cells share the menu's space equally.
		layoutparam_menu_cell.weight = 1;

		FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		frameLayoutParam.gravity = Gravity.CENTER;
		// 循环子项
		for (final DynMp3PageItemVo vo : itemVoList) {

			FrameLayout layCell = new FrameLayout(context);
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);

			FunctionPublic.setViewBackByHeight(img, vo.getPic(),
					pageVo.getFunHeight());
			img.setOnTouchListener(new MyAlphaAnima());
			layCell.addView(img, frameLayoutParam);

			lay_menu.addView(layCell, layoutparam_menu_cell);

			// funType must be numeric or parseInt throws; values outside 0 to 4 get an icon
			// without a click action.
			switch (Integer.parseInt(vo.getFunType())) {
			case 0:
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 0 opens the configured next page, passing this content id.
						goNextPage(vo.getnTemplateid(), vo.getnPageid(), true,
								contentId);
					}
				});
				break;
			case 1:
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(context, ShareAct.class);
						Bundle bundle = new Bundle();
						// 1 shares the title, two spaces, then the share URL, read from returnVo
						// at click time.
						bundle.putString("content", returnVo.getTitle() + "  "
								+ returnVo.getShareURL());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				break;
			case 2:
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 2 stores the page as a type "1" collection record and toasts whatever
						// saveInfos returns.
						HCollectionPageItemVo info = new HCollectionPageItemVo();
						info.setTid(pageVo.getTemplateid() + "");
						info.setPid(pageVo.getPageid());
						info.setContentId(contentId);
						info.setType("1");
						info.setTitle(returnVo.getTitle());
						info.setSubTitle(returnVo.getSubtitle());
						info.setLeftPicUrl(returnVo.getLeftPicURL());
						info.setShareUrl(returnVo.getShareURL());
						CollectionDao dao = new CollectionDao(context);
						showToast(dao.saveInfos(info));
					}
				});
				break;
			case 3:
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 3 sends a like log of type 3 to the item's own endpoint, with the JSON
						// built from baseParam and the content id.
						showToast("好评中");
						// 服务请求
						SaveLogRequest save = new SaveLogRequest();
						String json = baseParam + "\"contentId\":\""
								+ contentId + "\","
								+ "\"type\":\"3\"} ";
						save.collection(json, vo.getDomainName(),
								vo.getSubmitURL(), vo.getFunctionName(), 3);

					}
				});
				break;
			case 4:
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 4 queues a download of the current track, only for network tracks and
						// only when the download service exists; otherwise the tap does nothing.
						if (returnVo != null && jsonContent == null) {
							DownloadInfo info = new DownloadInfo();
							info.setUrl(returnVo.getAudioUrl());
							info.setPicName(returnVo.getPic());
							info.setTitle(returnVo.getTitle());
							info.setSubTitle(returnVo.getSubtitle());
							info.setContent(returnVo.getTime());
							info.setMpid(pageVo.getPageid());
							info.setMtid(pageVo.getTemplateid() + "");
							info.setType(1);
							if (Main.downService != null) {
								Main.downService.onNewDownLoad(info);
							}
						}
					}
				});
				break;
			}

		}

	}

	/**
	 * Tells the base class which classes to parse the page configuration and item list into;
	 * onTempVoCreate casts its results to these same types.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMp3Vo.class;
			}

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return DynMp3PageItemVo.class;
			}
		};
	}

	@Override
	protected void onHandlerReturn(String str, Message msg) {
		// Replies that checkNull rejects are ignored and nothing is loaded.
		if (!checkNull(str))
			switch (msg.what) {
			// Matches the request code 1 passed to doSoapRequest in initData.
			case INITDATA_WHAT:
				// 详细信息返回
				returnVo = (DynMp3ReturnVo) jsonParse.parseJson2Vo(str,
						DynMp3ReturnVo.class);
				initDynData();
				break;
			}

	}

	// 按钮点击事件
	private class MyOnclickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dynmp3_btn_playpause: // 播放/暂停

				// Without an audio URL there is nothing to play, so a toast is shown instead.
				if (returnVo == null || returnVo.getAudioUrl() == null) {
					showToast(R.string.urlnull);
					return;
				}
				// For network tracks the entry is added to the play list only if its URL is not
				// stored yet, avoiding duplicates.
				if(jsonContent==null){
					HPlayListPageItemVo savedVo = Main.playListDao.isHasInfors(vo.getPlayUrl());
					if(savedVo==null){
						ArrayList<HPlayListPageItemVo> array = new ArrayList<HPlayListPageItemVo>();
						vo.setState("1");
						array.add(vo);
						Main.playListDao.saveInfos(array);
					}
				}
				// State -1 means nothing is loaded, so the track is started fresh.
				if (Mp3PlayService.PLAY_STATE == -1) {
					mp3NewPlay(vo);
					progressbar.setVisibility(View.VISIBLE);
				} else if (Mp3PlayService.PLAY_STATE == 1) { // 播放中
					// When the service plays a different URL, this page's track replaces it;
					// otherwise the tap pauses.
					if(Main.mp3PlayService.playVo!=null&&Main.mp3PlayService.playVo.getPlayUrl()!=null&&!Main.mp3PlayService.playVo.getPlayUrl().equals(returnVo.getAudioUrl())){
						mp3NewPlay(vo);
						progressbar.setVisibility(View.VISIBLE);
					}else{
						mp3Pause(vo);
						FunctionPublic.setViewBackByScale(pageVo.getPlayPic(), btn_playpause, 2);
					}
					
				} else if (Mp3PlayService.PLAY_STATE == 0) { // 暂停
					// From the paused state the same track resumes and the pause picture returns.
					mp3Play(vo);
					FunctionPublic.setViewBackByScale(pageVo.getPausePic(), btn_playpause, 2);
				}
				break;
			case R.id.dynmp3_btn_per: // 上一个
				// Single-track repeat does not step through the list.
				if (Mp3PlayService.PLAY_MODEL == 0) {
					showToast("单曲循环中");
				} else {
					progressbar.setVisibility(View.VISIBLE);
					// The three buttons stay disabled until mp3PlayPrepare or mp3PlayError enables
					// them again. When there is no neighbouring track, they are enabled again
					// right here.
					btn_playpause.setClickable(false);
					btn_next.setClickable(false);
					btn_per.setClickable(false);
					// Direction -1 asks the play list for the entry before the current URL in the
					// active mode; next uses 1.
					HPlayListPageItemVo previousVo = Main.playListDao.getNextPlayInfo(vo.getPlayUrl(), Mp3PlayService.PLAY_MODEL, -1);
					if (previousVo != null) {
						vo = previousVo;
						mp3NewPlay(vo);
						// The new track came from the play list, so the screen now acts as a
						// network page, which re-enables play-list saving and the download cell.
						jsonContent = null;
						refreshWidget();
					} else {
						progressbar.setVisibility(View.GONE);
						btn_playpause.setClickable(true);
						btn_next.setClickable(true);
						btn_per.setClickable(true);
						showToast("无上一首");
					}
				}
				break;
			case R.id.dynmp3_btn_next: // 下一个
				if (Mp3PlayService.PLAY_MODEL == 0) {
					showToast("单曲循环中");
				} else {
					progressbar.setVisibility(View.VISIBLE);
					btn_playpause.setClickable(false);
					btn_next.setClickable(false);
					btn_per.setClickable(false);

					HPlayListPageItemVo nextVo = Main.playListDao.getNextPlayInfo(vo.getPlayUrl(), Mp3PlayService.PLAY_MODEL, 1);

					if (nextVo != null) {
						vo = nextVo;
						mp3NewPlay(vo);
						jsonContent=null;
						refreshWidget();
					} else {
						progressbar.setVisibility(View.GONE);
						btn_playpause.setClickable(true);
						btn_next.setClickable(true);
						btn_per.setClickable(true);
						showToast("无下一首");
					}
				}
				break;
			case R.id.dynmp3_btn_model: // 播放模式
				// Each tap cycles 0 to 1 to 2 to 0, updating the picture, the static mode and the
				// stored setting together.
				switch (Mp3PlayService.PLAY_MODEL) {
				case 0:
					FunctionPublic.setViewBackByScale(pageVo.getPlayMode2BtnPic(), btn_model, 2);
					Mp3PlayService.PLAY_MODEL = 1;
					HQCHApplication.mHelper.updatePlayModel(1);
					break;
				case 1:
					FunctionPublic.setViewBackByScale(pageVo.getPlayMode3BtnPic(), btn_model, 2);
					Mp3PlayService.PLAY_MODEL = 2;
					HQCHApplication.mHelper.updatePlayModel(2);
					break;
				case 2:
					FunctionPublic.setViewBackByScale(pageVo.getPlayMode1BtnPic(), btn_model, 2);
					Mp3PlayService.PLAY_MODEL = 0;
					HQCHApplication.mHelper.updatePlayModel(0);
					break;
				}
				break;
			}
		}
	}

	// seekbar事件类
	private class MySeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// 滑动时执行
			switch (seekBar.getId()) {
			case R.id.dynmp3_seekbar_volum: // 音量
				// 直接调到指定音量
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, AudioManager.FLAG_ALLOW_RINGER_MODES);
				break;
			case R.id.dynmp3_seekbar_skbProgress: // 播放长度
				// Only user drags seek, because mp3NewPlaying moves this bar on every update and
				// would otherwise seek the service to its own position.
				if (fromUser) { // 手动滑动
					mp3PlaySeekTo(progress);
				}
				break;
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

	}

	//服务-主要用于通知界面改变
	@Override
	public void mp3Play(HPlayListPageItemVo vo) {
		// Commands are forwarded only when the service exists; otherwise the tap has no effect.
		if(Main.mp3PlayService!=null){
			Main.mp3PlayService.mp3Play(vo);
		}
	}

	@Override
	public void mp3Pause(HPlayListPageItemVo vo) {
		if(Main.mp3PlayService!=null){
			Main.mp3PlayService.mp3Pause(vo);
		}
	}

	@Override
	public void mp3NewPlay(HPlayListPageItemVo vo) {
		// returnVo is pointed at the new track before the service starts, because the URL checks
		// in the play/pause handler and in mp3NewPlaying compare against returnVo. The subtitle
		// comes from getParama, where initDynData stores it.
		if(returnVo!=null){
			returnVo.setAudioUrl(vo.getPlayUrl());
			returnVo.setPic(vo.getLeftPicUrl());
			returnVo.setTitle(vo.getTitle());
			returnVo.setSubtitle(vo.getParama());
		}
		if(Main.mp3PlayService!=null){
			Main.mp3PlayService.mp3NewPlay(vo);
		}
		
	}

	@Override
	public void mp3NewPlaying(HPlayListPageItemVo vo) {
		// 样式设置
		if(Main.mp3PlayService.playVo!=null&&Main.mp3PlayService.playVo.getPlayUrl()!=null&&returnVo!=null&&Main.mp3PlayService.playVo.getPlayUrl().equals(returnVo.getAudioUrl())){
			// Times are milliseconds, as toTime divides by 1000; the seek bar uses the same units,
			// so mp3PlaySeekTo receives milliseconds.
			tv_totaltime.setText(toTime(vo.getAllTime()));
			tv_currenttime.setText(toTime(vo.getCurrentTime()));
			skbProgress.setMax(vo.getAllTime());
			skbProgress.setProgress(vo.getCurrentTime());
		}
		
	}

	@Override
	public void mp3PlayError(HPlayListPageItemVo vo) {
		// Unlocks the buttons that prev/next disabled and shows the play picture, so the user can
		// retry.
		progressbar.setVisibility(View.GONE);
		btn_playpause.setClickable(true);
		btn_next.setClickable(true);
		btn_per.setClickable(true);
		FunctionPublic.setViewBackByScale(pageVo.getPlayPic(), btn_playpause, 2);
	}

	@Override
	public void mp3PlayEnd(HPlayListPageItemVo vo) {
		// Clears both time labels and empties the seek bar once the track ends.
		tv_totaltime.setText("0:00");
		tv_currenttime.setText("0:00");
		skbProgress.setMax(0);
		skbProgress.setProgress(0);
	}

	@Override
	public void mp3PlayPrepare(HPlayListPageItemVo vo) {
		// Playback is ready: the pause picture shows, the spinner hides and the three buttons
		// accept taps again.
		FunctionPublic.setViewBackByScale(pageVo.getPausePic(), btn_playpause, 2);
		progressbar.setVisibility(View.GONE);
		btn_playpause.setClickable(true);
		btn_next.setClickable(true);
		btn_per.setClickable(true);
	}

	@Override
	public void mp3PlaySeekTo(int seek) {
		if(Main.mp3PlayService!=null){
			Main.mp3PlayService.mp3PlaySeekTo(seek);
		}
	}

	@Override
	public void mp3ServiceNewPlay(HPlayListPageItemVo vo) {
		// Takes over the track the service reports and keeps returnVo in step as mp3NewPlay does.
		// The spinner stays visible until mp3PlayPrepare hides it.
		this.vo = vo;
		progressbar.setVisibility(View.VISIBLE);
		if(returnVo!=null){
			returnVo.setAudioUrl(vo.getPlayUrl());
			returnVo.setPic(vo.getLeftPicUrl());
			returnVo.setTitle(vo.getTitle());
			returnVo.setSubtitle(vo.getParama());
		}
		refreshWidget();
	}
	
	/**
	 * Converts milliseconds to "mm:ss" with minutes wrapped at 60, so 3,725,000 ms gives 3725 s,
	 * 62 min 5 s, then "02:05".
	 */
	private String toTime(int time) {

		time /= 1000;
		int minute = time / 60;
		int second = time % 60;
		minute %= 60;
		return String.format("%02d:%02d", minute, second);
	}

}
