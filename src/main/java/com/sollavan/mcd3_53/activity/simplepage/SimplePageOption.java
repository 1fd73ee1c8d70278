/*
 * Builds a page with a row or column of option tabs along one edge and a ListView filling the
 * rest, listing the second-level items that belong to the selected tab. The parsed data arrives in
 * onTempVoCreate as one container VO and two item lists, and init then sizes the tabs, builds
 * every view, fills the list for tab 0 and loads one click sound per tab. Tapping a tab moves the
 * highlight, plays that tab's sound and rebuilds the list from the items whose option id matches
 * the tab's id. Tapping a list row opens a page, or a function when the template id is in
 * 6000–6999. A Handler, posted to by the scroll container's touch listener, shows or hides two
 * edge arrow images according to the scroll offset.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.app.Service;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOption1ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOption2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOptionVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageOptionAdapt;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu edge comes from optionPosition: 1 top, 2 bottom, 3 left, 4 right. Sizes computed in init
 * are read later by the click listener and the Handler.
 */
public class SimplePageOption extends BasePageActivity{
	
	/**
	 * Replaced by a new adapter on every tab click.
	 */
	private SimplePageOptionAdapt adapter;

	private RelativeLayout all; 
	private ListView lv;
	
	/**
	 * Built in init for the current axis and reused both for the tab row inside the scroll view
	 * and for the arrow overlay inside the menu frame.
	 */
	private LinearLayout.LayoutParams linearlayParamOption;
	private FrameLayout.LayoutParams frameLayoutParamPos;

	/**
	 * Arrow images at the start and end of the menu axis, shown or hidden by the Handler's message
	 * 0.
	 */
	private ImageButton topLeftImage;
	private ImageButton bottomRightImage;
	
	private SoundPool soundPool;
	/**
	 * Maps tab index, which equals the tab's TextView tag, to the SoundPool sound id for that tab.
	 */
	private HashMap<Integer, Integer> soundMap;
	private int soundID;
	
	//文件最外层容器
	private SimplePageOptionVo optionVo = new SimplePageOptionVo();
	//文件第二层容器
	private ArrayList<SimplePageOption1ItemVo> optionItem1 = new ArrayList<SimplePageOption1ItemVo>(); 
	//文件第三层容器
	private ArrayList<SimplePageOption2ItemVo> optionItem2 = new ArrayList<SimplePageOption2ItemVo>(); 
	//临时第三层容器
	private ArrayList<SimplePageOption2ItemVo> selectedItems = new ArrayList<SimplePageOption2ItemVo>();
	//临时Option第二层容器
	private SimplePageOption1ItemVo selectedOption = new SimplePageOption1ItemVo();
	
	/**
	 * Holds one cell per tab; its tag is the currently highlighted TextView, which the click
	 * listener reads to un-highlight it.
	 */
	private LinearLayout vLinearLayout;
	private HorizontalScrollView hScrollView;
	private ScrollView vScrollView;
	
	private int optionCount;
	/**
	 * Index of the tab shown when the page opens; init highlights tab 0 to match it.
	 */
	private int mSelectPosition = 0;
	
	/**
	 * textWidth and textHeight size the TextView in each cell, and the _calculate pair sizes the
	 * cell itself; every branch of init sets each pair to the same values.
	 */
	private int textWidth;
	private int textHeight;
	private int textHeight_calculate;
    private int textWidth_calculate;
	/**
	 * Full length of the tab row along the menu axis (cell size times optionCount), compared
	 * against the visible rect to decide the end arrow.
	 */
	private int menuTotalW;
	private int menuTotalH;
	/**
	 * Root size, measured only on the null-event touch call made at the end of init.
	 */
	private int mScreenW;
	private int mScreenH;
	private int optionPosition; 
	
	/**
	 * Index 0 and index 1 of the item list array follow the order of the classes returned by
	 * getMultiParsedItemVoClass, so the two casts depend on that order.
	 */
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		//设置文件最外层容器
		optionVo = (SimplePageOptionVo) result.getPageVo();
		//设置第二层容器
		optionItem1 = (ArrayList) result.getMultiPageItemVoList()[0];
		//设置第三层容器
		optionItem2 = (ArrayList) result.getMultiPageItemVoList()[1];
		//初始化
		init();	
	}
	/**
	 * Builds the whole view tree; it must run after the three VO fields are set, and it creates
	 * the scroll view the Handler later reads.
	 */
	private void init() {
		optionCount = optionItem1.size();
		optionPosition = optionVo.getOptionPosition();//菜单的位置
		
		// With the slip flag "0" the tabs share the width so the row never scrolls: 1080 px and 3
		// tabs give 1080/(3+1) = 270 per tab and a row of 810 px. Any other flag takes the width
		// from the VO, so the row may be wider than the screen.
		if (optionPosition == 1 || optionPosition == 2){//上 下
			//判断是否滚动
			if ("0".equals(optionVo.getOptionSlipFlag())) {
				textWidth_calculate = (getResources().getDisplayMetrics().widthPixels)/(optionCount + 1);
				textWidth =textWidth_calculate;
				textHeight = optionVo.getOptionHeight();
				textHeight_calculate = textHeight;
			} else {
				textWidth_calculate = optionVo.getOptionWidth();
				textWidth =textWidth_calculate;
				textHeight = optionVo.getOptionHeight();
				textHeight_calculate = textHeight;
			}
			menuTotalH = textHeight_calculate;
			menuTotalW = optionCount * textWidth_calculate;
			
		} else{//左 右
			//判断是否滚动
			if ("0".equals(optionVo.getOptionSlipFlag())) {
				textHeight_calculate = (HQCHApplication.screenHeight)/(optionCount + 1);
				textWidth = optionVo.getOptionHeight();
				textWidth_calculate = textWidth;
				textHeight = textHeight_calculate;
			} else {
				textWidth = optionVo.getOptionWidth();
				textWidth_calculate = textWidth;
				textHeight = optionVo.getOptionHeight();
				textHeight_calculate = textHeight;
			}
			menuTotalH = optionCount * textHeight_calculate;
			menuTotalW = textWidth_calculate;
		}
		all = new RelativeLayout(this);
		setContentView(all);
		
		//设置背景色
		switch (optionVo.getBgType()) {
		case 0://透明
			all.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1://单色	
		 	int bgColor = FunctionPublic.convertColor(optionVo.getBgColor());
		 	all.setBackgroundColor(bgColor);
			break;
		case 2://图片
			Drawable myDrawable = this.getCachedDrawable(optionVo.getBgPic());
			all.setBackgroundDrawable(myDrawable);
			break;
		default:
			break;
		}
		
		// 放菜单项与LinearLayout的容器
		FrameLayout fra = new FrameLayout(this);
		//设置功能菜单背景色
		switch (optionVo.getOptionCardBgType()) {
		case 0://透明
			fra.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1://单色	
		 	int cardBgColor = FunctionPublic.convertColor(optionVo.getOptionCardBgColor());
		 	fra.setBackgroundColor(cardBgColor);
			break;
		case 2://图片
			Drawable drawable = this.getCachedDrawable(optionVo.getOptionCardBgPic());
			fra.setBackgroundDrawable(drawable);
			break;
		default:
			break;
		}
		// 放菜单项的LinearLayout容器
		vLinearLayout = new LinearLayout(this);
		// Only the pair for the current axis is created; the switch on optionPosition below picks
		// one of them.
		RelativeLayout.LayoutParams relayParamMenuTop = null, relayParamMenuBottom = null, relayParamMenuLeft = null, relayParamMenuRight = null;
		
		//ListView的布局参数
        RelativeLayout.LayoutParams relayParamlist = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		//按菜单位置创建滚动容器：左右两边用竖直滚动，上下用水平滚动
		if (optionPosition == 3 || optionPosition == 4) {
			vScrollView = new ScrollView(this);
			//不显示滚动条
			vScrollView.setVerticalScrollBarEnabled(false); 
			vScrollView.setHorizontalScrollBarEnabled(false);

			relayParamMenuLeft = new RelativeLayout.LayoutParams(textWidth,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			relayParamMenuLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			
			relayParamMenuRight = new RelativeLayout.LayoutParams(textWidth,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			relayParamMenuRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			vLinearLayout.setOrientation(LinearLayout.VERTICAL);

			linearlayParamOption = new LinearLayout.LayoutParams(textWidth,LinearLayout.LayoutParams.FILL_PARENT);
			
			frameLayoutParamPos = new FrameLayout.LayoutParams(textWidth,
					LinearLayout.LayoutParams.FILL_PARENT);
			
			vScrollView.addView(vLinearLayout, linearlayParamOption);
			// The same touch listener serves both orientations and only schedules an arrow update.
			vScrollView.setOnTouchListener(onTouchListener);
			fra.addView(vScrollView, frameLayoutParamPos);
		} else if (optionPosition == 1 || optionPosition == 2) {
			hScrollView = new HorizontalScrollView(this);
			//不显示滚动条
			hScrollView.setVerticalScrollBarEnabled(false); 
			hScrollView.setHorizontalScrollBarEnabled(false);

			relayParamMenuTop = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
							(textHeight));
			relayParamMenuTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			relayParamMenuBottom = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
							(textHeight));
			relayParamMenuBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			vLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

			linearlayParamOption = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					(textHeight));
			frameLayoutParamPos = new FrameLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					(textHeight));
			
			hScrollView.addView(vLinearLayout, linearlayParamOption);
			hScrollView.setOnTouchListener(onTouchListener);
			fra.addView(hScrollView, frameLayoutParamPos);
		}
		
		
		//添加上下左右的指示图片
		RelativeLayout ralay = new RelativeLayout(this);
		// Both arrows start hidden; only the Handler makes them visible.
		topLeftImage = new ImageButton(this);
		bottomRightImage = new ImageButton(this);
		topLeftImage.setVisibility(View.GONE);
		bottomRightImage.setVisibility(View.GONE);
		// Arrow pictures are set only when the left picture name is non-null, non-empty and not
		// the text "null", and the right picture is then set from the cache as well.
		if (!("".equals(optionVo.getOptionSlipLeftPic())) && !("null".equals(optionVo.getOptionSlipLeftPic())) && optionVo.getOptionSlipLeftPic()!= null) {
			Drawable topLeftdrawable = Drawable.createFromPath(generateFilePath(optionVo.getOptionSlipLeftPic()));
			topLeftImage.setBackgroundDrawable(topLeftdrawable);
			
			Drawable btnDrawable2 =  this.getCachedDrawable(optionVo.getOptionSlipRightPic());
			bottomRightImage.setBackgroundDrawable(btnDrawable2);
		}
		// Vertical menus centre the arrows at top and bottom; horizontal menus centre them at left
		// and right.
		if (optionPosition == 3 || optionPosition == 4) {
			//上边的指示图片
			RelativeLayout.LayoutParams relayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			relayParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relayParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			ralay.addView(topLeftImage, relayParam);
			//下边的指示图片
			RelativeLayout.LayoutParams relayParama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			relayParama.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relayParama.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ralay.addView(bottomRightImage, relayParama);
		} else if (optionPosition == 1 || optionPosition == 2) {
			//左边的指示图片
			RelativeLayout.LayoutParams relayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			relayParam.addRule(RelativeLayout.CENTER_VERTICAL);
			relayParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ralay.addView(topLeftImage, relayParam);
			//右边的指示图片
			RelativeLayout.LayoutParams relayParama = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			relayParama.addRule(RelativeLayout.CENTER_VERTICAL);
			relayParama.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ralay.addView(bottomRightImage, relayParama);
		}
		//将装载指示图片添加到和LinearLayout的容器里
		fra.addView(ralay, frameLayoutParamPos);

		lv = new ListView(this);
        lv.setCacheColorHint(Color.TRANSPARENT);
        lv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv.setVerticalScrollBarEnabled(false);
        lv.setOnItemClickListener(listItemClickListener);
		
        // optionItem1 must hold at least one entry, since entry mSelectPosition (0) is read here.
        // The loop keeps, in their original order, the items whose option id equals that tab's id.
        String id = "";
        int tempSize = optionItem2.size();
        id = optionItem1.get(mSelectPosition).getId();
		selectedOption = optionItem1.get(mSelectPosition);
		for (int i = 0; i < tempSize; i++) { 
			if (optionItem2.get(i).getOptionId().equals(id)) {
				selectedItems.add(optionItem2.get(i));
			}
		}
		// The adapter gets the same selectedItems list object that the row click listener indexes
		// by position.
		adapter = new SimplePageOptionAdapt(this, optionVo,selectedOption,selectedItems);
        lv.setAdapter(adapter);
        
		//设置ListView的背景
		switch (selectedOption.getListBKType()) {
		case 0://透明
			lv.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1://单色	
			int bgColor = FunctionPublic.convertColor(selectedOption.getListBKColor());
			lv.setBackgroundColor(bgColor);
			break;
		case 2://图片
			Drawable listBgdrawable = this.getCachedDrawable(selectedOption.getListBKPic());
			lv.setBackgroundDrawable(listBgdrawable);
			break;
		default:
			break;
		}
		//添加List分隔线 
		switch (selectedOption.getDividerType()) {
		case 0://透明
			lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
			break;
		case 1://单色	
			int dividerColor = FunctionPublic.convertColor(selectedOption.getDividerColor());
			lv.setDivider(new ColorDrawable(dividerColor));
			break;
		case 2://图片
			Drawable dividerDrawable = this.getCachedDrawable(selectedOption.getDividerPic());
			lv.setDivider(dividerDrawable);
			break;
		default:
			break;
		}
		lv.setDividerHeight(selectedOption.getDividerHeight());
		
		// The list is added before the frame so the menu draws above it, and the padding equals
		// the menu's thickness on that edge.
		switch (optionPosition) {
		case 1://上
			lv.setPadding(0, textHeight, 0, 0);
			all.addView(lv, relayParamlist);
			all.addView(fra, relayParamMenuTop);
			break;
		case 2://下
			lv.setPadding(0, 0, 0, textHeight);
			all.addView(lv, relayParamlist);
			all.addView(fra, relayParamMenuBottom);
			break;
		case 3://左
			lv.setPadding(textWidth, 0, 0, 0);
			all.addView(lv, relayParamlist);
			all.addView(fra, relayParamMenuLeft);
			break;
		case 4://右
			lv.setPadding(0, 0, textWidth, 0);
			all.addView(lv, relayParamlist);
			all.addView(fra, relayParamMenuRight);
			break;
		default:
			break;
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth_calculate, textHeight_calculate);
		
		// Each tab is a centred TextView inside its own LinearLayout cell, and that cell carries
		// the tab's own background.
		for (int i = 0; i < optionCount; i++) {// 为每个选项创建菜单项
			TextView textView = new TextView(this);								//新建一个textview
			LinearLayout lay = new LinearLayout(this);
			lay.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(textWidth, textHeight);
			//根据用户设定设置 lay 的背景
			switch (optionItem1.get(i).getOptionBgType()) {
			case 0://透明
				lay.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 1://单色	
				int optionBgColor = FunctionPublic.convertColor(optionItem1.get(i).getOptionBgColor());
				lay.setBackgroundColor(optionBgColor);
				break;
			case 2://图片
				Drawable optionBgDrawable = this.getCachedDrawable(optionItem1.get(i).getOptionBgPic());
				lay.setBackgroundDrawable(optionBgDrawable);
				break;
			default:
				break;
			}
			int textColor = FunctionPublic.convertColor(optionItem1.get(i).getText1Color());
			textView.setTextColor(textColor);                                          //设置textview文字的颜色
			// The text size is stored as a string; a value that is not an integer throws
			// NumberFormatException here.
			textView.setTextSize(Integer.parseInt(optionItem1.get(i).getText1Size()));
			textView.setText(optionItem1.get(i).getText1Content());
			// The Integer index is the link from a clicked view back to optionItem1 and to
			// soundMap.
			textView.setTag(i);
			textView.setGravity(Gravity.CENTER);
			
			// Every tab first gets its unselected picture (pic2); tab 0 then gets the selected
			// picture (pic1) and becomes the tracked highlight.
			Drawable btnDrawable2 =  this.getCachedDrawable(optionItem1.get(i).getOptionBtnPic2());
			textView.setBackgroundDrawable(btnDrawable2);
				
			if (i == 0) {
				vLinearLayout.setTag(textView);
				Drawable btnDrawable =  this.getCachedDrawable(optionItem1.get(i).getOptionBtnPic1());
				textView.setBackgroundDrawable(btnDrawable);
			}
			

			textView.setOnClickListener(btnClickListener); //为每个Item(TextView)加监听
			
		    lay.addView(textView, p);
		    vLinearLayout.addView(lay, params);         //设置linearlayout的布局params
			
		} // 循环结束 现在线性布局里面已经有了所有的textview 
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// One stream per tab; each sound id is stored under the tab index so a click can find it
		// from the view's tag.
		soundPool = new SoundPool(optionCount, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();// 建立一个HashMap 用于存放音频流的id
		for (int i = 0; i < optionCount; i++) {
			String midPath = this.generateFilePath(optionItem1.get(i).getClickMusic());
			soundID = soundPool.load(midPath, 1);
			soundMap.put(i, soundID);
		}
		
		// Runs the null-event branch once without a touch, so the arrow visibility is computed 100
		// ms after setup and the root's measured size is recorded.
		onTouchListener.onTouch(null, null);
		
	}
	/**
	 * Template ids from 6000 up to 6999 open a function, and every other id opens a page: 6500
	 * goes to goNextFunction, 7000 to goNextPage.
	 */
	AdapterView.OnItemClickListener listItemClickListener = new AdapterView.OnItemClickListener() { 
		@Override 
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) { 

			boolean isFunc = false;
			SimplePageOption2ItemVo item2Vo = selectedItems.get(position);
			if(item2Vo.getnTemplateid() < 7000 && item2Vo.getnTemplateid() >= 6000) {
				isFunc = true;
			}
			if(! isFunc) {
				goNextPage(item2Vo.getnTemplateid(), item2Vo.getnPageid(), true);
			} else {
				goNextFunction(item2Vo.getnTemplateid(), item2Vo.getnPageid());
			}
		}
	}; 

	/**
	 * Order matters: the old highlight is read from vLinearLayout's tag before that tag is moved
	 * to the clicked view.
	 */
	View.OnClickListener btnClickListener = new View.OnClickListener() {   //切换选项并刷新列表
		@Override
		public void onClick(View v) {
			TextView oldView = (TextView) vLinearLayout.getTag();
			Drawable unselectedDrawable = getCachedDrawable(optionItem1.get(Integer.parseInt(oldView.getTag().toString())).getOptionBtnPic2());
			oldView.setBackgroundDrawable(unselectedDrawable);
			
			TextView lastTextView = (TextView) v;
			Drawable selectedDrawable = getCachedDrawable(optionItem1.get(Integer.parseInt(lastTextView.getTag().toString())).getOptionBtnPic1());
			lastTextView.setBackgroundDrawable(selectedDrawable);
			
			AudioManager mgr = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Playback volume is the music stream's share of its maximum, so 5 of 15 plays at
			// 0.333 on both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// The tag is an Integer and the map keys are Integers, so the lookup matches the index
			// stored in init.
			soundID = soundMap.get(lastTextView.getTag());
			soundPool.play(soundID, volume, volume, 1, 0, 1f);

			// selectedItems is cleared and refilled in place. listItemClickListener reads it by
			// position, so its order must match the adapter built from it below.
			selectedItems.clear();
			int i = 0;
			// clickId is the tab index; its id selects the matching items exactly as init does for
			// tab 0.
			int clickId = Integer.parseInt(lastTextView.getTag().toString());
			System.out.println("clickId:" + lastTextView.getTag().toString());
			selectedOption = optionItem1.get(clickId);
			for (i = 0; i < optionItem2.size(); i++) {
				if (optionItem2.get(i).getOptionId().equals((optionItem1.get(clickId)).getId())) {
					selectedItems.add(optionItem2.get(i));
				}
			}

			// A new adapter over the refilled list is set so the ListView redraws its rows for the
			// new tab.
			adapter = new SimplePageOptionAdapt(SimplePageOption.this, optionVo,selectedOption,selectedItems);
			lv.setAdapter(adapter);
			lv.refreshDrawableState();
			
			// Records the clicked tab so the next click can restore its unselected picture.
			vLinearLayout.setTag(lastTextView);
			//刷新各个属性
			//设置ListView的背景
			switch (selectedOption.getListBKType()) {
			case 0://透明
				lv.setBackgroundColor(Color.TRANSPARENT);
				break;
			case 1://单色	
				int bgColor = FunctionPublic.convertColor(selectedOption.getListBKColor());
				lv.setBackgroundColor(bgColor);
				break;
			case 2://图片
				Drawable listBgdrawable = Drawable.createFromPath(SimplePageOption.this.generateFilePath(selectedOption.getListBKPic()));
				lv.setBackgroundDrawable(listBgdrawable);
				break;
			default:
				break;
			}
			//添加List分隔线 
			switch (selectedOption.getDividerType()) {
			case 0://透明
				lv.setDivider(new ColorDrawable(Color.TRANSPARENT));
				break;
			case 1://单色	
				int dividerColor = FunctionPublic.convertColor(selectedOption.getDividerColor());
				lv.setDivider(new ColorDrawable(dividerColor));
				break;
			case 2://图片
				Drawable dividerDrawable = Drawable.createFromPath(SimplePageOption.this.generateFilePath(selectedOption.getDividerPic()));
				lv.setDivider(dividerDrawable);
				break;
			default:
				break;
			}
			lv.setDividerHeight(selectedOption.getDividerHeight());
		}
	};
	//触屏事件监听
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// A null event comes only from the call at the end of init, which records the root's
			// measured size.
			if (event == null) {
				handler.sendEmptyMessageDelayed(0, 100);
				mScreenH = all.getMeasuredHeight();
				mScreenW = all.getMeasuredWidth();
			} else {
				switch (event.getAction()) {
				// On finger lift the arrows are re-evaluated 200 ms later, once the scroll
				// position has had time to change.
				case MotionEvent.ACTION_UP:
					if (view != null) {
						handler.sendEmptyMessageDelayed(0, 200);
					}
					break;
				default:
					break;
				}
			}
			return false;
		}
	};
	
	/**
	 * Message 0 recomputes arrow visibility, and message 1 scrolls the menu by the pixel count
	 * passed as a String in msg.obj.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Rect bounds = new Rect();
				int viewW = 0;
				int offsetW = 0;
				//上下菜单：左右指示图片的显示
				if (optionPosition == 1 || optionPosition == 2) {
					hScrollView.getLocalVisibleRect(bounds);
					offsetW = hScrollView.getScrollX();//获取水平滚动的偏移量
					
					//判断是否滚动
					if ("0".equals(optionVo.getOptionSlipFlag())) {
						topLeftImage.setVisibility(View.GONE);
					} else {
						if (bounds.left != 0 && offsetW != 0) {
							//显示LeftImage
							topLeftImage.setVisibility(View.VISIBLE);
							
						} else {
							//不显示LeftImage
							topLeftImage.setVisibility(View.GONE);
						}
					}
					
					viewW = bounds.right; 
					
					// The end arrow shows while the visible right edge is more than a third of a
					// cell short of the row's end and the offset is not at its limit. With 6 cells
					// of 200 px, menuTotalW is 1200 and the threshold is 1200 - 66 = 1134, so a
					// right edge of 720 shows it.
					if (viewW < menuTotalW - (textWidth_calculate / 3) && offsetW != menuTotalW - mScreenW) {
						//显示RightImage
						bottomRightImage.setVisibility(View.VISIBLE);
					} else {
						//不显示RightImage
						bottomRightImage.setVisibility(View.GONE);
					}
				//左右菜单：上下指示图片的显示	
				} else if (optionPosition == 3 || optionPosition == 4) {
					// Same rule on the vertical axis, using bounds.top, bounds.bottom, the Y
					// offset and menuTotalH.
					vScrollView.getLocalVisibleRect(bounds);
					
					int offsetH = vScrollView.getScrollY();
					
					//判断是否滚动
					if ("0".equals(optionVo.getOptionSlipFlag())) {
						topLeftImage.setVisibility(View.GONE);
					} else {
						if (bounds.top != 0 && offsetH != 0) {
							//显示LeftImage
							topLeftImage.setVisibility(View.VISIBLE);
							
						} else {
							//不显示LeftImage
							topLeftImage.setVisibility(View.GONE);
						}
					}
					
					int viewH = bounds.bottom; 
					

					if (viewH < menuTotalH - (textHeight_calculate / 3) && offsetH != menuTotalH - mScreenH) {
						//显示RightImage
						bottomRightImage.setVisibility(View.VISIBLE);
					} else {
						//不显示RightImage
						bottomRightImage.setVisibility(View.GONE);
					}
				}
				break;
			case 1:
				if (optionPosition == 1 || optionPosition == 2) {
					// A non-numeric msg.obj throws NumberFormatException.
					hScrollView.smoothScrollBy(Integer.parseInt((String)msg.obj), 0);
				} else if (optionPosition == 3 || optionPosition == 4) {
					vScrollView.smoothScrollBy(0, Integer.parseInt((String)msg.obj));
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Tells the base class which container class to parse and which item classes to parse, in the
	 * order onTempVoCreate reads the two lists.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() { 
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageOptionVo.class;
			}
			
			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return new Class[]{
								SimplePageOption1ItemVo.class,
								SimplePageOption2ItemVo.class
							};
			}

		};
	}
}
