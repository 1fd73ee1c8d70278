/*
 * Turns a flat item list into a grouped list for a ListView: an entry whose fid is 0 is drawn as a
 * non-selectable group header, and any other entry is drawn as a selectable child row. Both kinds
 * share one row layout, whose child views are cached in a ListItemHolder on the row's tag. getView
 * takes header (f*) or child (c*) text colours and sizes from the shared page settings object, and
 * hides the image or a text view when its content is null. Icons come from the application's
 * drawable cache through the base class.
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

import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGroupListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 分组图文列表，带图片和文字
 * 
 */
public class SimplePagePicTextGroupListItemAdapter extends TempBaseAdapter {

	/**
	 * A 4x5 colour matrix in Android ColorMatrix order: the identity plus an offset of 50 on red,
	 * green and blue, which lightens each pixel (a red of 100 becomes 150) and leaves alpha as it
	 * is.
	 */
	public final float[] BT_SELECTED = new float[] { 
			1, 0, 0, 0, 50, 
			0, 1, 0, 0, 50,
			0, 0, 1, 0, 50, 
			0, 0, 0, 1, 0 };
	
	/**
	 * The identity 4x5 colour matrix, which leaves every channel unchanged.
	 */
	public final float[] BT_NOT_SELECTED = new float[] { 
			1, 0, 0, 0, 0, 
			0, 1, 0, 0, 0,
			0, 0, 1, 0, 0, 
			0, 0, 0, 1, 0 };

	private LayoutInflater mInflater;
	private ArrayList<SimplePagePicTextGroupListItemVo> itemList;
	private SimplePagePicTextGroupListVo pageItem;
	/**
	 * View holder stored on each inflated row's tag, so recycled rows can skip the findViewById
	 * lookups.
	 */
	static class ListItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
		/**
		 * Spacer view that is sized per row kind: child rows set its height to the page item
		 * height, and header rows set its text size to the header text size.
		 */
		TextView mHidden;
	}

	public SimplePagePicTextGroupListItemAdapter(Context context,
			SimplePagePicTextGroupListVo pageItem,
			ArrayList<SimplePagePicTextGroupListItemVo> itemList) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageItem = pageItem;
		this.itemList = itemList;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int i) {
		return itemList.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public static final int TYPE_CAN_SELECTED = 0;
	public static final int TYPE_CAN_NOT_SELECTED = 1;

	/**
	 * With two view types, ListView recycles header rows only into header rows and child rows only
	 * into child rows, so the child-only 20 px left padding never carries over onto a header.
	 */
	public int getViewTypeCount() {
		return 2;
	}
	
	// 分组标题行(fid为0)不可选
	public int getItemViewType(int position) {
		int fid = itemList.get(position).getFid();
		if (fid == 0) {
			return TYPE_CAN_NOT_SELECTED;
		} else {
			return TYPE_CAN_SELECTED;
		}
	}
	
	/**
	 * Header rows report disabled, so the ListView ignores clicks on them.
	 */
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_CAN_NOT_SELECTED;
	}

	/**
	 * Shared across getView calls: it is reset to 0 at each header row and incremented for each
	 * child row, so it holds the number of child rows bound since the last header, in the order
	 * getView happens to be called.
	 */
	private int subItemsCount = 0;

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		// On first use the layout is inflated and its views are cached; a recycled view brings its
		// holder back through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.simplepage_pictextgrouplistitem, null);
			holder = new ListItemHolder();
			holder.mLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.simplePagePicTextGroupListItem_LinearLayout);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.simplePagePicTextGroupListItem_ImageView);
			holder.mTextView1 = (TextView) convertView
					.findViewById(R.id.simplePagePicTextGroupListItem_TextView1);
			holder.mTextView2 = (TextView) convertView
					.findViewById(R.id.simplePagePicTextGroupListItem_TextView2);
			holder.mHidden = (TextView) convertView
					.findViewById(R.id.simplePagePicTextGroupListItem_Hidden);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		SimplePagePicTextGroupListItemVo item = itemList.get(position);
		if (item != null) {
			// Header row, styled with the page's f* text settings.
			if (item.getFid() == 0) {
				holder.mHidden.setTextSize(pageItem.getfText1Size());
				if (item.getPic() == null) {
					holder.mImageView.setVisibility(View.GONE);
				} else {
					holder.mImageView.setVisibility(View.VISIBLE);
					Drawable drawable = getCachedDrawable(item.getPic());
					holder.mImageView.setImageDrawable(drawable);
				}
				int fTextColor1 = FunctionPublic.convertColor(pageItem.getfText1Color());
				holder.mTextView1.setTextColor(fTextColor1);
				holder.mTextView1.setTextSize(pageItem.getfText1Size());
				if (item.getText1Content() == null) {
					holder.mTextView1.setVisibility(View.GONE);
				} else {
					holder.mTextView1.setVisibility(View.VISIBLE);
					holder.mTextView1.setText(item.getText1Content());
				}
				int fTextColor2 = FunctionPublic.convertColor(pageItem.getfText2Color());
				holder.mTextView2.setTextColor(fTextColor2);
				holder.mTextView2.setTextSize(pageItem.getfText2Size());
				if (item.getText2Content() == null) {
					holder.mTextView2.setVisibility(View.GONE);
				} else {
					holder.mTextView2.setVisibility(View.VISIBLE);
					holder.mTextView2.setText(item.getText2Content());
				}
			} else {
				// Child row, indented 20 px and styled with the page's c* text settings.
				holder.mLinearLayout.setPadding(20, 0, 0, 0);
				holder.mHidden.setHeight(pageItem.getItemHeight());
				if (item.getPic() == null) {
					holder.mImageView.setVisibility(View.GONE);
				} else {
					holder.mImageView.setVisibility(View.VISIBLE);
					Drawable drawable = getCachedDrawable(item.getPic());
					holder.mImageView.setImageDrawable(drawable);
				}
				int cTextColor1 = FunctionPublic.convertColor(pageItem.getcText1Color());
				holder.mTextView1.setTextColor(cTextColor1);
				holder.mTextView1.setTextSize(pageItem.getcText1Size());
				if (item.getText1Content() == null) {
					holder.mTextView1.setVisibility(View.GONE);
				} else {
					holder.mTextView1.setVisibility(View.VISIBLE);
					holder.mTextView1.setText(item.getText1Content());
				}
				int cTextColor2 = FunctionPublic.convertColor(pageItem.getcText2Color());
				holder.mTextView2.setTextColor(cTextColor2);
				holder.mTextView2.setTextSize(pageItem.getcText2Size());
				if (item.getText2Content() == null) {
					holder.mTextView2.setVisibility(View.GONE);
				} else {
					holder.mTextView2.setVisibility(View.VISIBLE);
					holder.mTextView2.setText(item.getText2Content());
				}
			}
		}
		// Runs for every row, even when the item is null, so both text views keep the base class
		// padding of 8 px on the left and right.
		holder.mTextView1.setPadding(textPadding, 0, textPadding, 0);
		holder.mTextView2.setPadding(textPadding, 0, textPadding, 0);

		if (getItemViewType(position) == TYPE_CAN_NOT_SELECTED) {
			subItemsCount = 0;
		} else {
			subItemsCount++;
		}

		if (subItemsCount > 0
				&& (position + 1) != itemList.size()
				&& getItemViewType(position + 1) == TYPE_CAN_NOT_SELECTED) {
		}
		return convertView;
	}

}
