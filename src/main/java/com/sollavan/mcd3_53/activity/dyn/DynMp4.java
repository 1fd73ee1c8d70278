/*
 * Shows one video entry (picture, title, subtitle and introduction) above a bottom bar of function
 * buttons, taking its content either from a saved download record or from a web-service call.
 * onTempVoCreate reads the page object and item list, builds the shared JSON prefix baseParam, and
 * then either maps jsonContent into returnVo and draws at once, or calls initData. The network
 * reply reaches onHandlerReturn, which parses returnVo and calls initWidget only when parsing
 * succeeds, so initWidget always runs with returnVo set. initWidget sets up the picture, which
 * opens the player, and initBottom adds one button per item.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollavan.mcd.db.CollectionDao;
import com.sollavan.mcd.util.MyAlphaAnima;
import com.sollavan.mcd.util.ScaleAnima;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.dyn.DynMp4PageItemVo;
import com.sollavan.mcd.vo.dyn.DynMp4Vo;
import com.sollavan.mcd.vo.dynreturn.DynMp4ReturnVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.weibo.ShareAct;
import com.sollavan.mcd3_53.function.FunctionPublic;
import com.sollavan.mcd3_53.network.webservice.SaveLogRequest;

import java.util.ArrayList;

public class DynMp4 extends BaseDynPageActivity{
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.dyn_mp4);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		pageVo = (DynMp4Vo) result.getMyBaseDynPageVo();
		itemVoList = (ArrayList<DynMp4PageItemVo>) result.getMyBaseDynPageItemVoList();
		// Opens a JSON object and leaves it unclosed with a trailing comma; each caller appends
		// its own fields and the closing brace. With CLIENT_FLAG "A", template 5 and page 7 it
		// reads {"appId":"A","amsTid":"5","amsPid":"7", .
		baseParam = "{\"appId\":\""+ HQCHApplication.CLIENT_FLAG+"\",\"amsTid\":\""+pageVo.getTemplateid()+"\",\"amsPid\":\""+pageVo.getPageid()+"\",";
		fra_back = (FrameLayout) findViewById(R.id.dynmp4_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		// A non-null jsonContent means the entry comes from a saved download record, so no request
		// is made. The mapping is the reverse of what the FunType 4 button writes: time is kept in
		// content and the introduction in mtid.
		if(jsonContent!=null){
			Gson gson = new Gson();
			DownloadInfo info = gson.fromJson(jsonContent, DownloadInfo.class);
			
			returnVo = new DynMp4ReturnVo();
			returnVo.setSubtitle(info.getSubTitle());
			returnVo.setTitle(info.getTitle());
			returnVo.setVideopicurl(info.getPicName());
			returnVo.setTime(info.getContent());
			returnVo.setVideointroduce(info.getMtid());
			// The video plays from the local download folder, as the record's dataname plus
			// ".mp4".
			String videoSDURL = HQCHApplication.getInstance()
					.mDirGenerator.getFileResourcePath("download", info
							.getDataname() + ".mp4");
			returnVo.setVideourl(videoSDURL);
			initWidget();
			load.hidden();
		}else{
			initData();
		}
	
	}
	
	private LinearLayout lay_menu;
	private FrameLayout fra_back;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	private ImageView img_ismp4;
	private LinearLayout lin_center;
	
	private ArrayList<DynMp4PageItemVo> itemVoList;
	private DynMp4Vo pageVo;
	private DynMp4ReturnVo returnVo;
	private RemoteImageView img_musicback;
	
	@Override
	protected void initData() {
		// The loading view stays until the reply is handled in onHandlerReturn.
		load.show(R.string.loaddata,true, true, "100");
		initArray();
		param.add("json");
		// Closes baseParam with the content id, giving for example ...,"fid":"12"} ; the reply
		// goes to publicHandler under INITDATA_WHAT.
		value.add(baseParam+"\"fid\":\""+contentId+"\"} ");
		doSoapRequest(INITDATA_WHAT,publicHandler, param, value,pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}

	@Override
	protected void initWidget() {
		img_musicback = (RemoteImageView) findViewById(R.id.dynmp4_img_musicpic);
		tv_title = (TextView) findViewById(R.id.dynmp4_tv_title);
		tv_time = (TextView) findViewById(R.id.dynmp4_tv_time);
		tv_content = (TextView) findViewById(R.id.dynmp4_tv_content);
		lin_center = (LinearLayout) findViewById(R.id.dynmp4_lin_center);
		// Reserves the scaled FunHeight at the bottom, the same height initBottom gives the function
		// bar.
		lin_center.setPadding(0, 0, 0, FunctionPublic.scaleNumber(pageVo.getFunHeight()));
		FunctionPublic.setTextStyle(tv_title,returnVo.getTitle(), pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
		FunctionPublic.setTextStyle(tv_time,returnVo.getSubtitle(), pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
		FunctionPublic.setTextStyle(tv_content, returnVo.getVideointroduce(), pageVo.getText3Size(), pageVo.getText3Color(), pageVo.getText3Bold());
		
		img_musicback.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getVideoPicWidth());
		img_musicback.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getVideoPicHeight());	
		img_musicback.setOnTouchListener(new ScaleAnima());
		
		// Offline, the picture name from the download record goes to setBackgroundPicFromSD;
		// online, the value from the reply goes to setImageUrl.
		if(jsonContent!=null){
			FunctionPublic.setBackgroundPicFromSD(returnVo.getVideopicurl(), img_musicback);
		}else{
			img_musicback.setImageUrl(returnVo.getVideopicurl());
		}
		img_ismp4 = (ImageView) findViewById(R.id.dynmp4_img_ismp4);
		// The play marker shows only for a non-empty video URL, the same test the click handler
		// below uses.
		if(returnVo.getVideourl()!=null && !"".equals(returnVo.getVideourl())){
			img_ismp4.setVisibility(View.VISIBLE);
		}else{
			img_ismp4.setVisibility(View.GONE);
		}
		
		img_musicback.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(returnVo.getVideourl()==null || "".equals(returnVo.getVideourl())){
					showToast(R.string.urlnull);
				}else{
					Intent intent = new Intent();
					// The player gets either the local .mp4 path set in onTempVoCreate or the
					// value from the web-service reply.
					intent.putExtra("videourl", returnVo.getVideourl());
					intent.setClass(context,Mp4PlayerActivity.class);
					startActivity(intent);
				}
			}
			
		});
		
		initBottom();
	}

	

	private void initBottom() {
		lay_menu = (LinearLayout) findViewById(R.id.dynmp4_lay_menu);
		lay_menu.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getFunHeight());
		FunctionPublic.setBackground(lay_menu, pageVo.getFunBgType(), pageVo.getFunBgPic(), pageVo.getFunBgColor());
		
		// Each cell gets weight 1 and FILL_PARENT width, so the bar is split evenly; with three
		// items each cell takes a third of the width.
		LinearLayout.LayoutParams layoutparam_menu_cell = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layoutparam_menu_cell.weight = 1;
		layoutparam_menu_cell.gravity = Gravity.CENTER;
		FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayoutParam.gravity = Gravity.CENTER;
		// One cell per item, in list order, each holding an image centred in its own FrameLayout.
		for (final DynMp4PageItemVo vo : itemVoList) {
			FrameLayout layCell = new FrameLayout(context);
			final ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			FunctionPublic.setBackground(vo.getPic(), img);
			img.setOnTouchListener(new MyAlphaAnima());
			layCell.addView(img,frameLayoutParam);
			lay_menu.addView(layCell,layoutparam_menu_cell);
			
			// FunType must be a decimal integer string, since parseInt throws otherwise; values
			// other than 0 to 4 leave the button with no click handler.
			switch (Integer.parseInt(vo.getFunType())) {
			case 0:
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goNextPage(vo.getnTemplateid(), vo.getnPageid(),true,contentId);
					}
				});
				break;
			case 1:
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ShareAct.class);
						Bundle bundle = new Bundle();
						bundle.putString("content", returnVo.getTitle());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				break;
			case 2:
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Saves the entry to the local collection as type "2" and shows the text
						// saveInfos returns as the toast.
						HCollectionPageItemVo info = new HCollectionPageItemVo();
						info.setTid(pageVo.getTemplateid()+"");
						info.setPid(pageVo.getPageid());
						info.setContentId(contentId);
						info.setType("2");
						info.setTitle(returnVo.getTitle());
						info.setSubTitle(returnVo.getSubtitle());
						info.setLeftPicUrl(returnVo.getVideopicurl());
						CollectionDao dao = new CollectionDao(context);
						showToast(dao.saveInfos(info));
					}
				});
				break;
			case 3:
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showToast("推荐中");
						SaveLogRequest save  = new SaveLogRequest();
						// Closes baseParam as a recommend log of type 3, for example
						// ...,"contentId":"12","type":"3"} , sent to the item's own service
						// address.
						String json = baseParam+"\"contentId\":\""+contentId+"\","+
								"\"type\":\"3\"} ";
						save.collection(json, vo.getDomainName(), vo.getSubmitURL(), vo.getFunctionName(), 3);
					}
				});
				break;
			case 4:
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The download is started only for entries loaded online and only while
						// the shared download service exists; otherwise the tap does nothing.
						if(returnVo !=null && jsonContent==null){
							DownloadInfo info = new DownloadInfo();
							info.setUrl(returnVo.getVideourl());
							info.setPicName(returnVo.getVideopicurl());
							info.setTitle(returnVo.getTitle());
							info.setSubTitle(returnVo.getSubtitle());
							info.setContent(returnVo.getTime());
							info.setMtid(returnVo.getVideointroduce());
							info.setVpid(pageVo.getPageid());
							info.setVtid(pageVo.getTemplateid()+"");
							info.setType(2);
							if(Main.downService!=null){
								Main.downService.onNewDownLoad(info);
							}
						}
					}
				});
			default:
				break;
			}
		}
		
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider(){

			@Override
			@SuppressWarnings("unchecked")
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMp4Vo.class;
			}

			@Override
			@SuppressWarnings("unchecked")
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return DynMp4PageItemVo.class;
			}
			
		};
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// An empty reply returns early, leaving the loading view as initData showed it.
		if(checkNull(result))return ;
		switch (msg.what) {
		case INITDATA_WHAT:
			// A reply that fails to parse leaves returnVo null, and the loading view then shows
			// the no-data message.
			returnVo = (DynMp4ReturnVo) jsonParse.parseJson2Vo(result, DynMp4ReturnVo.class);
			if(returnVo !=null){
				initWidget();
			}else{
				load.show(R.string.loaddatano,true,false);
			}
			break;
		}
	}
}
