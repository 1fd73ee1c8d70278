/*
 * Extends SimpleAdapter so its usual binding of map entries to views still runs; then, when a page
 * object was given, it restyles the two text views of each row with that page's sizes and colors,
 * using the "text1" and "text2" entries of the row's map.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.List;
import java.util.Map;

public class SimplePageGalleryListItem2Adapter extends SimpleAdapter {

	/**
	 * Null when the short constructor is used, in which case getView returns SimpleAdapter's view
	 * unchanged.
	 */
	private SimplePageGalleryListVo pageItem;
	/**
	 * Kept alongside the superclass copy so getView can read each row's map by position.
	 */
	private List<? extends Map<String, ?>> data;

	/**
	 * This constructor leaves pageItem and data unset, so getView keeps SimpleAdapter's own binding
	 * of the two texts.
	 */
	public SimplePageGalleryListItem2Adapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {

		super(context, data, resource, from, to);
	}

	public SimplePageGalleryListItem2Adapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to,SimplePageGalleryListVo pageItem) {

		super(context, data, resource, from, to);
		this.pageItem = pageItem;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = super.getView(position, convertView, parent);
		TextView tv1 = (TextView) view
				.findViewById(R.id.simplePageGalleryListItem2_TextView1);
		TextView tv2 = (TextView) view
				.findViewById(R.id.simplePageGalleryListItem2_TextView2);
		if (pageItem == null) {
			return view;
		}

		// The last argument is fixed at "0" here and at "1" for the second text, in the slot the
		// other adapters fill with a bold setting.
		FunctionPublic.setTextStyle(tv1, data.get(position).get("text1")
				.toString(), pageItem.getText1Size(), pageItem.getText1Color(),
				"0");
		FunctionPublic.setTextStyle(tv2, data.get(position).get("text2")
				.toString(), pageItem.getText2Size(), pageItem.getText2Color(),
				"1");

		return view;
	}
}
