/*
 * Plays a page's pictures as a timed frame-by-frame animation in an ImageSwitcher. onTempVoCreate
 * reads the page and item values and builds drawableList. onResume starts a Timer whose task posts
 * GUI_ANIMATION_CONTINUE to the handler, and the handler calls animationContinue to show the next
 * frame and count finished passes. Once the page's play count is reached, GUI_ANIMATION_END stops
 * the timer and may open the next page. onPause cancels the timer, and onResume starts again from
 * the first frame.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageAnimationItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageAnimationVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SimplePageAnimation extends BasePageActivity implements ViewSwitcher.ViewFactory {

	private static final String TAG = "SimplePageAnimation";
	
	private ImageSwitcher mSwitcher;
	private ArrayList<Drawable> drawableList;
	
	private SimplePageAnimationVo pageItem;
	private ArrayList<SimplePageAnimationItemVo> itemList;
	
	/**
	 * currentSeq is the index of the next frame to show, and currentTimes counts finished passes;
	 * onResume resets both to zero.
	 */
	private int currentSeq;
	private int currentTimes;
	
	private Timer timer;
	private TimerTask task;
	
	private final static int GUI_ANIMATION_CONTINUE = 1;
	private final static int GUI_ANIMATION_END = 2;
	
	/**
	 * The TimerTask runs on the Timer's own thread, so it only sends messages. The view changes
	 * are made here, on the thread that created this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what ) {
			case GUI_ANIMATION_CONTINUE :
				animationContinue();
				break;
			case GUI_ANIMATION_END :
				animationEnd();
				break;
			}
		
		}
	};
	
	@Override
	public void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult voResult) {
		setContentView(R.layout.simplepage_animation);
		
		itemList = (ArrayList) voResult.getPageItemVoList();
		pageItem = (SimplePageAnimationVo)voResult.getPageVo();
		
		mSwitcher = (ImageSwitcher) findViewById(R.id.simplePageAnimation_ImageSwitcher);  
		mSwitcher.setFactory(this);
		
        drawableList = new ArrayList<Drawable>();
        // Items with no picture are skipped, so drawableList can be shorter than itemList and its
        // indexes need not match.
        for (int i = 0; i < itemList.size(); i++) {
    		String fileName = itemList.get(i).getPic();
        	if (fileName != null){
        		Drawable drawable = getCachedDrawable(fileName);
                drawableList.add(drawable);
        	}
        }
        System.out.println(drawableList.size());
        FunctionPublic.setBackground(mSwitcher, pageItem.getBgType() + "", pageItem.getBgPic(), pageItem.getBgColor());
	}
	
    public static Bitmap readBitMap(String filePath){  
        BitmapFactory.Options opt = new BitmapFactory.Options();   
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, which halves memory compared
        // with ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
        //获取资源图片  
        InputStream is = null;
		try {
			is = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}  
       return BitmapFactory.decodeStream(is,null,opt);   
    }  
	
	protected void animationContinue() {
		// With 3 frames and playTimes 2, ticks 1 to 3 show frames 0 to 2. Tick 4 only resets the
		// index and counts pass 1. Ticks 5 to 7 show the frames again, and tick 8 counts pass 2
		// and sends END.
		if (currentSeq < drawableList.size()) {
			mSwitcher.setImageDrawable(drawableList.get(currentSeq++));
		} else {
			currentSeq = 0;
			currentTimes++;
			// A playTimes of 0 or less never sends END, so the animation loops until the activity
			// is paused.
			if (pageItem.getPlayTimes() > 0 && currentTimes >= pageItem.getPlayTimes()) {
				Message msg = new Message();
				msg.what = GUI_ANIMATION_END;
				handler.sendMessage(msg);
			}
		}
	}
	
	protected void animationEnd() {
		// The timer is cancelled first so that no further ticks arrive. The activity moves on only
		// when a next template id greater than zero is set.
		timer.cancel();
		if (pageItem.getnTemplateid() > 0) {
			goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		currentSeq = 0;
		currentTimes = 0;
		task = new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = GUI_ANIMATION_CONTINUE;
				handler.sendMessage(msg);
			}
		};
		
		timer = new Timer();
		// The period spreads playDuration over the frames, and each divisor and the result are
		// held to at least 1. For example, 3000 over 4 frames gives a 750 ms period, and an empty
		// list uses 3000.
		timer.schedule(task, 0, Math.max(1, pageItem.getPlayDuration() / Math.max(1, drawableList.size())));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled java.util.Timer cannot be scheduled again, so onResume creates a new Timer
		// and task each time.
		timer.cancel();
	}
	
	/**
	 * ImageSwitcher calls this to build the views it alternates between. Each view fills the
	 * switcher and scales the picture to fit whole.
	 */
	public View makeView() {  
        ImageView i = new ImageView(this);  
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);  
        i.setLayoutParams(new FrameLayout.LayoutParams(  
                FrameLayout.LayoutParams.FILL_PARENT,  
                FrameLayout.LayoutParams.FILL_PARENT));  
        return i;  
    }

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The base activity uses these classes to parse the page and its items, and onTempVoCreate
		// casts the parsed results to them.
		return new OneItemClassParsedProvider(){
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageAnimationItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageAnimationVo.class;
			}
		};
	}

	
}
