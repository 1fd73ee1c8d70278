/*
 * Shows a series of pictures in one ImageView and steps through them as the finger drags sideways,
 * giving a turn-around view built from still frames. onTempVoCreate reads the page and its item
 * list from the TempVoResult that the base activity prepares, using the types named in
 * getParsedVoClass. The activity and the anonymous touch listener share currentImage, which
 * indexes itemList and wraps around at both ends.
 */
package com.sollavan.mcd3_53.activity.simpleheight;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageView360ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageView360Vo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SimplePageView360 extends BasePageActivity {

	protected static final String TAG = "SimplePageView360";

	private SimplePageView360Vo pageItem;/* 父对象 */

	private ArrayList<SimplePageView360ItemVo> itemList;/* 子对象集 , 图片集 */

	private ImageView mImageView; /* 页面图片 */

	/**
	 * Index of the picture on screen, kept between 0 and itemList.size() - 1 by the wrap-around in
	 * the touch listener.
	 */
	int currentImage = 0; /* 图片索引值 */

	public Map<String, SoftReference<Drawable>> imageCache = new HashMap<>();

	@Override
	protected void onTempVoCreate( Bundle savedInstanceState, TempVoResult tempVoResult ) {

		setContentView( R.layout.simplepage_view360 );

		LinearLayout mPage = (LinearLayout) findViewById( R.id.simplePageView360_Page );
		mImageView = (ImageView) findViewById( R.id.simplePageView360_ImageView );

		pageItem = (SimplePageView360Vo) tempVoResult.getPageVo();

		itemList = (ArrayList) tempVoResult.getPageItemVoList();

		FunctionPublic.setBackground( mPage, "" + pageItem.getBgType(), pageItem.getBgPic(), pageItem.getBgColor() );

		// The first picture is shown at once, so the item list needs at least one entry.
		mImageView.setImageDrawable( HQCHApplication.getInstance().getCachedDrawable(
				itemList.get( currentImage ).getPic() ) );

		// A clickable view consumes ACTION_DOWN even though the listener returns false, so the
		// ACTION_MOVE events after it keep arriving.
		mImageView.setClickable( true );

		mImageView.setOnTouchListener( new View.OnTouchListener() {

			// Raw screen position of the press or the last step, reset on each step so a long drag
			// advances one picture per threshold distance.
			private float mx;
			private float my;

			@Override
			public boolean onTouch( View v, MotionEvent event ) {

				switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:

					mx = event.getRawX();
					my = event.getRawY();

					break;

				case MotionEvent.ACTION_MOVE:

					float x = event.getRawX();
					float y = event.getRawY();

					System.out.println( "Math.abs( y - my ):" + Math.abs( y - my ) );

					System.out.println( "Math.abs( x - mx ):" + Math.abs( x - mx ) );

					// Dragging left steps forward after more than 15 pixels, but dragging right
					// steps back only after more than 30; e.g. from mx = 100, x = 80 shows the
					// next picture, while x = 120 does nothing until x passes 130.
					if ( Math.abs( x - mx ) > 15 ) {
						if ( x < mx ) {

							mx = x;
							my = y;

							if ( currentImage < itemList.size() - 1 ) {
								currentImage = currentImage + 1;
							} else {
								// Past the last picture the series wraps to the first, so a
								// continuous drag keeps turning.
								currentImage = 0;
							}

							mImageView.setImageDrawable( HQCHApplication.getInstance().getCachedDrawable(
									itemList.get( currentImage ).getPic() ) );

						} else if ( x > mx && Math.abs( x - mx ) > 30 ) {

							mx = x;
							my = y;

							if ( currentImage > 0 ) {
								currentImage = currentImage - 1;
							} else {
								// Before the first picture the series wraps to the last one.
								currentImage = itemList.size() - 1;
							}

							mImageView.setImageDrawable( HQCHApplication.getInstance().getCachedDrawable(
									itemList.get( currentImage ).getPic() ) );

						}
					}

					break;

				default:
					break;
				}

				// Returning false leaves the event to the view's own handling, which the clickable
				// setting makes accept the gesture.
				return false;
			}
		} );

	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// Tells the base activity to parse the page as SimplePageView360Vo and each item as
		// SimplePageView360ItemVo, the types onTempVoCreate casts to.
		return new OneItemClassParsedProvider() {
			@Override
			public Class< ? extends ItemVo> getParsedItemVoClass() {
				return SimplePageView360ItemVo.class;
			}

			@Override
			public Class< ? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageView360Vo.class;
			}
		};
	}
}
