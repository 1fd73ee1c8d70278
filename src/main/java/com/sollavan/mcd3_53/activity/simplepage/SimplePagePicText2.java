/*
 * Shows a page with three text lines, a small picture, an optional reminder picture and an
 * optional large picture that opens from the small one with a zoom-and-fade animation.
 * onTempVoCreate fills the views from the parsed SimplePagePicText2Vo. Only when a large picture
 * exists does it build the enter and exit AnimationSets and wire the click listeners. The image
 * views and the animated layout are held in fields so those anonymous listeners can reach them
 * after setup.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicText2Vo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

public class SimplePagePicText2 extends BasePageActivity {
	private static final String TAG = "SimplePagePicText2";
	/**
	 * Horizontal padding in pixels for the three text views, applied at the end of onTempVoCreate.
	 */
	protected static final int textPadding = 8;
	SimplePagePicText2Vo pageItem;
	
	ImageView mSmallImageView;
	ImageView mBigPic;
	/**
	 * The animations are started on this view, while the large picture itself is only shown or
	 * hidden.
	 */
	View layout;
	ImageView mRemindPic;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_pictext2);
		
		LinearLayout mLinearLayout = (LinearLayout)findViewById(R.id.simplePagePicText2_LinearLayout);
		TextView mTextView1 = (TextView)findViewById(R.id.simplePagePicText2_TextView1);
		TextView mTextView2 = (TextView)findViewById(R.id.simplePagePicText2_TextView2);
		TextView mTextView3 = (TextView)findViewById(R.id.simplePagePicText2_TextView3);
		mSmallImageView = (ImageView)findViewById(R.id.simplePagePicText2_ImageView);
		mRemindPic = (ImageView)findViewById(R.id.simplePagePicRemindPic);
		mBigPic = (ImageView)findViewById(R.id.simplePagePicText2_BigImageView);
		
		pageItem = (SimplePagePicText2Vo)result.getPageVo();
		
		layout = findViewById(R.id.simplePagePicText2_AnimLayout);
		// 背景色		
		int color = FunctionPublic.convertColor(pageItem.getPageBKColor());
		mLinearLayout.setBackgroundColor(color);
		// 文字1		
		mTextView1.setTextSize(pageItem.getText1Size());		//设置文字大小
		int color1 = FunctionPublic.convertColor(pageItem.getText1Color());
		mTextView1.setTextColor(color1);
		// Unlike SimplePagePicText, only null hides this line; an empty string leaves an empty but
		// visible view.
		if(pageItem.getText1Content()==null){
			mTextView1.setVisibility(View.GONE);
		}else{
			mTextView1.setText(pageItem.getText1Content());		//设置文字内容
		}
		
		// 文字2
		mTextView2.setTextSize(pageItem.getText2Size());		//设置文字大小
		int color2 = FunctionPublic.convertColor(pageItem.getText2Color());
		mTextView2.setTextColor(color2);
		if(pageItem.getText2Content()==null){
			mTextView2.setVisibility(View.GONE);
		}else{
			mTextView2.setText(pageItem.getText2Content());		//设置文字内容
		}
		
		// 文字3
		mTextView3.setTextSize(pageItem.getText3Size());		//设置文字大小
		int color3 = FunctionPublic.convertColor(pageItem.getText3Color());
		mTextView3.setTextColor(color3);
		// Text 3 has no null check, so it is always shown.
		mTextView3.setText(pageItem.getText3Content());		//设置文字内容

		Drawable smallDrawable = getCachedDrawable(pageItem.getSmallPic());
		mSmallImageView.setImageDrawable(smallDrawable);
		
		if (pageItem.getRemindPic() != null) {
			Drawable remindDrawable = getCachedDrawable(pageItem.getRemindPic());
			mRemindPic.setVisibility(View.VISIBLE);
			mRemindPic.setImageDrawable(remindDrawable);
		} else {
			mRemindPic.setVisibility(View.GONE);
		}
		// Without a large picture no animations or listeners are set, so tapping the small picture
		// does nothing. The zoom ratio is the small picture's height over the large one's: for
		// example, 100 px over 400 px gives 0.25, so the large picture starts at a quarter of its
		// size and grows to full size.
		if(pageItem.getBigPic()!=null){
			// 大图
			Drawable largeDrawable = getCachedDrawable(pageItem.getBigPic());
			// 计算出小图和大图的高度缩放比例
			float fromPercent = (float)smallDrawable.getIntrinsicHeight() / largeDrawable.getIntrinsicHeight();
			mBigPic.setImageDrawable(largeDrawable);
			// Starts hidden so that the small picture's first tap takes the enter branch.
			mBigPic.setVisibility(View.GONE);
			
			// 进入的动画效果
			final AnimationSet animEnter = this.getEnterAnim(fromPercent);
			// 退出的动画效果
			final AnimationSet animExit = this.getExitAnim(fromPercent);
			
			// 退出动画结束后隐藏大图
			animExit.setAnimationListener(new Animation.AnimationListener(){

				// Re-enabling both images only at the end means taps are ignored for the whole
				// exit animation, and the large picture is hidden only after it has faded out.
				@Override
				public void onAnimationEnd(Animation animation) {
					// 动画结束后恢复可点击
					SimplePagePicText2.this.mBigPic.setClickable(true);
					SimplePagePicText2.this.mSmallImageView.setClickable(true);
					SimplePagePicText2.this.mBigPic.setVisibility(View.GONE);	
				}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				// Only the exit animation toggles clickability. The enter animation has no
				// listener, so taps stay enabled while it runs.
				@Override
				public void onAnimationStart(Animation animation) {
					// 动画期间将clickable设置为false，避免重复触发
					SimplePagePicText2.this.mBigPic.setClickable(false);
					SimplePagePicText2.this.mSmallImageView.setClickable(false);				
				}
			});		
			
			// 点击大图，大图退出
			mBigPic.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					layout.startAnimation(animExit);
				}
			});
			// 点击小图，如果大图没有被显示则显示，并开始动画，否则执行退出动画
			mSmallImageView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// isShown is false while the large picture is GONE, so a tap makes it visible
					// and then starts the enter animation. A tap while it is showing runs the exit
					// animation, whose end listener hides it again.
					if (!SimplePagePicText2.this.mBigPic.isShown()) {
						SimplePagePicText2.this.mBigPic.setVisibility(View.VISIBLE);
						layout.startAnimation(animEnter);
					} else {
						layout.startAnimation(animExit);
					}
				}
			});
		}

		mTextView1.setPadding(textPadding , 0 , textPadding , 0);
		mTextView2.setPadding(textPadding , 0 , textPadding , 0);
		mTextView3.setPadding(textPadding , 0 , textPadding , 0);
	}

	/**
	 * 构建进入动画
	 * 
	 * @return 缩放与透明度渐变的动画集合
	 */
	private AnimationSet getEnterAnim(float fromPercent) {
		// The six-argument constructor takes an absolute pivot, so (0, 0) scales around the view's
		// top-left corner, from fromPercent of its size up to full size.
		ScaleAnimation scaleAnim = new ScaleAnimation(
				//起始值：按小图与大图的比例缩放	终止值：恢复到原来的比例（1）
				fromPercent, 1f, fromPercent, 1f,
				//缩放基点为(0,0)，即视图左上角
				0f, 0f
				);
		// The 550 ms fade-in outlasts the 500 ms scale, so the set runs for 550 ms and its last 50
		// ms are fade only.
		AlphaAnimation alphaAnim = new AlphaAnimation(0f, 1f);
		// 透明度渐变动画时间相对较长
		alphaAnim.setDuration(550);
		// 缩放动画时间相对较短
		scaleAnim.setDuration(500);
		
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(alphaAnim);

		return animSet;
	}
	
	/**
	 * 构建退出动画
	 * 
	 * @return 缩放与透明度渐变的动画集合
	 */
	private AnimationSet getExitAnim(float fromPercent) {
		// Mirrors the enter animation: it shrinks from full size to fromPercent around the
		// top-left corner while fading to transparent.
		ScaleAnimation scaleAnim = new ScaleAnimation(
				//这里的起始值和终止值刚好与进入动画相反
				1f, fromPercent, 1f, fromPercent,
				0f, 0f
				);
		AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0f);
		alphaAnim.setDuration(550);
		scaleAnim.setDuration(500);
		
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(alphaAnim);

		return animSet;
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider(){
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicText2Vo.class;
			}};
	}
}
