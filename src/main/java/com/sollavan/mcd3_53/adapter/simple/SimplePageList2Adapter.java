/*
 * Binds list rows of one layout, taking styles from the page settings and text and pictures from
 * each entry. Every row gets its spacer height from the page's row height and shares the same text
 * colors and sizes. A null picture or null text on an entry hides the matching view. When the
 * page's background type is 3, each row also gets the page's background picture and a touch
 * listener that brightens the row while it is pressed, using the BT_SELECTED and BT_NOT_SELECTED
 * color matrices.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageList2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageList2Vo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageList2Adapter extends TempBaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SimplePageList2ItemVo> itemList;
	private SimplePageList2Vo pageItem;
	
	public SimplePageList2Adapter(Context context, SimplePageList2Vo item, ArrayList<SimplePageList2ItemVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageItem = item;
		this.itemList = itemList;
	}
	
	@Override
	public int getCount() {
		return this.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		// Views are inflated only when convertView is null; a recycled row reuses the views its
		// holder looked up, which it reads back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simplepage_list2item, null);
			holder = new ListItemHolder();
			holder.mLinearLayout = (LinearLayout)convertView.findViewById(R.id.simplePageList2Item_LinearLayout);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageList2Item_ImageView);
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageList2Item_TextView1);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageList2Item_TextView2);
			holder.mHidden = (TextView)convertView.findViewById(R.id.simplePageList2Item_Hidden);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		SimplePageList2ItemVo item = this.itemList.get(position);
		
		// A null entry skips all of the binding; only the text padding below is set.
		if (item != null) {
			// set hidden height
			holder.mHidden.setHeight(this.pageItem.getRowHeight());
			// background
			if(this.pageItem.getBgType() == 3) {
				// Background type 3 uses the page's bgPic as the row background and adds a touch
				// highlight. Each row gets its own drawable, so the highlight stays on the pressed row.
				Drawable drawable = HQCHApplication.getInstance().findDrawable(this.pageItem.getBgPic());
				holder.mLinearLayout.setBackgroundDrawable(drawable);
				holder.mLinearLayout.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// ACTION_DOWN applies BT_SELECTED, and every other action, including each
						// move, up and cancel, applies BT_NOT_SELECTED, so the row stays
						// brightened only until the finger moves or lifts.
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							view.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
							view.setBackgroundDrawable(view.getBackground());
						} else {
							view.getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
							view.setBackgroundDrawable(view.getBackground());
						}
						// Returning false leaves the event unconsumed, so the row's own click and
						// touch handling still run after the highlight changes.
						return false;
					}
				});
			}
			// pic
			if (item.getPic() == null) {
				holder.mImageView.setVisibility(View.GONE);
			} else {
				holder.mImageView.setVisibility(View.VISIBLE);
				// The drawable comes from the inherited getCachedDrawable, keyed by the entry's
				// pic value.
				Drawable drawable = this.getCachedDrawable(item.getPic());
				holder.mImageView.setImageDrawable(drawable);
			}
			// text1
			int color = FunctionPublic.convertColor(this.pageItem.getText1Color());
			holder.mTextView1.setTextColor(color);
			holder.mTextView1.setTextSize(this.pageItem.getText1Size());
			// A null text hides the view, but an empty string still shows it.
			if (item.getText1() == null) {
				holder.mTextView1.setVisibility(View.GONE);
			} else {
				holder.mTextView1.setVisibility(View.VISIBLE);
				holder.mTextView1.setText(item.getText1());
			}
			// text2
			color = FunctionPublic.convertColor(this.pageItem.getText2Color());
			holder.mTextView2.setTextColor(color);
			holder.mTextView2.setTextSize(this.pageItem.getText2Size());
			if (item.getText2() == null) {
				holder.mTextView2.setVisibility(View.GONE);
			} else {
				holder.mTextView2.setVisibility(View.VISIBLE);
				holder.mTextView2.setText(item.getText2());
			}
		}
		// Padding uses the inherited textPadding and is applied even when the entry is null.
		holder.mTextView1.setPadding(textPadding, 0, textPadding, 0);
		holder.mTextView2.setPadding(textPadding, 0, textPadding, 0);
		return convertView;
	}

	/**
	 * This is a 4x5 ColorMatrix in row-major order: it adds 50 to the red, green and blue of each
	 * pixel and leaves alpha unchanged. Results clamp at 255, so a channel of 230 shows as 255.
	 */
	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };

	/**
	 * This is the identity ColorMatrix: each channel maps to itself with no offset, which restores
	 * the unpressed look.
	 */
	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	static class ListItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
		TextView mHidden;
	}
	
}
