/*
 * Shows a page of remote images in a swipeable gallery with indicator dots, a frame border, top
 * and center overlay bars that toggle on tap, pinch scaling, and save and share actions.
 * onTempVoCreate reads the page configuration and calls initData, which sends a SOAP request on a
 * worker thread. The reply arrives in onHandlerReturn as INITDATA_WHAT; it fills itemList and
 * imageUrls, then initDynData attaches the adapter, the layout listener and the dots. initWidget
 * runs on each resume and styles the views from pageVo. Save clicks go back through publicHandler
 * as SAVE_WHAT, while share saves directly and opens ReleaseAct.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.imge.ImgLoadBitmapCache;
import com.sollavan.mcd.util.imge.ImgUtil;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynGalleryVo;
import com.sollavan.mcd.vo.dynreturn.DynGalleryReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.MatrixZoomGallery;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.weibo.ReleaseAct;
import com.sollavan.mcd3_53.adapter.dyn.DynGalleryAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;
import com.sollavan.mcd3_53.network.webservice.SoapRequestThread;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册  
 * */
public class DynGallery extends BaseDynPageActivity implements View.OnTouchListener {

	/**
	 * Its showSpace, showWidth and showHeight fields are always assigned together with this
	 * activity's fields of the same names, so both sides agree.
	 */
	private MatrixZoomGallery gallery;
	private Button btn_top_left, btn_top_right, btn_center_save,
			btn_center_share;
	private TextView tv_top, tv_bottom, tv_center;
	private LinearLayout lay_top,lay_center,lay_point;
	private FrameLayout lay_back, lay_bottom;
	private RelativeLayout relay_back;
	/**
	 * Frame border thickness in pixels, or 0 when the frame is off; it is used as gallery padding
	 * and as the margin of the top and bottom bars.
	 */
	private int showSpace;
	/**
	 * Starts at 0. It falls back to the display size in initWidget, then is replaced by the
	 * measured gallery size minus both borders on each layout pass.
	 */
	private int showWidth;
	private int showHeight;
	
	public ImgLoadBitmapCache imageLoader;
	
	/**
	 * Set true on the first item click and never reset here; after that, selecting or clicking an
	 * item also copies its texts into tv_bottom and tv_center.
	 */
	private boolean isAlreadyClick = false;
	
	private DynGalleryVo pageVo;
	/**
	 * Same index as itemList and as the gallery position; built when the data reply is handled.
	 */
	private String []imageUrls;
	
	private DynGalleryAdapter adapter;
	
	/**
	 * Kept so that onDestroy can remove the same listener it registered.
	 */
	private ViewTreeObserver vto;
	private ViewTreeObserver.OnGlobalLayoutListener glo;
	
	// 点的集合
	private ArrayList<TextView> arrTextView;
	
	// 双点捏放大缩小
	float beforeLength = 0.0f;
	float afterLength = 0.0f;
	boolean isScale = false;
	/**
	 * Cumulative scale factor of the selected image, starting at 1.0.
	 */
	float currentScale = 1.0f;
	
	/**
	 * Position last reported by onItemSelected; save and share both read it.
	 */
	private int currentShow = 0;
	
	private ArrayList<DynGalleryReturnVo> itemList;
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		// The layout must be inflated before findViewById can find the progress widget.
		setContentView(R.layout.dyn_gallery);
		load=(LoadDataProgress)findViewById(R.id.wid_loaddata);
		pageVo=(DynGalleryVo)result.getMyBaseDynPageVo();
		// Opens a JSON object with the app and page ids and ends with a comma, so more fields can
		// be appended before a closing brace.
		baseParam="{\"appId\":\""+HQCHApplication.CLIENT_FLAG+"\",\"amsTid\":\""+pageVo.getTemplateid()+"\",\"amsPid\":\""+pageVo.getPageid()+"\",";
		
		// Only the data request starts here; the views are configured in initWidget on resume.
		initData();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, so the views are looked up again, restyled and their listeners
		// registered again each time.
		initWidget();
		
	}

	@Override
	protected void initWidget() {
		// 背景
		lay_back = (FrameLayout) findViewById(R.id.dyn_gallery_fralay_back);
		relay_back=(RelativeLayout)findViewById(R.id.dyn_gallery_relay_back);
		FunctionPublic.setBackground(lay_back,""+pageVo.getBgType(), pageVo.getBgPic(), pageVo.getBgColor());
		
		// 主画廊切换
		gallery = (MatrixZoomGallery) findViewById(R.id.dyn_gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		
		// The frame is drawn only when the flag is exactly "1". Its image goes on relay_back, and
		// the same thickness pads the gallery so the frame shows around the images.
		if ("1".equals(pageVo.getShowFrameFlag())){
			gallery.showSpace = showSpace = FunctionPublic.str2int(pageVo.getFrameBorderThick());			
			String filePath = generateFilePath(pageVo.getFramePic());
			Drawable d = Drawable.createFromPath(filePath);
			relay_back.setBackgroundDrawable(d);
			
		}else{
			gallery.showSpace = showSpace = 0;
		}
		gallery.setPadding(showSpace, showSpace, showSpace, showSpace);
		
		
		// The display size is only a fallback while either value is still 0, so sizes measured by
		// an earlier layout pass survive later resumes.
		if (showHeight == 0 || showWidth == 0) {
			gallery.showHeight = showHeight = this.getWindow()
					.getWindowManager().getDefaultDisplay().getHeight();
			gallery.showWidth = showWidth = this.getWindow()
					.getWindowManager().getDefaultDisplay().getWidth();
		}
		
		// top
		lay_top = (LinearLayout) findViewById(R.id.dyn_gallary_top_lay);
		btn_top_left = (Button) findViewById(R.id.dyn_gallary_top_leftbtn);
		btn_top_right = (Button) findViewById(R.id.dyn_gallary_top_rightbtn);
		tv_top = (TextView) findViewById(R.id.dyn_gallary_top_tv);
		
		FunctionPublic.setBackground(lay_top,pageVo.getNavBGType(), pageVo.getNavBGPic(), pageVo.getNavBGColor());
		// The alpha comes from a configuration string through str2int; Drawable alpha runs from 0
		// to 255.
		lay_top.getBackground().setAlpha(FunctionPublic.str2int(pageVo.getNavBGAlpha()));
		
		FunctionPublic.setButtonBackGround(btn_top_left, pageVo.getNavLeftPic());
		FunctionPublic.setButtonBackGround(btn_top_right, pageVo.getNavRightPic());
		FunctionPublic.setTextStyle(tv_top,pageVo.getNavText(),pageVo.getNavTextSize(), pageVo.getNavTextColor(),pageVo.getNavTextBold());
		
		//center
		lay_center=(LinearLayout)findViewById(R.id.dyn_gallary_center_lay);
		tv_center=(TextView)findViewById(R.id.dyn_gallary_center_tv);
		btn_center_save=(Button)findViewById(R.id.dyn_gallary_center_btnsave);
		btn_center_share=(Button)findViewById(R.id.dyn_gallary_center_btnshare);
		
		FunctionPublic.setBackground(pageVo.getSaveBtnPic(), btn_center_save);
		FunctionPublic.setBackground(pageVo.getShareBtnPic(), btn_center_share);
		tv_center.setText(pageVo.getNavText());
		
		// bottom
		lay_bottom = (FrameLayout) findViewById(R.id.dyn_gallary_bottom_lay);
		tv_bottom = (TextView) findViewById(R.id.dyn_gallary_bottom_tv);
		lay_point=(LinearLayout)findViewById(R.id.dyn_gallery_point);
		
		//bottom lay的显示与隐藏
		switch (FunctionPublic.str2int(pageVo.getShowTextBarFlag())){
		case 0:
			lay_bottom.setVisibility(View.INVISIBLE);
			break;
		case 1:
			lay_bottom.setVisibility(View.VISIBLE);
			break;
		}

		// 各个组件的setting
		FunctionPublic.setBackground(tv_bottom,pageVo.getTextBGType(), pageVo.getTextBGPic(), pageVo.getTextBGColor());
		tv_bottom.getBackground().setAlpha(FunctionPublic.str2int(pageVo.getTextBGAlpha()));
		FunctionPublic.setTextStyle(tv_bottom, pageVo.getText1Content(),pageVo.getText1Size(), pageVo.getText1Color(),pageVo.getText1Bold());
		tv_bottom.setHeight(FunctionPublic.str2int(pageVo.getTextHeight()));
		
		//监听事件
		btn_top_left.setOnClickListener(new MyOnClickListener());
		btn_center_save.setOnClickListener(new MyOnClickListener());
		btn_center_share.setOnClickListener(new MyOnClickListener());
		
		//四周缩边
		RelativeLayout.LayoutParams paras_bottom = (RelativeLayout.LayoutParams) (lay_bottom
				.getLayoutParams());
		// These margins change the existing LayoutParams objects in place, moving both bars in by
		// the border thickness so they sit inside the frame.
		paras_bottom.setMargins(showSpace, 0, showSpace,showSpace);

		RelativeLayout.LayoutParams paras_top = (RelativeLayout.LayoutParams) (lay_top.getLayoutParams());
		paras_top.setMargins(showSpace, showSpace, showSpace,0);
		
		btn_top_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HQCHApplication.mainActivity.pageGroup.pageBack();
			}
		});
		
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// changePoint gets the new position as an argument, so it does not rely on
				// currentShow being updated first.
				changePoint(position);
				currentShow = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Setting the flag before showHiddenMenu makes even the first click fill in the
				// item texts.
				isAlreadyClick = true;
				showHiddenMenu(position);
			}
		});

	}
	
	/**
	 * 初始化资源，对象等
	 * */
	private void initDynData(){
		// Needs gallery from initWidget and imageUrls from the data reply, so it can only run
		// after both.
		adapter=new DynGalleryAdapter(this,imageUrls);
		adapter.showHeight=showHeight;
		adapter.showWidth=showWidth;
		gallery.setAdapter(adapter);
		vto = gallery.getViewTreeObserver();
		glo = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Example: a measured height of 800 with showSpace 10 gives 780, which is written
				// to the adapter, the gallery and this activity at the same time.
				adapter.showHeight = gallery.showHeight = showHeight = gallery
						.getMeasuredHeight() - showSpace * 2;
				adapter.showWidth = gallery.showWidth = showWidth = gallery
						.getMeasuredWidth() - showSpace * 2;
			}
		};

		vto.addOnGlobalLayoutListener(glo);
		// Dot 0 starts red, matching the gallery's first position; each call appends a new set of
		// dots to lay_point.
		initPoint(0);
	}
	
	/**
	 * 显示隐藏 top 和 center
	 * */
	private void showHiddenMenu(int position) {
		
		// Both 800 ms fades are built on every tap; setAnimation below attaches the one that
		// matches the new visibility.
		AlphaAnimation showAnim = new AlphaAnimation(0f, 1f);
		showAnim.setDuration(800);
		showAnim.start();
		
		AlphaAnimation hideAnim = new AlphaAnimation(1f, 0f);
		hideAnim.setDuration(800);
		hideAnim.start();

		if (isAlreadyClick) {
			tv_bottom.setText(itemList.get(position).getText2());
			tv_center.setText(itemList.get(position).getText1());
			
		}
		
		// If either bar is hidden, both are shown; both are hidden only when both were visible.
		if (lay_top.getVisibility() == View.INVISIBLE
				|| lay_center.getVisibility() == View.INVISIBLE) {
			lay_top.setVisibility(View.VISIBLE);
			lay_top.setAnimation(showAnim);
			
			lay_center.setVisibility(View.VISIBLE);
			lay_center.setAnimation(showAnim);
		
		} else {	
			lay_top.setVisibility(View.INVISIBLE);
			lay_top.setAnimation(hideAnim);
			
			lay_center.setVisibility(View.INVISIBLE);
			lay_center.setAnimation(hideAnim);
			
		}	
	}
	
	/**
	 * 初始化点
	 * @param currentPoint
	 */
	private void initPoint(int currentPoint) {
		arrTextView = new ArrayList<TextView>();
		// Each dot is a 5 by 5 pixel view with 1 pixel of horizontal and 5 pixels of vertical
		// margin.
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(5, 5);
		layParam.setMargins(1, 5, 1, 5);
		for (int i = 0; i < imageUrls.length; i++) {
			TextView point = new TextView(this);
			// 当前页
			point.setBackgroundResource(R.drawable.point_gray);
			if (i == currentPoint) {
				point.setBackgroundResource(R.drawable.point_red);
			}
			arrTextView.add(point);
			lay_point.addView(point, layParam);
		}
	}
	
	/**
	 * 改变点
	 * */
	public void changePoint(int currentPoint) {

		// Every dot is repainted, so exactly one is red when currentPoint is within range and none
		// when it is not.
		for (int i = 0; i < arrTextView.size(); i++) {
			// 当前页
			if (i == currentPoint) {
				arrTextView.get(i).setBackgroundResource(R.drawable.point_red);

				if (isAlreadyClick) {
					tv_bottom.setText(itemList.get(currentPoint).getText2());
					tv_center.setText(itemList.get(currentPoint).getText1());
				}
			} else {
				arrTextView.get(i).setBackgroundResource(R.drawable.point_gray);
			}
		}
	}

	/**
	 * 数据请求
	 * */
	@Override
	protected void initData() {
		// The progress widget is shown before the request so the wait is visible.
		load.show(R.string.loaddata, true, true);
		initArray();
		param.add("json");
		// fid is contentId and pageSize comes from the item count, with currPage fixed at 1, so
		// only the first page is requested.
		value.add("{\"appId\":\""+HQCHApplication.CLIENT_FLAG+"\",\"amsTid\":\""+pageVo.getTemplateid()+"\",\"amsPid\":\""+pageVo.getPageid()+"\",\"fid\":\""+contentId+"\",\"pageSize\":\""+pageVo.getItemNum()+"\",\"currPage\":\"1\"} ");
		// The thread returns its result to publicHandler under INITDATA_WHAT, which leads to
		// onHandlerReturn.
		SoapRequestThread thread=new SoapRequestThread(INITDATA_WHAT,publicHandler,param,value,pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
		new Thread(thread).start();
	}

	/**
	 * 重写父类的方法，指定接收解析的javalist
	 * */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The page configuration is parsed as DynGalleryVo, and the null item class means no item
		// list is parsed from it.
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynGalleryVo.class;
			}

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return null;
			}
		};
	}

	/**
	 * 缩放监听事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking removes the pointer index bits, so second-finger down and up events match the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			beforeLength = spacing(event);
			// Scaling starts only when the two fingers are more than 5 pixels apart.
			if (beforeLength > 5.0f) {
				isScale = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			isScale = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				afterLength = spacing(event);
				if (afterLength < 5.0f) {
					break;
				}
				if (afterLength - beforeLength == 0) {
					break;
				} else if (Math.abs(afterLength - beforeLength) > 5.0f) {
					float gapLength = afterLength - beforeLength;
					// Example: the fingers move from 100 to 180 pixels apart with showHeight 780,
					// so the rate is about 0.103 and the scale goes from 1.0 to about 1.103. Steps
					// of 5 pixels or less are skipped without updating beforeLength, so small
					// moves add up until one counts.
					float scaleRate = gapLength / showHeight;
					Animation myAnimation_Scale = new ScaleAnimation(
							currentScale, currentScale + scaleRate,
							currentScale, currentScale + scaleRate,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					myAnimation_Scale.setDuration(100);
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);
					currentScale = currentScale + scaleRate;
					// Besides the animation, the selected view is resized to the scaled width and
					// height.
					gallery.getSelectedView().setLayoutParams(
							new Gallery.LayoutParams((int) (showWidth * currentScale),
									(int) (showHeight * currentScale)));
					beforeLength = afterLength;
				}
				// While scaling, move events are consumed, so the gallery does not also scroll.
				return true;
			}
			break;
		}

		return false;
	}
	
	/**
	 * 双点距离
	 * */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is called only for pointer-down events and for moves while
		// isScale is set.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Both are null when the data reply never arrived, because they are created in
		// initDynData.
		if (vto != null && glo != null) {
			vto.removeGlobalOnLayoutListener(glo);
			vto = null;
		}
	}
	
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dyn_gallary_top_leftbtn:
				showToast("return");
				break;
				
			case R.id.dyn_gallary_center_btnsave:
				// Saving goes through publicHandler with the position in arg1 and is done in
				// onHandlerReturn under SAVE_WHAT.
				Message m=new Message();
				m.what=SAVE_WHAT;
				m.arg1=currentShow;				
				publicHandler.sendMessage(m);
				break;
			
			case R.id.dyn_gallary_center_btnshare:	
				// The share path uses the cached bitmap for the current URL. The file name is the
				// text after the last '/', so ".../a/b.jpg" gives "b.jpg"; the image is saved
				// under the resource directory in "pic/" and ReleaseAct receives that path with
				// the item's text1.
				Bitmap bmp=HQCHApplication.getInstance().getCachedNetworkBitmap(imageUrls[currentShow]);
				String projectPath=HQCHApplication.getInstance().getResourceDir().toString()+"/";
				if (imageUrls[currentShow]==null){
					showToast("图片路径为空");
					
				}else{
					String picName=imageUrls[currentShow].substring(imageUrls[currentShow].lastIndexOf("/")+1, imageUrls[currentShow].length());
					if (bmp==null){
						showToast("图片加载中,请稍候保存");
						
					}else{					
						showToast("图片保存");
						try {
							ImgUtil.saveMyBitmap(bmp, "pic", picName, projectPath);
						} catch (IOException e) {
							e.printStackTrace();
							// When saving fails, break leaves the switch and ReleaseAct is not
							// started.
							break;
						}
						
						Intent intent=new Intent();
						Bundle bund=new Bundle();
						bund.putString("content",itemList.get(currentShow).getText1());
						bund.putString("imgpath", projectPath+"pic/"+picName);
						intent.putExtras(bund);
						intent.setClass(context, ReleaseAct.class);
						context.startActivity(intent);
						
					}
				}
				
				break;
			}
			
		}
	}
	
	/**
	 * 非主线程中需要执行的方法的回调方法
	 * */
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// Every message, SAVE_WHAT included, first passes the checkNull(result) test, and nothing
		// is done when it returns true.
		if(checkNull(result))
			return;
		switch(msg.what){
		case INITDATA_WHAT:
			//解析返回值
			Type type =new TypeToken<List<DynGalleryReturnVo>>(){}.getType();	
			itemList = (ArrayList<DynGalleryReturnVo>) jsonParse.parseJson2List(result, type);
			// Sized from the parsed list; null entries are handled later by the save and share
			// checks.
			imageUrls=new String[itemList.size()];
			//获取网络路径
			for(int i=0;i<itemList.size();i++){
				imageUrls[i]=itemList.get(i).getPicUrl();				
			}

			initDynData();
			break;
			
		case SAVE_WHAT:
		
			// arg1 is the position captured when the message was sent, not the current selection.
			if(imageUrls[msg.arg1]==null){
				showToast("图片路径为空");
				
			}else{
				Bitmap bmp = HQCHApplication.getInstance().getCachedNetworkBitmap(
						imageUrls[msg.arg1]);
				if (bmp==null){
					showToast("图片加载中,请稍候保存");
					
				}else{
					try {
						String projectPath=HQCHApplication.getInstance().getResourceDir().toString()+"/";			
						// Same naming rule as sharing: the part after the last '/' becomes the
						// file name under "pic/".
						String picName=imageUrls[msg.arg1].substring(imageUrls[msg.arg1].lastIndexOf("/")+1, imageUrls[msg.arg1].length());
							
						ImgUtil.saveMyBitmap(bmp, "pic", picName, projectPath);
						showToast("保存成功");
							
					} catch (IOException e) {
							e.printStackTrace();
							showToast("保存失败");
					}
				}
			}
			break;
		}
	}
	
	/**
	 * 异步加载图片OR查找本地图片
	 * @param url
	 * @param msgarg
	 */
	private void loadImage(String url,final int msgarg ) {
		// When the loader reports the bitmap ready, SAVE_WHAT is posted with msgarg, so the save
		// runs again through onHandlerReturn.
		imageLoader.imageLoadedBitmap(url, new ImgLoadBitmapCache.ImageCallback() {
			@Override
			public void imageLoadedBitmap() {
				Message m=new Message();
				m.what=SAVE_WHAT;
				m.arg1=msgarg;				
				publicHandler.sendMessage(m);
			}
		});
	}

}
