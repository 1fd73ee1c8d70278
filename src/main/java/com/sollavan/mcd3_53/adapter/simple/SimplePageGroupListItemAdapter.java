/*
 * Binds group entries into rows of one inflated layout and styles each row by whether its entry
 * has a non-blank fid. Entries with a fid are selectable and use the page's getcText*-prefixed
 * colors and sizes with a 20-pixel left indent. Entries without a fid are disabled and use the
 * getfText*-prefixed styles. getItemViewType decides which kind a row is, and isEnabled and
 * getView both read it; getView also keeps a running count in a field that carries over from one
 * call to the next.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGroupListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageGroupListItemAdapter extends TempBaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SimplePageGroupListItemVo> itemList;
	private SimplePageGroupListVo pageItem;
	
	/**
	 * getItemViewType returns these values, and they must stay 0 and 1 because getViewTypeCount
	 * reports 2 and list views expect view types in the range 0 to count minus one.
	 */
	public static final int TYPE_CAN_SELECTED = 0;
	public static final int TYPE_CAN_NOT_SELECTED = 1;
	
	public SimplePageGroupListItemAdapter(Context context, SimplePageGroupListVo item, ArrayList<SimplePageGroupListItemVo> itemList) {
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
		// Every position reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A null fid, or one that is only whitespace, marks a row that cannot be selected: fid "
		// " trims to "" and gives TYPE_CAN_NOT_SELECTED, while fid "7" gives TYPE_CAN_SELECTED.
		if(itemList.get(position).getFid() == null || itemList.get(position).getFid().trim().equals("")) {
			return TYPE_CAN_NOT_SELECTED;
		} else {
			return TYPE_CAN_SELECTED;
		}
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returning false makes the list treat the row as neither clickable nor selectable, so any
		// row with a blank fid ignores taps.
		if(getItemViewType(position) == TYPE_CAN_NOT_SELECTED) {
			return false;
		}
		return true;
	}
	
	/**
	 * Counts the selectable rows bound since the last non-selectable one, in the order getView is
	 * called rather than by position.
	 */
	private int subItemsCount = 0;	// 子项数目
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		// Both view types inflate the same layout, so the holder read from a recycled row's tag
		// fits either kind of row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simplepage_grouplistitem, null);
			holder = new ListItemHolder();
			holder.mLinearLayout = (LinearLayout)convertView.findViewById(R.id.simplePageGroupListItem_LinearLayout);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageGroupListItem_ImageView);
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageGroupListItem_TextView1);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageGroupListItem_TextView2);
			holder.mHidden = (TextView)convertView.findViewById(R.id.simplePageGroupListItem_Hidden);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		SimplePageGroupListItemVo item = this.itemList.get(position);
		
		if (item != null) {
			if (item.getFid() != null && !item.getFid().trim().equals("")) {
				// Selectable rows are indented 20 pixels on the left before the getcText* styles
				// are applied.
				holder.mLinearLayout.setPadding(20, 0, 0, 0);
				// set hidden height
				holder.mHidden.setHeight(this.pageItem.getItemHeight());
				// pic
				if (item.getPic() == null) {
					holder.mImageView.setVisibility(View.GONE);
				} else {
					holder.mImageView.setVisibility(View.VISIBLE);
					// The drawable comes from the inherited getCachedDrawable, keyed by the
					// entry's pic value.
					Drawable drawable = this.getCachedDrawable(item.getPic());
					holder.mImageView.setImageDrawable(drawable);
				}
				// text1
				int color = FunctionPublic.convertColor(this.pageItem.getcText1Color());
				holder.mTextView1.setTextColor(color);
				holder.mTextView1.setTextSize(this.pageItem.getcText1Size());
				// A null text hides the view; any other value, including an empty string, shows
				// it.
				if (item.getText1Content() == null) {
					holder.mTextView1.setVisibility(View.GONE);
				} else {
					holder.mTextView1.setVisibility(View.VISIBLE);
					holder.mTextView1.setText(item.getText1Content());
				}
				// text2
				color = FunctionPublic.convertColor(this.pageItem.getcText2Color());
				holder.mTextView2.setTextColor(color);
				holder.mTextView2.setTextSize(this.pageItem.getcText2Size());
				if (item.getText2Content() == null) {
					holder.mTextView2.setVisibility(View.GONE);
				} else {
					holder.mTextView2.setVisibility(View.VISIBLE);
					holder.mTextView2.setText(item.getText2Content());
				}
			} else {
				// set hidden height
				holder.mHidden.setTextSize(this.pageItem.getfText1Size());
				// pic
				if (item.getPic() == null) {
					holder.mImageView.setVisibility(View.GONE);
				} else {
					holder.mImageView.setVisibility(View.VISIBLE);
					Drawable drawable = this.getCachedDrawable(item.getPic());
					holder.mImageView.setImageDrawable(drawable);
				}
				// text1
				int color = FunctionPublic.convertColor(this.pageItem.getfText1Color());
				holder.mTextView1.setTextColor(color);
				holder.mTextView1.setTextSize(this.pageItem.getfText1Size());
				if (item.getText1Content() == null) {
					holder.mTextView1.setVisibility(View.GONE);
				} else {
					holder.mTextView1.setVisibility(View.VISIBLE);
					holder.mTextView1.setText(item.getText1Content());
				}
				// text2
				color = FunctionPublic.convertColor(this.pageItem.getfText2Color());
				holder.mTextView2.setTextColor(color);
				holder.mTextView2.setTextSize(this.pageItem.getfText2Size());
				if (item.getText2Content() == null) {
					holder.mTextView2.setVisibility(View.GONE);
				} else {
					holder.mTextView2.setVisibility(View.VISIBLE);
					holder.mTextView2.setText(item.getText2Content());
				}
			}
		}
		// Text padding uses the inherited textPadding and is applied to every row, including one
		// whose entry is null.
		holder.mTextView1.setPadding(textPadding, 0, textPadding, 0);
		holder.mTextView2.setPadding(textPadding, 0, textPadding, 0);
		
		// 统计连续的子项数目
		if (this.getItemViewType(position) == TYPE_CAN_NOT_SELECTED) {
			this.subItemsCount = 0;
		} else {
			this.subItemsCount += 1;
		}
		if (this.subItemsCount > 0 
				&& position+1 != itemList.size() 
				&& this.getItemViewType(position + 1) == TYPE_CAN_NOT_SELECTED) {
		}
		
		return convertView;
	}

	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };

	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	static class ListItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
		TextView mHidden;
	}
	
}
