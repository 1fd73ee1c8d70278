/*
 * Shows an optional banner gallery of ad images above a list of entries, both built from one
 * parsed page: entry 0 of the multi-item list holds the gallery items and entry 1 holds the list
 * rows, in the order getParsedVoClass declares. onTempVoCreate reads the page config and lets
 * initLayout pick one of three caption bars (left, center or right) by galleryTextPosition. It
 * then sizes the gallery from its largest image and makes this activity the selection and click
 * listener for both widgets. When auto-play is on, a one-shot Timer posts MSG_CHANGE_GALLERY to
 * mHandler, whose handling advances the gallery and arms the next shot, so each step re-arms the
 * timer. Touches and onResume restart that chain and onPause cancels it.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItem2Vo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListVo;
import com.sollavan.mcd.widget.CircleView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePageGalleryListItem2Adapter;
import com.sollavan.mcd3_53.adapter.simple.SimplePageGalleryListItemAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SimplePageGalleryList extends BasePageActivity implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener
{
	// =========================================================================
	// 消息常量
	// =========================================================================
	protected static final int			MSG_CHANGE_GALLERY	= 0x10;
	
	// =========================================================================
	// 私有变量
	// =========================================================================
	private Handler						mHandler;
	
	/**
	 * Set only when the gallery is shown and its play flag is "1"; restartShowTimer does nothing
	 * while it is false.
	 */
	private boolean						autoPlayFlag		= false;
	
	/** 广告图集合 */
	private ArrayList<SimplePageGalleryListItemVo>		itemList;
	
	/** 列表项集合 */
	private ArrayList<SimplePageGalleryListItem2Vo>	item2List;
	
	SimplePageGalleryListVo								pageItem;
	
	SimplePageGalleryListItemAdapter						mAdapter;
	
	/**
	 * Declared as SimpleAdapter but holds a SimplePageGalleryListItem2Adapter whose rows come from
	 * dataList.
	 */
	SimpleAdapter						mAdapter2;
	
	/**
	 * Map keys in the same order as the view id array given to the list adapter, so icon goes to
	 * the left image, text1 and text2 to the two text views and right_icon to the trailing image.
	 */
	private static final String [ ] PARAM                    = new String [ ]{ "icon", "text1", "text2", "right_icon" };
	private static final String ICON                        = "icon";
	private static final String TEXT1                   	= "text1";
	private static final String TEXT2                     	= "text2";
	private static final String RIGHT_ICON   				= "right_icon";
	/**
	 * One map per list row, filled by addItem before the list adapter is built; the ICON and
	 * RIGHT_ICON values are Bitmaps that MyViewBinder puts into ImageViews.
	 */
	private List< Map< String, Object > >            dataList      = new ArrayList< Map< String, Object > >( );
	
	/** 当前索引 */
	private int							galleryIndex;
	
	/** advertise TextView */
	private TextView					galleryBarTV;
	
	/** bar position */
	private int							barPosition;
	
	/**
	 * Replaced on each restart; the previous timer is cancelled before a new one is scheduled, so
	 * only the latest delay can fire.
	 */
	private Timer						showTimer;
	private TimerTask					task;
	
	RelativeLayout 										mRelativeLayout;
	
	/**
	 * Largest intrinsic height and width across all gallery images, found by
	 * setGalleryWidthAndHeight and handed to the gallery adapter; they stay 0 when the gallery is
	 * off.
	 */
	int                                                     drawableMaxHeight     = 0;
	int                                                     drawableMaxWidth      = 0;
	
	/**
	 * The bar chosen by initLayout; it holds the caption text and the page dots.
	 */
	RelativeLayout                                          mBarRL;
	
	private Gallery                                         mGallery;
	
	/**
	 * Dots, one CircleView per gallery image, inside the bar chosen by barPosition.
	 */
	LinearLayout                                            mPagePoint;
	ListView													mListView;
	
	private RelativeLayout									leftRL, centerRL,
															rightRL;

	/**
	 * Order matters here: pageItem must be set before initLayout, which reads the text position
	 * from it, and the gallery height must be computed before the gallery adapter gets the image
	 * maxima and before the bar is sized from that height.
	 */
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult tempVo)
	{
		// 页面初始化
		setContentView(R.layout.simplepage_gallerylist);
		
		pageItem = (SimplePageGalleryListVo) tempVo.getPageVo();
		// Entry 1 matches SimplePageGalleryListItem2Vo, the second class returned by
		// getParsedVoClass.
		item2List = (ArrayList) tempVo.getMultiPageItemVoList()[1];
		
		initLayout();//初始化布局
		
		//设置背景
		FunctionPublic.setBackground(mRelativeLayout, pageItem.getBgType() + "",
				pageItem.getBgPic(), pageItem.getBgColor());

		// Created here so it is bound to the looper of the thread running onTempVoCreate; the
		// TimerTask runs on the Timer's thread and goes through this handler to touch views.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case MSG_CHANGE_GALLERY:
					{
						// Advance first, then arm the next one-shot delay; this pair is what keeps
						// auto-play looping.
						changeGallery();
						
						restartShowTimer();
					}
						break;
				}
			}
		};
		
		//判断广告图标是否开启
		if ("1".equals(pageItem.getGalleryPicFlag()))
		{
			// Entry 0 matches SimplePageGalleryListItemVo; it is read only when the gallery flag
			// is "1".
			itemList = (ArrayList) tempVo.getMultiPageItemVoList()[0];
			
			//设置广告图标尺寸
			setGalleryWidthAndHeight();
			
			//广告图适配器
			mAdapter = new SimplePageGalleryListItemAdapter(this, itemList, drawableMaxWidth, drawableMaxHeight);
			
			mGallery.setAdapter(mAdapter);
			mGallery.setOnItemClickListener(this);
			mGallery.setOnItemSelectedListener(this);
			
			//增加标题栏圆点动画
			addCircleView();
	
			//标题栏文字样式
			FunctionPublic.setTextStyle(galleryBarTV, itemList.get(0).getText(),
					pageItem.getGalleryBarTextSize(), pageItem.getGalleryBarTextColor(),
					pageItem.getGalleryBarTextBold());
			
			//标题栏尺寸设置
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// Cases 0 and 2 make a side bar as tall as the gallery whose width is the configured
			// bar size, with case 2 pinned to the right; case 1 makes a bottom strip, e.g. gallery
			// height 300 and bar size 40 give topMargin 260.
			switch(barPosition)
			{
				case 0:
					lp.width = Integer.parseInt(pageItem.getGalleryBarHeight());
					lp.height = mGallery.getLayoutParams().height;
					break;
				case 1:
					lp.height = Integer.parseInt(pageItem.getGalleryBarHeight());
					lp.topMargin = mGallery.getLayoutParams().height - lp.height;
					break;
				case 2:
					lp.width = Integer.parseInt(pageItem.getGalleryBarHeight());
					lp.height = mGallery.getLayoutParams().height;
					lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					break;		
			}
	
			mBarRL.setLayoutParams(lp);
			// The config color has no leading '#', so one is prepended; an alpha of 50 out of 255
			// makes the bar mostly see-through.
			mBarRL.setBackgroundColor(Color.parseColor("#" + pageItem.getGalleryBarColor()));
			mBarRL.getBackground().setAlpha(50);
			
			//需要广告循环播送则autoPlayFlag设为true
			if ("1".equals(pageItem.getGalleryPlayFlag()))
			{
				autoPlayFlag = true;
			}
		}
		else
		{
			// With the gallery hidden, autoPlayFlag stays false, so the touch listener below and
			// onResume never start a timer.
			mGallery.setVisibility(View.GONE);
			mPagePoint.setVisibility(View.GONE);
		}
		
		//list项增加
		addItem();
		
		//设置适配器
		mAdapter2 = new SimplePageGalleryListItem2Adapter(this, dataList, R.layout.simplepage_gallerylistitem2, PARAM, new int [ ]{ R.id.simplePageGalleryListItem2_ImageView, R.id.simplePageGalleryListItem2_TextView1, R.id.simplePageGalleryListItem2_TextView2, R.id.simplePageGalleryListItem2_ImageViewMore }, pageItem );
		
		// A cache color hint of 0 keeps the list's own background visible while it scrolls.
		mListView.setCacheColorHint(0);
		mAdapter2.setViewBinder( new MyViewBinder( ) );
		mListView.setAdapter( mAdapter2 );
		mListView.setOnItemClickListener(this);
		
		// Any touch restarts the delay, so auto-play waits a full interval after the user's last
		// touch; returning false lets the gallery still handle the touch itself.
		mGallery.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				restartShowTimer();
				
				return false;
			}
		});
	}
	
	/**
	 * Adds one light gray dot per gallery image and turns the first one white to match the initial
	 * selection, so itemList needs at least one item. Dot size and offset read mBarRL's layout
	 * params as they are at this point, before onTempVoCreate applies the computed bar params;
	 * e.g. a bar width of 40 gives leftMargin 40 / 4 - 4 = 6.
	 */
	private void addCircleView()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		switch(barPosition)
		{
			case 0:
				lp.height = 15;
				lp.leftMargin = mBarRL.getLayoutParams().width / 4 - 4;
				// Side bars stack the dots vertically with a fixed height of 15 each; the center
				// bar lines them up horizontally with a fixed width.
				mPagePoint.setOrientation(LinearLayout.VERTICAL);
				break;
			case 1:
				lp.width = 15;
				lp.topMargin = mBarRL.getLayoutParams().height / 4 - 4;
				mPagePoint.setOrientation(LinearLayout.HORIZONTAL);
				break;
			case 2:
				lp.height = 15;
				lp.leftMargin = mBarRL.getLayoutParams().width / 4 - 4;
				mPagePoint.setOrientation(LinearLayout.VERTICAL);
				break;
		}

		for (int i = 0; i < itemList.size(); ++i)
		{
			CircleView view = new CircleView(this, 4);
			view.setColor(Color.LTGRAY);

			mPagePoint.addView(view, lp);
		}
		((CircleView)mPagePoint.getChildAt(0)).setColor(Color.WHITE);
	}
	
	/**
	 * Looks up the views and shows only the bar for barPosition, pointing mPagePoint, galleryBarTV
	 * and mBarRL at that bar's children; only positions 0, 1 and 2 assign these three.
	 */
	private void initLayout()
	{
		mRelativeLayout = (RelativeLayout) findViewById(R.id.simplePageGalleryList_RelativeLayout);
		
		mGallery = (Gallery) findViewById(R.id.simplePageGalleryList_Gallery);
		mListView = (ListView) findViewById(R.id.simplePageGalleryList_ListView);
		
		//三个公共的布局
		centerRL = (RelativeLayout) findViewById(R.id.simplePageGalleryList_RL_BAR_center);
		leftRL = (RelativeLayout) findViewById(R.id.simplePageGalleryList_RL_BAR_left);
		rightRL = (RelativeLayout) findViewById(R.id.simplePageGalleryList_RL_BAR_right);
		
		//读取广告位置
		barPosition = Integer.parseInt(pageItem.getGalleryTextPosition());
		System.out.println("barPosition=" + barPosition);
		
		//根据位置，激活相应显示
		switch(barPosition)
		{
			case 0:
				leftRL.setVisibility(View.VISIBLE);
				centerRL.setVisibility(View.GONE);
				rightRL.setVisibility(View.GONE);
				
				mPagePoint = (LinearLayout)findViewById(R.id.simplePageGalleryList_PagePoint_left);
				galleryBarTV = (TextView)findViewById(R.id.simplePageGalleryList_maskTextView_left);
				mBarRL = (RelativeLayout)findViewById(R.id.simplePageGalleryList_RL_BAR_left);
				break;
		case 1:
				leftRL.setVisibility(View.GONE);
				centerRL.setVisibility(View.VISIBLE);
				rightRL.setVisibility(View.GONE);
				
				mPagePoint = (LinearLayout)findViewById(R.id.simplePageGalleryList_PagePoint_center);
				galleryBarTV = (TextView)findViewById(R.id.simplePageGalleryList_maskTextView_center);
				mBarRL = (RelativeLayout)findViewById(R.id.simplePageGalleryList_RL_BAR_center);
				break;
		case 2:
				leftRL.setVisibility(View.GONE);
				centerRL.setVisibility(View.GONE);
				rightRL.setVisibility(View.VISIBLE);
				
				mPagePoint = (LinearLayout)findViewById(R.id.simplePageGalleryList_PagePoint_right);
				galleryBarTV = (TextView)findViewById(R.id.simplePageGalleryList_maskTextView_right);
				mBarRL = (RelativeLayout)findViewById(R.id.simplePageGalleryList_RL_BAR_right);
				break;
		}
		
	}
	
	//设置广告宽高
	private void setGalleryWidthAndHeight()
	{
		// The two maxima may come from different images. If the widest image is wider than the
		// screen, the height is scaled by the same ratio, e.g. a maximum of 800x400 on a 480-pixel
		// screen gives 400 * 480 / 800 = 240; otherwise the maximum height is used as is.
		float width;
		
		//设置广告图尺寸
		width = getWindowManager().getDefaultDisplay().getWidth();
		
		for (int i = 0; i < itemList.size(); i++)
		{
			Drawable drawable = getCachedDrawable(itemList.get(i).getPic());
			
			if (drawableMaxHeight < drawable.getIntrinsicHeight())
			{
				drawableMaxHeight = drawable.getIntrinsicHeight();
			}
			
			if (drawableMaxWidth < drawable.getIntrinsicWidth())
			{
				drawableMaxWidth = drawable.getIntrinsicWidth();
			}
		}
		
		if (drawableMaxWidth > width)
		{
			mGallery.getLayoutParams().height = (int)(drawableMaxHeight * width / drawableMaxWidth);
		}
		else
		{
			mGallery.getLayoutParams().height = drawableMaxHeight;
		}
	}
	
	//list的值填入dataList
	private void addItem()
	{
		// Builds one row map per entry in item2List order, so list position i matches
		// item2List.get(i) in onItemClick; both bitmaps come from the application's cache.
		HQCHApplication mApplication = HQCHApplication.getInstance();
		
		for (int i = 0; i < item2List.size(); i++)
		{
			SimplePageGalleryListItem2Vo item2Vo = item2List.get(i);
			
			Map< String, Object > map = new HashMap< String, Object >( );
			
			//设置显示的数据
			map.put(ICON, mApplication.getCachedBitmap(item2Vo.getPic()));
			map.put(TEXT1, item2Vo.getText1Content());
			map.put(TEXT2, item2Vo.getText2Content());
			map.put(RIGHT_ICON, mApplication.getCachedBitmap(item2Vo.getRightPic()));
			
			//增加一项
			dataList.add(map);
		}
	}
	
	//广告循环显示
	private void changeGallery()
	{
		// Wraps after the last image: with 3 images index 2 goes back to 0, any other index moves
		// one forward.
		if (galleryIndex != itemList.size() - 1)
		{
			galleryIndex++;
		}
		else
		{
			galleryIndex = 0;
		}
		
		// The selection change reaches onItemSelected, which updates the dots and the caption.
		mGallery.setSelection(galleryIndex);
	}
	
	/**
	 * One container class and two item classes in this order; the order fixes entries 0 and 1 read
	 * in onTempVoCreate.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass()
	{
		return new MultItemClassParsedProvider()
		{
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass()
			{
				return SimplePageGalleryListVo.class;
			}
			
			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass()
			{
				return new Class[] { SimplePageGalleryListItemVo.class,
						SimplePageGalleryListItem2Vo.class };
			}
		};
	}
	
	/**
	 * Only acts while autoPlayFlag is set. Each call cancels the previous timer and schedules one
	 * task after galleryPlayTime milliseconds; the task only posts MSG_CHANGE_GALLERY, whose
	 * handling calls this method again.
	 */
	protected void restartShowTimer()
	{
		if (autoPlayFlag)
		{
			if (null != showTimer)
			{
				showTimer.cancel();
			}
			showTimer = new Timer();
			
			task = new TimerTask()
			{
				@Override
				public void run()
				{
					mHandler.sendEmptyMessage(MSG_CHANGE_GALLERY);
				}
			};
			
			// The delay is parsed from the page config on every call, e.g. "3000" waits three
			// seconds.
			showTimer.schedule(task, Long.parseLong(pageItem.getGalleryPlayTime()));
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Cancelling stops the chain while the page is hidden; onResume starts it again with a
		// fresh delay.
		if (showTimer != null)
		{
			showTimer.cancel();
		}
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		restartShowTimer();
	}
	
	/** 将dp转换为与之相等的px **/
	public int dip2px(float dipValue)
	{
		// Adding 0.5 rounds to the nearest pixel instead of truncating: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5 px.
		final float scale = this.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * Runs for user swipes and for setSelection from auto-play alike. Storing the selected
	 * position in galleryIndex lets the next automatic step continue from the image the user
	 * chose.
	 */
	@Override
	public void onItemSelected(AdapterView< ? > parent, View view, int position, long id)
	{
		
		setPointsColor(position);
		
		galleryIndex = mGallery.getSelectedItemPosition();
		
		String text = itemList.get(position).getText();
		// 非居中时文字竖排显示
		if (!pageItem.getGalleryTextPosition().equals("1"))
		{
			// Side bars show the caption one character per line, e.g. "AB" becomes "A\nB\n"; the
			// center bar keeps it on one line.
			StringBuffer buf = new StringBuffer();
			
			for (int i = 0; i < text.length(); i++)
			{
				buf.append(text.charAt(i)).append("\n");
			}
			
			galleryBarTV.setText(buf.toString());
		}
		else
		{
			galleryBarTV.setText(text);
		}
		
	}
	
	/**
	 * Repaints every dot, white for the selected position and light gray for the rest;
	 * postInvalidate schedules a redraw of each dot after its color changes.
	 */
	private void setPointsColor(int position)
	{
		for (int i = 0; i < mPagePoint.getChildCount(); ++i)
		{
			if (position == i)
			{
				CircleView cv = (CircleView) mPagePoint.getChildAt(position);
				
				cv.setColor(Color.WHITE);
				cv.postInvalidate();
			}
			else
			{
				CircleView cv = (CircleView) mPagePoint.getChildAt(i);
				cv.setColor(Color.LTGRAY);
				cv.postInvalidate();
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView< ? > parent)
	{
	}
	
	// 广告图与列表项的点击跳转
	@Override
	public void onItemClick( AdapterView< ? > parent, View view, int position, long id )
	{
		// This activity listens to both the gallery and the list, so the parent's type decides
		// which item list the position indexes.
		if(parent instanceof Gallery)
		{
			this.goNextPage(itemList.get(position).getnTemplateid(), itemList.get(position).getnPageid(), true);
		}
		else if(parent instanceof ListView)
		{
			// Template ids from 6000 to 6999 open a function module through goNextFunction and all
			// others open a page: 6500 goes to a function, while 5999 and 7000 go to a page.
			SimplePageGalleryListItem2Vo vo = item2List.get(position);
			
			// 6000~6999 为功能模块
			if(vo.getnTemplateid() < 7000 && vo.getnTemplateid() >= 6000)
			{
				goNextFunction(item2List.get(position).getnTemplateid(), item2List.get(position).getnPageid());
			}
			else
			{
				goNextPage(item2List.get(position).getnTemplateid(), item2List.get(position).getnPageid(), true);
			}
		}
	}
	
	//对应 ImageView 设置 Bitmap 值
    class MyViewBinder implements SimpleAdapter.ViewBinder
    {

		/**
		 * Returning true tells SimpleAdapter the view is already bound; for text views or
		 * non-Bitmap data it returns false so the adapter's default binding fills the view.
		 */
		@Override
		public boolean setViewValue(View view, Object data,
				String textRepresentation) 
		{
            boolean bind = false;

            if ((view instanceof ImageView) & (data instanceof Bitmap)) 
            {
                ImageView iv = (ImageView) view;
                Bitmap bm = (Bitmap) data;

                iv.setImageBitmap(bm);
                bind = true;
            }
            return bind;
		}
    }
}
