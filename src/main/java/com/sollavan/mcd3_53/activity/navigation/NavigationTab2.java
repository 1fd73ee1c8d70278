/*
 * Shows a tab strip whose container and item data are parsed into the classes given by
 * getParsedVoClass. onTempVoCreate picks a scrolling strip with arrow buttons or a fixed strip. It
 * builds one child view per item in initTabBar, then highlights the item that matches the
 * fTemplateid/fPageid extras through updateTabBar. A finger lifting on an item stores its index in
 * selectItem and opens a page or a function. In scroll mode the handler recolours the arrows 200
 * ms after a touch-up or arrow click. onNewIntent moves the highlight to follow the page named in
 * a new intent.
 */
package com.sollavan.mcd3_53.activity.navigation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.MyAlphaAnima;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab2ItemVo;
import com.sollavan.mcd.vo.navigation.NavigationTab2Vo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseNavigationActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.File;
import java.util.ArrayList;

public class NavigationTab2 extends BaseNavigationActivity{

    
    /**
     * Template id and page id of the current page, read from the intent; an item matching both is
     * the one highlighted.
     */
    private int fTemplateid;
    private String fPageid;
    /**
     * Stays null when the data gives no selector picture, and updateTabBar then skips it.
     */
    private Drawable selectorDrawable;
    private NavigationTab2Vo navItem;
    private ArrayList<NavigationTab2ItemVo> itemList;
    
    private LinearLayout mainLinearLayout;
    private HorizontalScrollView sv;
    private ImageView leftBtn;
    private ImageView rightBtn;
    /**
     * Number of items visible at once in scroll mode; it defaults to 4.
     */
    private int itemCount = 4;
    /**
     * Distance an arrow click scrolls is two of these widths.
     */
    private int itemWidth = 0;
    /**
     * Index into itemList of the highlighted item; -1 means none is highlighted.
     */
    private int selectItem = -1;
    private RelativeLayout rootLayout;
    /**
     * No shown code changes this, so page navigation always receives false.
     */
    private boolean canBack = false;
    
    /**
     * Message 1 sets each arrow to its plain picture when the strip is at that end, and to its
     * light picture otherwise.
     */
    private Handler myHandler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 1){
				Rect localRect = new Rect(); 
				sv.getLocalVisibleRect(localRect);
				
				if(localRect.left <= 10){
					leftBtn.setImageDrawable(NavigationTab2.this.getCachedDrawable(navItem.getSlipLeftPic()));
				}else{
					leftBtn.setImageDrawable(NavigationTab2.this.getCachedDrawable(navItem.getSlipLeftLightPic()));
				}
				
				// Total strip width is the per-item width times the item count, with a 10 px
				// tolerance. With screenWidth 720, slipWidth 40, itemCount 4 and 6 items:
				// (720-80)/4 = 160, 160*6 = 960, so a visible right edge of 950 or more counts as
				// the end.
				if(localRect.right >= ((HQCHApplication.screenWidth-(navItem.getSlipWidth()*2))/itemCount*itemList.size() - 10)){
					rightBtn.setImageDrawable(NavigationTab2.this.getCachedDrawable(navItem.getSlipRightPic()));
				}else{
					rightBtn.setImageDrawable(NavigationTab2.this.getCachedDrawable(navItem.getSlipRightLightPic()));
				}
			}
		}
	};
    
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.navigation_tab2);
		rootLayout = (RelativeLayout)findViewById(R.id.navTab2_Root);
		fTemplateid = getIntent().getIntExtra("fTemplateid", 0);
		fPageid = getIntent().getStringExtra("fPageid");
		// Main重新启动本导航条时沿用这个Intent，SINGLE_TOP使其送到onNewIntent
		getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		sv = (HorizontalScrollView)findViewById(R.id.navTab2_scroll);
		
		navItem = (NavigationTab2Vo)result.getNavigationVo();
		itemList = (ArrayList<NavigationTab2ItemVo>)result.getNavigationItemVoList();
		
		leftBtn = (ImageView)findViewById(R.id.navTab2_left_btn);
		rightBtn = (ImageView)findViewById(R.id.navTab2_right_btn);
		
		//计算每个项应该占的宽度
		itemWidth = (HQCHApplication.screenWidth-(navItem.getSlipWidth()*2))/(navItem.getItemCount()>0 ? navItem.getItemCount() : itemCount);
		if(navItem.getSlipFlag()==1){
			//允许滑动
			findViewById(R.id.navTab2_scroll_Root).setVisibility(View.VISIBLE);
			mainLinearLayout = (LinearLayout)findViewById(R.id.navTab2_LinearLayout1);
			findViewById(R.id.navTab2_LinearLayout2).setVisibility(View.GONE);
			sv.setVerticalFadingEdgeEnabled(false);
			sv.setHorizontalScrollBarEnabled(false);
			
			sv.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the scroll view free to handle the gesture; the arrow
					// check is posted 200 ms later so it reads the scrolled position.
					if(event.getAction()==MotionEvent.ACTION_UP){
						myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 200);
					}
					return false;
				}
			});
			
			// The strip starts at its left end, so the left arrow starts plain and the right arrow
			// starts light.
			leftBtn.setImageDrawable(this.getCachedDrawable(navItem.getSlipLeftPic()));
			rightBtn.setImageDrawable(this.getCachedDrawable(navItem.getSlipRightLightPic()));
			leftBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int x = sv.getScrollX();
					sv.smoothScrollTo(x-itemWidth*2, 0);
					myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 200);
				}
			});
			
			rightBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int x = sv.getScrollX();
					sv.smoothScrollTo(x+itemWidth*2, 0);
					myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 200);
				}
			});
			
			rightBtn.setOnTouchListener(new MyAlphaAnima());
			leftBtn.setOnTouchListener(new MyAlphaAnima());
			
			// itemCount stays 4 unless the data gives a positive count. The arrow check, item
			// widths and itemWidth above use this value.
			if(navItem.getItemCount()>0){
				// This must run before initTabBar, which sizes each item with itemCount.
				itemCount = navItem.getItemCount();
			}
			
			if(navItem.getSlipWidth()>0){
				leftBtn.getLayoutParams().width=navItem.getSlipWidth();
				rightBtn.getLayoutParams().width=navItem.getSlipWidth();
			}
		}else{
			//不允许滑动
			mainLinearLayout = (LinearLayout)findViewById(R.id.navTab2_LinearLayout2);
			mainLinearLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.navTab2_scroll_Root).setVisibility(View.GONE);
		}
		
		if(navItem.getRowHeight()>0){
			// The configured row height is multiplied by the application's scale factor.
			rootLayout.getLayoutParams().height = (int)(navItem.getRowHeight()*HQCHApplication.scaleUnite);
		}
		FunctionPublic.setBackground(rootLayout, navItem.getBgType() + "", navItem.getBgPic(), navItem.getBgColor());
		// With no selector picture, a selected item is highlighted only by its press picture.
		if(navItem.getSelectorPic()!=null){
			selectorDrawable = this.getCachedDrawable(navItem.getSelectorPic());
		}
		
		// initTabBar must come first, because updateTabBar reads holders from the children it
		// adds. The first matching item wins. With no match, selectItem stays -1 and items keep
		// the backgrounds initTabBar gave them.
		this.initTabBar();
		for(int i=0;i<itemList.size();i++){
			NavigationTab2ItemVo item = itemList.get(i);
			if(item.getnTemplateid()==fTemplateid && item.getnPageid().equals(fPageid)){
				selectItem = i;
				this.updateTabBar();
				break;
			}
		}
	}
	
	
	/** Main写入当前页面的fTemplateid/fPageid后以同一id重新启动: 选中项跟随当前页面 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// itemList is still null if onTempVoCreate has not filled it, and there is nothing to
		// update then.
		if (itemList == null) return;
		fTemplateid = intent.getIntExtra("fTemplateid", 0);
		fPageid = intent.getStringExtra("fPageid");
		// The reset means an intent naming no listed page leaves every item unhighlighted.
		selectItem = -1;
		for(int i=0;i<itemList.size();i++){
			NavigationTab2ItemVo item = itemList.get(i);
			if(item.getnTemplateid()==fTemplateid && item.getnPageid().equals(fPageid)){
				selectItem = i;
				break;
			}
		}
		this.updateTabBar();
	}
	
	/**
	 * Caches an item's three views; it is stored on the item's root view under the TagHolder key.
	 */
	static class ItemHolder{
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView;
	}
	
	/**
	 * Adds one inflated view per item to mainLinearLayout in list order, so child i matches
	 * itemList entry i. updateTabBar relies on this.
	 */
	protected void initTabBar(){
		LayoutInflater mInflater = (LayoutInflater)getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<itemList.size();i++){
        	 LinearLayout convertView = (LinearLayout)mInflater.inflate(R.layout.navigation_tab2item, null);
        	 
        	 ItemHolder holder = new ItemHolder();
             holder.mLinearLayout = (LinearLayout)convertView.findViewById(R.id.navTab2Item_LinearLayout);
             holder.mImageView = (ImageView)convertView.findViewById(R.id.navTab2Item_ImageView);
             holder.mTextView = (TextView)convertView.findViewById(R.id.navTab2Item_TextView);
             if(this.navItem.getSlipFlag()==1){
            	 // Same truncated per-item width that the handler multiplies by the item count, so
            	 // the end-of-strip check lines up with the real content width.
            	 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((HQCHApplication.screenWidth-(navItem.getSlipWidth()*2))/itemCount, LinearLayout.LayoutParams.MATCH_PARENT);
            	 convertView.setLayoutParams(params);
             }else{
            	 convertView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1f));
             }
             convertView.setTag(R.string.TagHolder, holder);
             mainLinearLayout.addView(convertView);
             
             NavigationTab2ItemVo item = itemList.get(i);
             // The item is stored on the view so that the shared listener can recover which entry
             // was touched.
             holder.mLinearLayout.setTag(R.string.TagItem,item);
             holder.mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
     			
     			@Override
     			public boolean onTouch(View v, MotionEvent event) {
     				// The page opens when the finger lifts; a swipe of the strip cancels the touch instead.
     				if(event.getAction() == MotionEvent.ACTION_UP){
     					NavigationTab2ItemVo item = (NavigationTab2ItemVo)v.getTag(R.string.TagItem);
     					// indexOf returns the first element of itemList equal to the tagged item.
     					NavigationTab2.this.selectItem = NavigationTab2.this.itemList.indexOf(item);
     					int nTemplateid = item.getnTemplateid();
     			        String nPageid = item.getnPageid();
     					// The highlight is refreshed before leaving, so it already shows when the
     					// user returns.
     					if(nTemplateid !=0){
     						NavigationTab2.this.updateTabBar();
     						boolean nextFunc = false;
     						//模板号 6000-6999 为功能项
     						nextFunc = (item.getnTemplateid()<7000&&item.getnTemplateid()>=6000) ? true:false;
     						if(!nextFunc){
     							//非功能项
     							goNextPage(nTemplateid,nPageid,canBack);
     						}else{
     							//功能项
     							goNextFunction( item.getnTemplateid(),  item.getnPageid());
     						}
     					}else{
     						//nTemplateid=0，仅刷新选中状态
     						NavigationTab2.this.updateTabBar();
     					}
     				}
     				// Returning true keeps the touch, so the finger's lift comes here too.
     				return true;
     			}
     		});
             
             if(item!=null){
                 if(item.getText()==null){
                     holder.mTextView.setVisibility(View.GONE);
                 }else{
                	 holder.mTextView.setVisibility(View.VISIBLE);
                     FunctionPublic.setTextStyle(holder.mTextView, 
                             item.getText(), (navItem.getText1Size())+"", navItem.getText1Color(), "");
                 }
                 // The image view is always hidden; an item's picture is shown as the background
                 // of its inner layout instead.
                 holder.mImageView.setVisibility(View.GONE);
                 if(item.getPic()==null){
                     holder.mImageView.setVisibility(View.GONE);
                 }else{
                	 String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + item.getPic();
                     // The file is read from the application's resource directory; createFromPath
                     // gives null when it cannot be decoded, leaving no background.
                     Drawable drawable = Drawable.createFromPath(filePath);
                     holder.mLinearLayout.setBackgroundDrawable(drawable);
                 }
             }
        }
	}
	
	
	/**
	 * Restyles every item from selectItem. The selected item keeps any background it already has
	 * or gets the selector, and a press picture replaces either one. Every other item has its
	 * background cleared and its normal picture reloaded.
	 */
	protected void updateTabBar(){
		for(int i=0;i<itemList.size();i++){
			View convertView = mainLinearLayout.getChildAt(i);
            ItemHolder holder = (ItemHolder)convertView.getTag(R.string.TagHolder);
            NavigationTab2ItemVo item = itemList.get(i);
            if(item!=null){
                if(item.getText()==null){
                    holder.mTextView.setVisibility(View.GONE);
                }else{
               	 	holder.mTextView.setVisibility(View.VISIBLE);
                    FunctionPublic.setTextStyle(holder.mTextView, 
                            item.getText(), (navItem.getText1Size())+"", navItem.getText1Color(), "");
                }

                if(selectItem == i){
                	// An item that shows a normal picture already has a background, so the
                	// selector appears only on items without one.
                	if(holder.mLinearLayout.getBackground()==null){
                		if(selectorDrawable!=null){
                			holder.mLinearLayout.setBackgroundDrawable(selectorDrawable);
                		}
                	}
                	if(item.getPressPic()!=null){
                		Drawable drawable = this.getCachedDrawable(item.getPressPic());
                    	holder.mLinearLayout.setBackgroundDrawable(drawable);
                	}
                	
                	
                }else{
                	// Clearing first means an item with no picture does not keep a selector or
                	// press background after it loses the selection.
                	if(holder.mLinearLayout.getBackground()!=null){
                		holder.mLinearLayout.setBackgroundDrawable(null);
                	}
                	
	                	if(item.getPic()==null){
	                        holder.mImageView.setVisibility(View.GONE);
	                    }else{
	                    	String filePath = HQCHApplication.getInstance().getResourceDir() + File.separator + item.getPic();
		                    Drawable drawable = Drawable.createFromPath(filePath);
		                    holder.mLinearLayout.setBackgroundDrawable(drawable);
	                    }
                }
            }
		}
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The base class parses data into these classes, and the casts of result's navigation
		// objects in onTempVoCreate depend on them matching.
		return new OneItemClassParsedProvider() {
			
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return NavigationTab2ItemVo.class;
			}
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return NavigationTab2Vo.class;
			}
		};
	}

	
	
}
