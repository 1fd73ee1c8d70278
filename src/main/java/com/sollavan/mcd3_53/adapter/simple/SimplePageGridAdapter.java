/*
 * Fills a grid of square cells, one per item, each with an optional picture and a one-line label.
 * Each cell's side is worked out from the screen width, the page's margin, column count and column
 * spacing, so a full row of cells plus gaps fits the screen. Text color, size and bold come from
 * the page object and match for every cell, while the picture and label text come from the item.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageNineItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNineVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageGridAdapter extends TempBaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SimplePageNineItemVo> itemList;
	private SimplePageNineVo pageItem;

	/**
	 * Holds the picture and label views so recycled cells skip the lookups.
	 */
	static class itemHolder {
		ImageView mImageView;
		TextView mTextView;
	}

	public SimplePageGridAdapter(Context context, SimplePageNineVo pageItem,
			ArrayList<SimplePageNineItemVo> itemList) {

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.pageItem = pageItem;
		this.itemList = itemList;
	}

	@Override
	public int getCount() {

		return itemList.size();
	}

	@Override
	public Object getItem(int position) {

		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		itemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simplepage_nineitem, null);
			holder = new itemHolder();
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.simplePageNineItem_ImageView);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.simplePageNineItem_TextView);
			convertView.setTag(holder);
		} else {
			holder = (itemHolder) convertView.getTag();
		}

		SimplePageNineItemVo item = itemList.get(position);

		// The width left after two outer margins and the gaps between columns, split evenly: a
		// screen of 720 with margin 10, 3 columns and spacing 15 gives (720 - 20 - 2 * 15) / 3 =
		// 223 with integer division.
		int itemWidth = (HQCHApplication.screenWidth - FunctionPublic
				.str2int(pageItem.getMarginSpace()) * 2 - (FunctionPublic
				.str2int(pageItem.getPageColumns()) - 1)
				* FunctionPublic.str2int(pageItem.getColumnSpace()))
				/ FunctionPublic.str2int(pageItem.getPageColumns());

		// 设置imageView 容器的长宽
		LinearLayout imagelayout = (LinearLayout) convertView
				.findViewById(R.id.simplePageNineItem_layout);
		// The container, picture and label all take that width and the container is made square,
		// so cells line up whatever the picture's own size.
		imagelayout.getLayoutParams().height = itemWidth;
		imagelayout.getLayoutParams().width = itemWidth;
		holder.mTextView.getLayoutParams().width = itemWidth;
		// setting image
		if (item.getPic() == null) {
			// A null picture name hides the image; an empty one is still passed to
			// getCachedDrawable.
			holder.mImageView.setVisibility(View.GONE);
		} else {
			// Visibility is set again, since a recycled cell may have had its image hidden.
			holder.mImageView.setVisibility(View.VISIBLE);
			Drawable drawable = getCachedDrawable(item.getPic());
			holder.mImageView.setImageDrawable(drawable);
			holder.mImageView.getLayoutParams().width = itemWidth;
			holder.mImageView.getLayoutParams().height = itemWidth;
			// FIT_XY stretches the drawable to fill the square without keeping its ratio.
			holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		// setting text
		int color;
		color = FunctionPublic.convertColor(pageItem.getText1Color());
		holder.mTextView.setTextColor(color);
		holder.mTextView.setTextSize(FunctionPublic.str2int(pageItem
				.getText1Size()));
		// Bold is applied only when the page value is exactly "1".
		if ("1".equals(pageItem.getText1Bold())) {
			holder.mTextView.setTypeface(null, Typeface.BOLD);
		}
		// Null or empty text hides the label and sets its height to 0; text gives the label back
		// the one line of its layout.
		if (item.getText1Content() == null || "".equals(item.getText1Content())) {
			holder.mTextView.setVisibility(View.GONE);
			holder.mTextView.setHeight(0);
		} else {
			holder.mTextView.setVisibility(View.VISIBLE);
			holder.mTextView.setLines(1);
			holder.mTextView.setText(item.getText1Content());
		}
		return convertView;
	}

}
