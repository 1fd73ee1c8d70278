/*
 * Shows a magazine's introduction page whose layout, colours, sizes and server endpoints come from
 * a page configuration object, and whose content comes from a server request. On creation the
 * configuration is read and the details request is sent, and onResume looks up the views. When the
 * reply reaches onHandlerReturn, initDynData fills and styles the views and wires the four
 * buttons. The listen button sends a second request to a separate endpoint, and the returned
 * tracks are saved to the playlist store on a worker thread, which reports back through the same
 * handler.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.dyn.DynMagazineIntroVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineIntroReturnChildVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineIntroReturnVo;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.service.Mp3PlayService;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DynMagazineIntro extends BaseDynPageActivity {
	private FrameLayout fra_back;
		private LinearLayout lay_title,lay_topback,lay_menubuttonback;
			private RemoteImageView img_book;
			private TextView tv_title,tv_issue,tv_releasetime;
			private TextView tv_contenttitle;
				private TextView tv_content;
			private Button btn_readonline,btn_downLoad,btn_directory,btn_listen;
			
			
    /**
     * Page configuration from the template result; it supplies every style value, button image and
     * target, and both request endpoints, so it must be set before any other method here runs.
     */
    private DynMagazineIntroVo pageVo;
    /**
     * Parsed reply of the details request; it stays null until that reply arrives, and initDynData
     * and the button handlers read it.
     */
    private DynMagazineIntroReturnVo returnVo;
    private ArrayList<DynMagazineIntroReturnChildVo> listenList;
	
    @Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.dyn_magazineintro);
		pageVo = (DynMagazineIntroVo) result.getMyBaseDynPageVo();
		// baseParam is the opening of the JSON request body; initData and getListenList each
		// append one key and the closing brace to it.
		baseParam = initBaseParam(pageVo);
		
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		// The details request is sent here, before onResume looks up the views; its reply is
		// handled later through publicHandler.
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Looks up the views on every resume, so the fields point at the views of the current
		// layout.
		initWidget();
	}

	@Override
	protected void initWidget() {
		fra_back = (FrameLayout) findViewById(R.id.dyn_magazineintro_fra_back);
		// Applies the page background as soon as the views exist, so it is shown while the data
		// loads.
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		lay_title = (LinearLayout) findViewById(R.id.dyn_magazineintro_lay_title);
		lay_topback = (LinearLayout) findViewById(R.id.dyn_magazineintro_lin_topback);
		lay_menubuttonback = (LinearLayout) findViewById(R.id.dyn_magazineintro_lay_btnback);
		img_book = (RemoteImageView) findViewById(R.id.dyn_magazineintro_img_book);
		tv_title = (TextView) findViewById(R.id.dyn_magazineintro_tv_title);
		tv_issue = (TextView) findViewById(R.id.dyn_magazineintro_tv_issue);
		tv_releasetime = (TextView) findViewById(R.id.dyn_magazineintro_tv_releasetime);
		tv_contenttitle = (TextView) findViewById(R.id.dyn_magazineintro_tv_contenttitle);
		tv_content = (TextView) findViewById(R.id.dyn_magazineintro_tv_content);
		btn_readonline = (Button) findViewById(R.id.dyn_magazineintro_btn_readonline);
		btn_downLoad = (Button) findViewById(R.id.dyn_magazineintro_btn_download);
		btn_directory = (Button) findViewById(R.id.dyn_magazineintro_btn_directory);
		btn_listen = (Button) findViewById(R.id.dyn_magazineintro_btn_listen);
	}

	/**
	 * Called only from the details reply, so it relies on returnVo being parsed and on initWidget
	 * having assigned the view fields.
	 */
	private void initDynData(){
		
		FunctionPublic.setBackground(lay_title, pageVo.getTitleBgType(), pageVo.getTitleBgPic(), pageVo.getTitleBgColor());
		FunctionPublic.setBackground(lay_topback, pageVo.getTopBgType(), pageVo.getTopBgPic(), pageVo.getTopBgColor());
		FunctionPublic.setBackground(lay_menubuttonback, pageVo.getBtnBarBgType(), pageVo.getBtnBarBgPic(), pageVo.getBtnBarBgColor());
		lay_menubuttonback.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getBtnBarHeight());
		lay_topback.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getTopHeight());
		// The title row takes the article picture height, which is also the cover image height
		// below.
		lay_title.getLayoutParams().height =  FunctionPublic.scaleNumber(pageVo.getArticlePicHeight());
		// An empty picture URL or the literal text "null" hides the cover with GONE, so it takes
		// no space; any other value is loaded and sized from the configuration.
		if(!"".equals(returnVo.getPicurl())&&!"null".equals(returnVo.getPicurl())){
			img_book.setImageUrl(returnVo.getPicurl());
			img_book.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getArticlePicWidth());
			img_book.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getArticlePicHeight());
		}else{
			img_book.setVisibility(View.GONE);
		}
		FunctionPublic.setTextStyle(tv_title, returnVo.getTitle(), pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
		FunctionPublic.setTextStyle(tv_issue, returnVo.getIssue(), pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
		FunctionPublic.setTextStyle(tv_releasetime, returnVo.getDate(), pageVo.getText3Size(), pageVo.getText3Color(), pageVo.getText3Bold());
		FunctionPublic.setTextStyle(tv_contenttitle, pageVo.getKernelText(), pageVo.getText4Size(), pageVo.getText4Color(), pageVo.getText4Bold());
		FunctionPublic.setTextStyleHtml(tv_content, returnVo.getDtail(), pageVo.getText5Size(), pageVo.getText5Color(), pageVo.getText5Bold());
		// Repeats the background call from initWidget once the data is in.
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		// Splits the screen width minus 40 pixels into three; for example, a 720-pixel screen
		// gives 680 / 3 = 226 by integer division, and all four buttons get this width.
		int btnWidth = (HQCHApplication.screenWidth-40)/3; 
		
		FunctionPublic.setViewBackByWidth(btn_directory, pageVo.getDirBtnPic(),btnWidth);
		FunctionPublic.setViewBackByWidth(btn_readonline, pageVo.getReadBtnPic(),btnWidth);
		FunctionPublic.setViewBackByWidth(btn_downLoad, pageVo.getDownloadBtnPic(),btnWidth);
		FunctionPublic.setViewBackByWidth(btn_listen, pageVo.getPlayBtnPic(),btnWidth);
		
		
		ButtonColorFilter.setButtonFocusChanged(btn_directory);
		ButtonColorFilter.setButtonFocusChanged(btn_readonline);
		ButtonColorFilter.setButtonFocusChanged(btn_downLoad);
		ButtonColorFilter.setButtonFocusChanged(btn_listen);
		btn_directory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Navigates only when the directory target page id is non-empty and its type id is
				// set; the type id is converted from text to int, and the reply's content id is
				// passed on.
				if(!"".equals(pageVo.getDirBtnNPID())&&pageVo.getDirBtnNTID()!=null){
					goNext(FunctionPublic.str2int(pageVo.getDirBtnNTID()), pageVo.getDirBtnNPID(), true,returnVo.getContentId());
			   	}
			}
		});
		
		btn_readonline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same check as the directory button, using the read-online target instead.
				if(!"".equals(pageVo.getReadBtnNPID())&&pageVo.getReadBtnNTID()!=null){
					goNext(FunctionPublic.str2int(pageVo.getReadBtnNTID()), pageVo.getReadBtnNPID(), true,returnVo.getContentId());
			   	}
			}
		});
		
		btn_downLoad.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Does nothing if the button is clicked before the details reply has arrived.
				if(returnVo!=null){
					DownloadInfo info = new DownloadInfo();
					info.setUrl(returnVo.getDownLoadURL());
					info.setPicName(returnVo.getPicurl());
					info.setTitle(returnVo.getTitle());
					info.setSubTitle(returnVo.getIssue());
					info.setContent(returnVo.getDate());
					info.setFirstId(returnVo.getFirstContentID());
					// The download record stores both the directory target and the read-online
					// target.
					info.setCtid(pageVo.getDirBtnNTID());
					info.setCpid(pageVo.getDirBtnNPID());
					info.setRtid(pageVo.getReadBtnNTID());
					info.setRpid(pageVo.getReadBtnNPID());
					info.setType(0);
					// If the download service is not running, the click does nothing and gives no
					// feedback.
					if (Main.downService != null) {	
						Main.downService.onNewDownLoad(info);
					}
				}
			}
		});
		
		btn_listen.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				getListenList();
			}
		});
	}
	
	@Override
	protected void initData() {
		load.show("数据加载", true, true, "100");
		initArray();
		param.add("json");
		// Requests the magazine by the key "fid" with the page's content id; the trailing brace
		// closes the JSON object that baseParam opens.
		value.add(baseParam+"\"fid\":\""+contentId+"\"} ");
		doSoapRequest(INITDATA_WHAT, publicHandler, param, value,pageVo.getDomainName(), pageVo.getSubmitURL(), pageVo.getFunctionName());
	}
	
	/**
	 * Uses the second endpoint set and request code 4, and sends the same content id under the key
	 * "contentId".
	 */
	protected void getListenList(){
		load.show(R.string.loaddata, true, true, "100");
		initArray();
		param.add("json");
		value.add(baseParam+"\"contentId\":\""+contentId+"\"} ");
		doSoapRequest(4, publicHandler, param, value,pageVo.getDomainName2(), pageVo.getSubmitURL2(), pageVo.getFunctionName2());
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Only the container class is named here; the item-class method returns null, so no item
		// classes are supplied.
		return new MultItemClassParsedProvider() {
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMagazineIntroVo.class;
			}
			@SuppressWarnings("unchecked")
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// The cases match the request codes passed to doSoapRequest: 1 for the magazine details, 4
		// for the listening list.
		switch (msg.what) {
		case INITDATA_WHAT:
			// If checkNull flags the reply, initDynData is skipped and the views stay unfilled.
			if(checkNull(result))break;
			returnVo = (DynMagazineIntroReturnVo) jsonParse.parseJson2Vo(result, DynMagazineIntroReturnVo.class);
			initDynData();
			break;
		case 4:
			// Hides the progress that getListenList showed, whichever outcome follows.
			load.hidden();
			if(checkNull(result)){
				showToast("试听列表为空");
				return;
			}else{
				showToast("试听保存中");
				// The anonymous TypeToken subclass keeps the generic List element type, and the
				// parser uses it to type the list elements.
				Type type = new TypeToken<List<DynMagazineIntroReturnChildVo>>() {}.getType();
				listenList = (ArrayList<DynMagazineIntroReturnChildVo>) jsonParse.parseJson2ChildList(result, type);
				saveListenList(listenList);
			}
			break;
		// Sent by saveListenList's worker thread once the playlist rows are stored.
		case SAVE_WHAT:
			showToast("试听保存完成");
			break;
		}
		
	}

	/**
	 * Converts the fetched items to playlist rows and saves them on a worker thread, which then
	 * sends code 5 to the page's handler (onHandlerReturn case 5) once they are saved.
	 */
	private void saveListenList(final ArrayList<DynMagazineIntroReturnChildVo> listenItems) {
		new Thread(new Runnable() {
			
			public void run() {
				ArrayList<HPlayListPageItemVo> playItems = new ArrayList<HPlayListPageItemVo>();
				// Each fetched item becomes one playlist row, and its three text fields map to the
				// title, the content and the extra parameter.
				for (DynMagazineIntroReturnChildVo listenItem : listenItems) {
					HPlayListPageItemVo playItem = new HPlayListPageItemVo();
					playItem.setPlayUrl(listenItem.getAudioURL());
					playItem.setLeftPicUrl(listenItem.getLeftPicURL());
					playItem.setTypePicUrl(listenItem.getTypePicURL());
					playItem.setTitle(listenItem.getText1());
					playItem.setContent(listenItem.getText2());
					playItem.setParama(listenItem.getText3());
					playItem.setContentid(listenItem.getContentId());
					playItems.add(playItem);
				}
				// The whole list is saved in one call before the completion message is sent.
				Main.playListDao.saveInfos(playItems);
				Message msg = publicHandler.obtainMessage();
				msg.what =SAVE_WHAT;
				// The completion message goes through publicHandler, so onHandlerReturn shows the
				// toast instead of this worker thread.
				publicHandler.sendMessage(msg);
				// start playing the first saved track unless something is already playing
				if(Main.mp3PlayService!=null&&Mp3PlayService.PLAY_STATE!=1&&!playItems.isEmpty()){
					Main.mp3PlayService.mp3NewPlay(playItems.get(0));
				}
				
			}
		}).start();
	}

}
