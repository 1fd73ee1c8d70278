/*
 * Builds a cross-shaped menu page: a vertical ScrollView of column pictures from crossItem1Vo, and
 * a horizontal row of crossItem2Vo pictures whose vID equals the selected column item's id.
 * Touching the column starts two pollers that check the scroll position and whether scrolling has
 * stopped. The pollers report through handler messages and repost themselves every 10 ms until the
 * scroll holds still. Each new selection snaps the column so the chosen item sits in the centre,
 * plays a sound, and calls changehContent to swap the page background and rebuild the row. Tapping
 * a row picture opens the page or function it names.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCross1ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCross2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCrossVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageCross extends BasePageActivity {
	
	private ScrollView vscroll;
	private LinearLayout lay_hscroll;
	private LinearLayout lay_vscroll;
	private LinearLayout lay_hback;
	private FrameLayout fra_root;
	private LinearLayout lay_root;
	private TextView tv_vblank;
	private boolean firstLayoutDone = false;
	public SimplePageCrossVo crossVo = null;
	
	public ArrayList<SimplePageCross1ItemVo> crossItem1Vo;
	public ArrayList<SimplePageCross2ItemVo> crossItem2Vo;
	
	public ArrayList<SimplePageCross2ItemVo> rowItems= new ArrayList<SimplePageCross2ItemVo>();
	
	/**
	 * A SoundPool with one stream, so a new switch sound cuts off one that is still playing.
	 */
	private SoundPool soundPool; // 音频存储器
	private int soundID;
	private int mScreenH = 0;
	private TextView topView; // 纵向滚动view里的顶部view
	private TextView bottomView; // 纵向滚动view里的底部view
	
	LinearLayout.LayoutParams layParama_top; // 纵向滚动代表容器的调整边距
	LinearLayout.LayoutParams layParama_bottom; // 纵向滚动代表容器的调整边距
	LinearLayout.LayoutParams vLayoutParams; // 纵向滚动组件图片/文字的布局设置
	LinearLayout.LayoutParams hLayoutParams; // 横向滚动组件图片/文字的布局设置
	
	public static final int MSG_SV_NOTSTOP = -1; // 纵向滚动条仍在滚动
	public static final int MSG_SV_STOP = 1;	// 纵向滚动条已停止
	public static final int MSG_SV_POSITION_NOTCHANGED = -2; // 纵向滚动条的滚动位置未变化
	public static final int MSG_SV_POSITION_CHANGED = 2;// 纵向滚动条的滚动位置变化
	
	/**
	 * chosenPosition is the index of the selected column item, and startY is the scroll Y from the
	 * previous isStoped call. Both are shared by the two pollers.
	 */
	private int chosenPosition; // 纵向滚动条当前滚动到的位置
	private int startY; // 上次记录的纵向滚动距离

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult tempVoResult) {
		
		setContentView(R.layout.simplepage_cross);

		crossVo = (SimplePageCrossVo) tempVoResult.getPageVo();
		
		// Index 0 holds column items and index 1 holds row items, following the class order in
		// getParsedVoClass.
		crossItem1Vo = (ArrayList) tempVoResult.getMultiPageItemVoList()[0];
		crossItem2Vo = (ArrayList) tempVoResult.getMultiPageItemVoList()[1];
		init();
	}

	private void init() {
		// 切换音效
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); 
		String midPath = generateFilePath(crossVo.getvChangeMusic());
		soundID = soundPool.load(midPath,1);
		
		topView = new TextView(this);
		bottomView = new TextView(this);

		vscroll = (ScrollView) findViewById(R.id.vscroll);
		lay_vscroll = (LinearLayout) findViewById(R.id.lay_vscroll);
		lay_hback = (LinearLayout) findViewById(R.id.lay_back);
		lay_hscroll = (LinearLayout) findViewById(R.id.lay_hscroll);
		fra_root = (FrameLayout) findViewById(R.id.fra_root);
		lay_root = (LinearLayout) findViewById(R.id.lay_root);
		tv_vblank = (TextView) findViewById(R.id.tv_vblank);
		
		// 设置纵向滚动事件监听
		vscroll.setOnTouchListener(onTouchListener);
		
		// view+item*x+view
		layParama_top = new LinearLayout.LayoutParams(crossVo.gethPicWidth(), 0); 
		layParama_bottom = new LinearLayout.LayoutParams(crossVo.gethPicWidth(), 0);
		
		// 设置背景色
		lay_vscroll.addView(topView, layParama_top);
		lay_vscroll.setBackgroundColor(0);
	
		vLayoutParams = new LinearLayout.LayoutParams(crossVo.getvPicWidth(), crossVo.getvPicHeight());
		
		vLayoutParams.leftMargin = crossVo.getvPicBlank();
		vLayoutParams.rightMargin = crossVo.getvPicBlank();
		
		// Each item's id is its index in crossItem1Vo, which clickListener uses for both the
		// scroll offset and changehContent. All items share one vLayoutParams, so each one takes
		// up vPicHeight plus vPicBlank of vertical space.
		for (int i = 0; i < crossItem1Vo.size(); i++) {
			final TextView te = new TextView(this);
			te.setWidth(crossVo.getvPicWidth());
			te.setHeight(crossVo.getvPicHeight());
			vLayoutParams.topMargin = crossVo.getvPicBlank();
			String filePath = generateFilePath(crossItem1Vo.get(i).getPic());
			Drawable drawable = Drawable.createFromPath(filePath);  
			te.setBackgroundDrawable(drawable);
			te.setId(i);
			te.setOnClickListener(clickListener);
			lay_vscroll.addView(te, vLayoutParams);
		}
		lay_vscroll.addView(bottomView, layParama_bottom);
		
		lay_hback.getLayoutParams().height = crossVo.gethBGHeight();
		tv_vblank.setWidth(crossVo.getvPicBlank() * 2 + crossVo.getvPicWidth());
		
		// 0: 无背景, 1: 纯色, 2: 图片
		switch(crossVo.gethBGType()) {
			case 0:
				lay_hback.setBackgroundColor(0);
				break;
			case 1:
				int color = FunctionPublic.convertColor(crossVo.gethBGColor());
				lay_hback.setBackgroundColor(color);
				break;
			case 2:
				String filePath = generateFilePath(crossVo.gethBGPic());
				Drawable drawable = Drawable.createFromPath(filePath);  
				lay_hback.setBackgroundDrawable(drawable);
				break;
		}
		FunctionPublic.setBackground(lay_root, crossVo.getBgType() + "",
				crossVo.getBgPic(), crossVo.getBgColor());
		lay_hback.setGravity(Gravity.CENTER);
		if (lay_hback.getBackground() != null) {
			// The alpha is a percentage mapped to 0..255; for example, 50 becomes (int)127.5 =
			// 127.
			lay_hback.getBackground().setAlpha((int)(crossVo.gethBGAlpha() * 2.55));
		}
		hLayoutParams = new LinearLayout.LayoutParams(crossVo.gethPicWidth(), crossVo.gethPicHeight());
		hLayoutParams.rightMargin = crossVo.gethPicBlank();
		// This fills the row for the first column item, so the page needs at least one column
		// item.
		changehContent(0);
		// 当组件绘制完毕后获得
		vto = fra_root.getViewTreeObserver();
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A global layout callback fires on every layout pass, so the flag limits the
				// sizing to the first pass, when the measured height is known.
				if(!firstLayoutDone) {
					firstLayoutDone = true;
					mScreenH = fra_root.getMeasuredHeight();
					// With a height of 800, vPicHeight 200 and vPicBlank 20, the top spacer is 400
					// - 100 - 20 = 280. Item 0 then starts at 280 + 20 = 300 and ends at 500,
					// centred at 400 when scrollY is 0.
					layParama_top.height = mScreenH / 2 - crossVo.getvPicHeight() / 2 - crossVo.getvPicBlank();
					layParama_bottom.height = mScreenH / 2 - crossVo.getvPicHeight() / 2 + crossVo.getvPicBlank();
					topView.setHeight(mScreenH / 2 - crossVo.getvPicHeight() / 2 - crossVo.getvPicBlank());
					bottomView.setHeight(mScreenH / 2 - crossVo.getvPicHeight() / 2 - crossVo.getvPicBlank());
					fra_root.refreshDrawableState();
				}
			}
		};
		
		vto.addOnGlobalLayoutListener(globalLayoutListener);
	}

	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	
	ViewTreeObserver vto;
	
	/** 切换背景及横向滚动内容 */
	private void changehContent(int pos) {
		// 切换背景样式
		switch(crossItem1Vo.get(pos).getPageBGType()) {
			case 0:
				fra_root.setBackgroundColor(0);
				break;
			case 1:
				int color = FunctionPublic.convertColor(crossItem1Vo.get(pos).getPageBGColor());
				fra_root.setBackgroundColor(color);
				break;
			case 2:
				String filePath = generateFilePath(crossItem1Vo.get(pos).getPageBGPic());
				Drawable drawable = Drawable.createFromPath(filePath);  
				fra_root.setBackgroundDrawable(drawable);
				break;
		}
		// The old row views are removed first, so only the matching items for pos are shown.
		lay_hscroll.removeAllViews();

		// rowItems is rebuilt together with the row, so a horizontal view's id is its index in
		// rowItems, which viewClickListener reads back.
		rowItems.clear();

		int posTemp = 0;
		for (int i = 0; i < crossItem2Vo.size(); i++) {
			// Only row items whose vID equals this column item's id are added, and their ids count
			// from 0 in the order they are added.
			if (crossItem2Vo.get(i).getvID().equals(crossItem1Vo.get(pos).getId())) {
				final TextView te = new TextView(this);
				te.setId(posTemp++);
				rowItems.add(crossItem2Vo.get(i));
				String filePath = generateFilePath(crossItem2Vo.get(i).getPic());
				Drawable drawable = Drawable.createFromPath(filePath);
				te.setBackgroundDrawable(drawable);
				te.setOnClickListener(viewClickListener);
				lay_hscroll.addView(te, hLayoutParams);
			}
		}
	}

	// 纵向滚动时触发
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The touch handler returns false, so the ScrollView still scrolls. Each touch event
			// starts a position check, and lifting the finger also starts the stop check.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				threadisScroll = new ThreadisScroll();
				new Thread(threadisScroll).start();
			}
			threadCheckPos = new ThreadCheckPos();
			new Thread(threadCheckPos).start();
			return false;
		}
	};

	// 纵向滚动条滚动停止时调整滚动条的位置
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case MSG_SV_NOTSTOP: // 检测滚动状态
				// After the first run on a new thread, the stop check reruns every 10 ms on the
				// handler's thread until the scroll Y stays the same.
				handler.postDelayed(threadisScroll, 10);
				break;
			case MSG_SV_STOP: // 如果滚动停止，则调整其位置
				// When the column stops, it snaps to the nearest item: position k scrolls to k *
				// (vPicHeight + vPicBlank), which centres item k between the spacers.
				chosenPosition = getPosition();
				vscroll.smoothScrollTo(0, (crossVo.getvPicHeight() + crossVo
						.getvPicBlank()) * chosenPosition);
				changehContent(chosenPosition);
				handler.removeCallbacks(threadisScroll);
				break;
			case MSG_SV_POSITION_NOTCHANGED: // 检测相对位置
				// When the column has stopped, no further check is posted, so the position polling
				// ends.
				if (isStoped()) {
					handler.removeCallbacks(threadCheckPos, 10);
				} else {
					handler.postDelayed(threadCheckPos, 10);
				}
				break;
			case MSG_SV_POSITION_CHANGED: // 如果位置发生变化
				vscroll.smoothScrollTo(0, (crossVo.getvPicHeight() + crossVo
						.getvPicBlank()) * chosenPosition);
				changehContent(chosenPosition);
				if (isStoped()) {
					handler.removeCallbacks(threadCheckPos, 100);
				} else {
					handler.postDelayed(threadCheckPos, 10);
				}
				// The sound plays once for each index change detected during a scroll.
				soundPool.play(soundID, 1, 1, 1, 0, 1f);
				break;
			}

		};
	};
	// 纵向滚动是否停止
	class ThreadisScroll implements Runnable {
		public void run() {
			if (isStoped()) {
				handler.sendEmptyMessage(MSG_SV_STOP);
			} else {
				handler.sendEmptyMessage(MSG_SV_NOTSTOP);
			}
		}
	}
			
	// 纵向滚动位置是否发生变化
	class ThreadCheckPos implements Runnable {
		public void run() {
			int newPosition = getPosition();
			// The handler acts on chosenPosition when the message is handled, and the new index is
			// stored here.
			if (newPosition != chosenPosition) {
				handler.sendEmptyMessage(MSG_SV_POSITION_CHANGED);
				chosenPosition = newPosition;
			} else {
				handler.sendEmptyMessage(MSG_SV_POSITION_NOTCHANGED);
			}
		}
	}

	private ThreadisScroll threadisScroll;
	private ThreadCheckPos threadCheckPos;

	/** 得到滚动位置 * */
	private int getPosition() {
		// With a height of 200 and a blank of 20, each step is 220. A scrollY of 330 gives 1.5,
		// which rounds to 2, while 329 rounds to 1.
		int eachY = crossVo.getvPicHeight() + crossVo.getvPicBlank(); // 转为float后再做除法，避免整数除法截断
		float f1 = Float.parseFloat(String.valueOf(vscroll.getScrollY()));
		float f2 = Float.parseFloat(String.valueOf(eachY));
		float f = f1 / f2;

		return Math.round(f);
	}

	// 判断纵向滚动条是否停止滚动
	private boolean isStoped() {
		int endY = vscroll.getScrollY();
		// Calling this has a side effect: it updates startY. "Stopped" therefore means the scroll
		// Y has not changed since the previous call from either poller.
		if (endY == startY) {
			return true;
		} else {
			startY = endY;
			return false;
		}
	}
	
	View.OnClickListener clickListener = new  View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A tapped column item is selected directly. Its id is its index, so it scrolls to the
			// centre and the row is rebuilt for it.
			soundPool.play(soundID, 1, 1, 1, 0, 1f);
			vscroll.smoothScrollTo(0, (crossVo.getvPicHeight() + crossVo
					.getvPicBlank()) * v.getId());
			changehContent(v.getId());
		}
	};
	
	View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view id is the item's index in rowItems, which changehContent set when it built
			// the row.
			SimplePageCross2ItemVo item = rowItems.get(v.getId());
			// Template ids from 6000 to 6999 open a function, and all other ids open a page.
			boolean nextFunc = item.getnTemplateid() < 7000 && item.getnTemplateid() >= 6000;
			if (!nextFunc) {
				goNextPage(item.getnTemplateid(), item.getnPageid(), true);
			} else {
				goNextFunction(item.getnTemplateid(), item.getnPageid());
			}
		}
	};	
		
	 // 页面销毁时执行 
	@Override
	protected void onDestroy() {
		// Pending polls are removed so they do not post to the destroyed views. Any exception from
		// removing the layout listener is ignored, so super.onDestroy still runs.
		handler.removeCallbacks(threadisScroll);
		handler.removeCallbacks(threadCheckPos);
		try {
			fra_root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		} catch(Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageCrossVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				// The order sets the list indexes read in onTempVoCreate: column items come first
				// and row items second.
				Class<?>[] classes = new Class[]{SimplePageCross1ItemVo.class, SimplePageCross2ItemVo.class};
				return (Class<? extends ItemVo>[])classes;
			}
		};
	}
}
