/*
 * Supplies Gallery items built in code: a vertical LinearLayout that fills the gallery, with an
 * image on top and two text lines styled from the item. The views are built once per recycled cell
 * and found again through an ItemHolder stored as the layout's tag. Each getView only rebinds the
 * drawable from getCachedDrawable and the two texts, padded by the inherited textPadding.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGallery2ItemVo;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * 图文画廊适配器: 每项为上面一张图片，下面标题和说明两行文字，占满画廊
 */
public class SimplePagePicTextGalleryAdapter extends TempBaseAdapter {

	private Context context;
	private ArrayList<SimplePagePicTextGallery2ItemVo> itemList;

	public SimplePagePicTextGalleryAdapter(Context context, ArrayList<SimplePagePicTextGallery2ItemVo> itemList) {
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// Any non-null convertView is assumed to be a layout built here, because its tag is cast
		// to ItemHolder.
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
			holder = new ItemHolder();
			holder.mImageView = new ImageView(context);
			holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// 图片占去文字以外的高度
			layout.addView(holder.mImageView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 0, 1f));
			holder.mTextView1 = new TextView(context);
			holder.mTextView1.setPadding(textPadding, 0, textPadding, 0);
			layout.addView(holder.mTextView1, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			holder.mTextView2 = new TextView(context);
			holder.mTextView2.setPadding(textPadding, 0, textPadding, 0);
			layout.addView(holder.mTextView2, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		SimplePagePicTextGallery2ItemVo item = itemList.get(position);
		holder.mImageView.setImageDrawable(getCachedDrawable(item.getPic()));
		// Both lines are rebound on every call. setText resets visibility each time because a
		// recycled view may still be GONE from an earlier item.
		setText(holder.mTextView1, item.getText1Content(), item.getText1Size(), item.getText1Color(), item.getText1Bold());
		setText(holder.mTextView2, item.getText2Content(), item.getText2Size(), item.getText2Color(), item.getText2Bold());
		return convertView;
	}

	/** 没有内容的文字不占位置 */
	private void setText(TextView tv, String content, String size, String color, String bold) {
		// Only null or "" hides the line; whitespace-only content is still shown.
		if (content == null || "".equals(content)) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setVisibility(View.VISIBLE);
			FunctionPublic.setTextStyle(tv, content, size, color, bold);
		}
	}

	/**
	 * Static, so a holder keeps no reference to the adapter.
	 */
	static class ItemHolder {
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
	}
}
