/*
 * Shows one page picture and, depending on the template id, either moves on by itself after two
 * seconds or lets the user zoom, pan and tap it. With a positive template id the picture becomes
 * the background, and a worker thread posts a message to the handler after two seconds. The
 * handler then opens the next page or function; if another page is on top, it sets moveOnDue so
 * that onResume posts the message again. Otherwise the picture is loaded after the first layout
 * pass and scaled to the layout's aspect ratio. Touches then go through rootListener into the
 * gesture detector or into pinch zoom.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.sollavan.mcd.util.imge.BitmapUtil;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicVo;
import com.sollavan.mcd.widget.RotateBitmap;
import com.sollavan.mcd.widget.TouchableImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;

public class SimplePagePic extends BasePageActivity{
	private final static String TAG = "SimplePagePic";

	private static final int GUI_STOP_NOTIFIER = 0x108;
	
	RelativeLayout bgLayout;
    TouchableImageView picLayout;
    
    ViewTreeObserver vto;
    
    /**
     * Created with the activity, so messages are handled on the main thread, where the page change
     * may touch views.
     */
    Handler mProgressHandler=new Handler()
    {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// isFinishing keeps a message that arrives after the page was closed from opening
			// another page.
			if (msg.what==GUI_STOP_NOTIFIER && !isFinishing())
			{
				// A page left through a bar stays in the history, behind the page that the user
				// chose. It moves on only once it is shown again (onResume).
				if (HQCHApplication.mainActivity.pageGroup.getLocalActivityManager().getCurrentActivity()!=SimplePagePic.this)
				{
					moveOnDue=true;
					return;
				}
				boolean isFunction=false;
				// Ids from 6000 up to 6999 open a function and any other id opens a page: 6500
				// goes to goNextFunction, while 7000 and 5999 go to goNextPage.
				if (pageItem.getnTemplateid()<7000&&pageItem.getnTemplateid()>=6000)
				{
					isFunction=true;
				}else
				{
					isFunction=false;
				}
				
				if (!isFunction)
				{
					goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(),false);
				}else
				{
					goNextFunction(pageItem.getnTemplateid(), pageItem.getnPageid());
				}
			}
		}
    	
    	
    };
    
    /** The two seconds ran out while another page was shown. */
    private boolean moveOnDue = false;
    
    private int realWidth;
    private int realHeight;
    
    /**
     * Picture setup has to wait for layout, because before it the measured size of bgLayout is
     * zero.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener=new ViewTreeObserver.OnGlobalLayoutListener(){

		public void onGlobalLayout() {
			// Layout passes repeat; this guard lets the setup run only while no nonzero height has
			// been stored, so normally it runs once.
			if(realHeight==0){
				realHeight = bgLayout.getMeasuredHeight();
				realWidth = bgLayout.getMeasuredWidth();
				Bitmap pic = HQCHApplication.getInstance().
				getCachedBitmap(pageItem.getPic());
				if(pic!=null){
					// Widens the bitmap so it has the layout's aspect ratio at its own height: a
					// 480x800 layout gives 0.6, and a picture 1000 high becomes 600x1000.
					float ratio = realWidth/(float)realHeight;
					pic = BitmapUtil.resize(pic, pic.getHeight()*ratio ,  pic.getHeight());

					RotateBitmap rBitmap = new RotateBitmap(pic);
					picLayout.setImageRotateBitmapResetBase(rBitmap, true);
					// Setup the gesture handling for the image
			    	mGestureDetector = new GestureDetector(SimplePagePic.this , new MyGestureListener());
			    	picLayout.setOnTouchListener(rootListener);
				
				}
			
			}
			
		}
    	
    };

	private SimplePagePicVo pageItem;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.simplepage_pic);
		bgLayout=(RelativeLayout) findViewById(R.id.simplePagePic_layout);
		picLayout = (TouchableImageView) findViewById(R.id.simplePagePic_Pic);

		pageItem = (SimplePagePicVo)result.getPageVo();
		
		if (pageItem.getnTemplateid()>0)
		{

			// On the timed path the picture is drawn as a background, not as the zoomable image.
			Drawable drawable = getCachedDrawable(pageItem.getPic());
			picLayout.setBackgroundDrawable(drawable);
			
			new Thread(new Runnable(){
				public void run() {
					try {
						// An interrupt only cuts the wait short; the message is still sent.
						Thread.sleep(2*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Message m=new Message();
					m.what=GUI_STOP_NOTIFIER;
					mProgressHandler.sendMessage(m);
				}
				
			}).start();
		}
		else
		{
			// Load the image once the layout has been measured
			vto = bgLayout.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(globalLayoutListener);
		
		}
	}

	@Override	
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			public Class<? extends ContainerVo > getParsedContainerVoClass()	
			{		return SimplePagePicVo.class;}
		};
	}
	
	
	
    private GestureDetector mGestureDetector;


	private float mGap;
	private boolean keyDown = false;
	View.OnTouchListener rootListener = new View.OnTouchListener() {
		public boolean onTouch(View fV, MotionEvent mv) {
			// One finger goes to the gesture detector and DOWN sets keyDown; a two-finger touch
			// clears keyDown, so the tap that ends a pinch does not go back.
			if(mv.getPointerCount() == 1){
				 if(mv.getAction() == MotionEvent.ACTION_DOWN){
					 keyDown = true;
				 }
					mGestureDetector.onTouchEvent(mv);
			}else{
				keyDown = false;
				float x1 = mv.getX(0);
				float y1 = mv.getY(0);
				float x2 = mv.getX(1);
				float y2 = mv.getY(1);

				// gap is the distance between the first two pointers.
				float gap = (float) Math.pow(
						Math.pow((x1-x2),2)+Math.pow((y1-y2),2),0.5);
				switch(mv.getAction()){
				case MotionEvent.ACTION_POINTER_2_DOWN:
				case MotionEvent.ACTION_POINTER_1_DOWN:
					mGap = gap;
					break;
				case MotionEvent.ACTION_MOVE:
					// The ratio compares with the gap from the previous event, so each move zooms
					// one step: 200 to 220 pixels gives zoomIn(1.1), and 200 to 180 gives 0.9 and
					// zoomOut(1.1).
					float ratio = gap/mGap;
					if(ratio>1){
						picLayout.zoomIn(ratio);
					}else{
						picLayout.zoomOut(2-ratio);
					}
					mGap = gap;
					break;
				}
				

			}
			// Every event is consumed so the view keeps receiving the rest of the gesture.
			return true;
		}

	};
	
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX,
				float distY) {
			 if (!mPaused) {
		            onScrollImpl(distX, distY);
		            return true;
		        }
			 
			return false;
		}
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
        	
        	
        	return super.onSingleTapUp(e);
        }
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Going back needs return flag 1, an unzoomed picture (scale exactly 1.0) and a last
			// touch that began with one finger.
			if(pageItem.getReturnFlag()==1&&picLayout.getScale()==1.0f){
				if(keyDown){
					pageBack();
				}
			}
			return super.onSingleTapConfirmed(e);
		}

	}

	private boolean mPaused = false;

	private void onScrollImpl(float dx, float dy) {
		    TouchableImageView flipController = picLayout;
            // Panning applies only when zoomed. The distances are negated because onScroll reports
            // previous minus current position, so the image follows the finger.
            if (flipController.getScale() > 1F) {
                // in zoom mode, pan the pic
            	flipController.postTranslateCenter(-dx, -dy);
            }
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Shown again after it was left before its time: the two seconds start over.
		if (moveOnDue)
		{
			moveOnDue=false;
			mProgressHandler.sendEmptyMessageDelayed(GUI_STOP_NOTIFIER, 2*1000);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Remove the listener before destroying this view
		try{
			// The listener is removed only while the observer is alive; any error is printed, and
			// super.onDestroy still runs.
			if (bgLayout.getViewTreeObserver().isAlive()){
			bgLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		super.onDestroy();
	}

}
