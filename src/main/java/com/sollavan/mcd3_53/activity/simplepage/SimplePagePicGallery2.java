/*
 * Shows one item picture at a time in an ImageSwitcher with fade animations. The user steps
 * through the item list by horizontal swipe or with the previous and next buttons, and both wrap
 * at the ends. A tap shows a top and a bottom bar with the title and an "n/total" counter.
 * restartShowTimer schedules a TimerTask that sends NAVIGATION_GONE to mHandler five seconds after
 * the latest restart, and the handler hides the bars on the main thread. currentIndex, showFlag
 * and the timer are shared by the listeners, which run on the main thread; only the timer task
 * runs elsewhere, and it just sends a message.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SimplePagePicGallery2 extends BasePageActivity implements
		ViewSwitcher.ViewFactory {

	private SimplePagePicGalleryVo pageItem;

	private ArrayList<SimplePagePicGalleryItemVo> itemList;

	private ImageSwitcher mImageSwitcher;
	private RelativeLayout mRelativeLayout;
	private LinearLayout mLinearLayoutTop;
	private LinearLayout mLinearLayoutBottom;
	private Button mButtonLeft;
	private Button mButtonPre;
	private Button mButtonNext;

	private TextView mTextTitle;
	private TextView mTextBottom;

	private int downX;
	private int upX;
	private int currentIndex;

	private boolean showFlag = false;

	private Timer showTimer;

	private Handler mHandler;

	private static final int NAVIGATION_GONE = 0x101;

	private TimerTask task;

	/**
	 * Cancels the previous timer first, so only the latest schedule hides the bars; a cancelled
	 * Timer cannot schedule again, so a new one is made. mHandler must already be set, and
	 * onTempVoCreate sets it before any listener can call this method.
	 */
	protected void restartShowTimer() {
		if (showTimer != null)
			showTimer.cancel();
		showTimer = new Timer();

		task = new TimerTask() {
			// Runs on the timer's thread, so it only sends a message instead of touching views.
			public void run() {
				Message m = new Message();
				m.what = NAVIGATION_GONE;
				mHandler.sendMessage(m);
			}

		};
		showTimer.schedule(task, 5 * 1000);
	}

	/**
	 * A 4x5 color matrix given to ColorMatrixColorFilter while the back button is pressed;
	 * BT_NOT_SELECTED is applied on every other touch action.
	 */
	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0,
			0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };

	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1,
			0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Called by the ImageSwitcher for each child view it creates; FIT_CENTER shows the whole
	 * picture inside the view.
	 */
	public View makeView() {
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return i;
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_picgallery2);
		
        mRelativeLayout = (RelativeLayout)findViewById(R.id.simplePagePicGallery2_RelativeLayout);
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.simplePagePicGallery2_ImageSwitcher);
        mLinearLayoutTop = (LinearLayout) findViewById(R.id.simplePagePicGallery2_LinearLayoutTop);
        mLinearLayoutBottom = (LinearLayout) findViewById(R.id.simplePagePicGallery2_LinearLayoutBottom);
        mButtonLeft = (Button) findViewById(R.id.simplePagePicGallery2_ButtonLeft);
        mButtonPre = (Button) findViewById(R.id.simplePagePicGallery2_ButtonPre);
        mButtonNext = (Button) findViewById(R.id.simplePagePicGallery2_ButtonNext);
        mTextTitle = (TextView) findViewById(R.id.simplePagePicGallery2_TextTitle);
        mTextBottom = (TextView) findViewById(R.id.simplePagePicGallery2_TextBottom);
        
        pageItem = (SimplePagePicGalleryVo)result.getPageVo();
		itemList = (ArrayList)result.getPageItemVoList();
		
		switch (pageItem.getGalleryBGType()) {
		case 0:
			mRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
			mRelativeLayout.getBackground().setAlpha(0);
			break;
		case 1:
			int bgColor = FunctionPublic.convertColor(pageItem.getGalleryBGColor());
			mRelativeLayout.setBackgroundColor(bgColor);
			break;
		case 2:
			Drawable drawable = getCachedDrawable(pageItem.getGalleryBGPic());
			mRelativeLayout.setBackgroundDrawable(drawable);
			break;
		}
		
		mImageSwitcher.setFactory(this);
		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));

		// The first picture is shown at once, so the item list must hold at least one item.
		currentIndex = 0;

		Drawable drawable = getCachedDrawable(itemList.get(currentIndex)
				.getPic());
		mImageSwitcher.setImageDrawable(drawable);
		// 127 of 255 leaves the bars' backgrounds about half transparent.
		mLinearLayoutTop.getBackground().setAlpha(127);
		mLinearLayoutBottom.getBackground().setAlpha(127);
		mTextTitle.setText(pageItem.getShowName());
		// The counter is 1-based: index 0 of 5 items shows "1/5".
		mTextBottom.setText(String.valueOf(currentIndex + 1) + "/"
				+ itemList.size());

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == NAVIGATION_GONE) {
					showFlag = false;
					mLinearLayoutTop.setVisibility(View.GONE);
					mLinearLayoutBottom.setVisibility(View.GONE);
				}
			}

		};

		mImageSwitcher.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				boolean isHandled = false;
				// DOWN returns true, which keeps the gesture's later events, UP among them, coming
				// to this listener.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = (int) event.getX();
					isHandled = true;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					upX = (int) event.getX();
					// A move under 100 pixels counts as a tap and shows the bars if they are
					// hidden; a tap never hides them.
					if (Math.abs(upX - downX) < 100) {
						if (!showFlag) {
							showFlag = true;
							mLinearLayoutTop.setVisibility(View.VISIBLE);
							mLinearLayoutBottom.setVisibility(View.VISIBLE);
							restartShowTimer();
						}
					}
					// The finger moved right by more than 100 pixels: previous picture, wrapping
					// from the first to the last. A move of exactly 100 either way changes
					// nothing.
					if (upX - downX > 100) {
						if (currentIndex == 0)
							currentIndex = itemList.size() - 1;
						else
							currentIndex = currentIndex - 1;
						Drawable drawable = getCachedDrawable(itemList.get(
								currentIndex).getPic());
						mImageSwitcher.setImageDrawable(drawable);
						mTextBottom.setText(String
								.valueOf(currentIndex + 1)
								+ "/"
								+ itemList.size());
						// A swipe extends the bars' time only while they are shown; it does not
						// reveal them.
						if (showFlag) {
							restartShowTimer();
						}
					} else if (downX - upX > 100) {
						if (currentIndex == itemList.size() - 1)
							currentIndex = 0;
						else
							currentIndex = currentIndex + 1;
						Drawable drawable = getCachedDrawable(itemList.get(
								currentIndex).getPic());
						mImageSwitcher.setImageDrawable(drawable);
						mTextBottom.setText(String
								.valueOf(currentIndex + 1)
								+ "/"
								+ itemList.size());
						if (showFlag) {
							restartShowTimer();
						}
					}
					isHandled = true;
				}
				return isHandled;
			}

		});

		// Alpha 50 of 255 makes the back button's background mostly transparent.
		mButtonLeft.getBackground().setAlpha(50);
		mButtonLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pageBack();
			}
		});
		mButtonLeft.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					v.getBackground().setColorFilter(
							new ColorMatrixColorFilter(BT_SELECTED));
					// Setting the same drawable again refreshes the button with the new filter.
					v.setBackgroundDrawable(v.getBackground());
				} else {
					v.getBackground().setColorFilter(
							new ColorMatrixColorFilter(BT_NOT_SELECTED));
					v.setBackgroundDrawable(v.getBackground());
				}
				// Returning false leaves the event to the button, so its click listener still
				// fires.
				return false;
			}
		});

		mButtonPre.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentIndex == 0)
					currentIndex = itemList.size() - 1;
				else
					currentIndex = currentIndex - 1;
				Drawable drawable = getCachedDrawable(itemList.get(currentIndex)
						.getPic());
				mImageSwitcher.setImageDrawable(drawable);
				mTextBottom.setText(String.valueOf(currentIndex + 1) + "/"
						+ itemList.size());
				// A button press always restarts the hide timer, whether or not the bars are
				// shown.
				restartShowTimer();
			}
		});

		mButtonNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentIndex == itemList.size() - 1)
					currentIndex = 0;
				else
					currentIndex = currentIndex + 1;
				Drawable drawable = getCachedDrawable(itemList.get(currentIndex)
						.getPic());
				mImageSwitcher.setImageDrawable(drawable);
				mTextBottom.setText(String.valueOf(currentIndex + 1) + "/"
						+ itemList.size());
				restartShowTimer();
			}
		});
	}

	@Override	
	protected VoClassParsedProvider getParsedVoClass() {
		// Container and item classes for the base parser; the item list read in onTempVoCreate is
		// built from the item class.
		return new OneItemClassParsedProvider(){
			public Class<? extends ContainerVo > getParsedContainerVoClass()	
			{		return SimplePagePicGalleryVo.class;}
			public Class<? extends ItemVo > getParsedItemVoClass()	
			{		return SimplePagePicGalleryItemVo.class;}
		};
	}

}
