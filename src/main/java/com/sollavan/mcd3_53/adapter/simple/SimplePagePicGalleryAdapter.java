/*
 * Makes one picture view for each gallery entry, taking its bitmap from the application-wide cache
 * and filling the gallery cell while keeping the picture's aspect ratio. getView builds a new
 * ImageView on every call, and an entry without a picture gets an empty view with no layout
 * parameters set.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicGalleryVo;
import com.sollavan.mcd3_53.HQCHApplication;

import java.util.ArrayList;

/**
 * 图片画廊适配器
 */
public class SimplePagePicGalleryAdapter extends TempBaseAdapter {

	private ArrayList<SimplePagePicGalleryItemVo> itemList;
	private SimplePagePicGalleryVo pageItem;
	private Context context;
	 
	public SimplePagePicGalleryAdapter(Context context, SimplePagePicGalleryVo item, ArrayList<SimplePagePicGalleryItemVo> itemList) {
		this.pageItem = item;
		this.itemList = itemList;
		this.context = context;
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
		SimplePagePicGalleryItemVo item = this.itemList.get(position);
		// A new view is created on every call; convertView is ignored.
		ImageView imageView = new ImageView(this.context);
		if (item.getPic() != null) {// 如果存在图片
			// The bitmap is looked up in the application's cache by the entry's pic value.
			Bitmap bm = HQCHApplication.getInstance().getCachedBitmap(item.getPic());
			imageView.setImageBitmap(bm);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// FILL_PARENT on both axes, together with FIT_CENTER, scales the picture into the
			// whole gallery cell while keeping its aspect ratio.
			imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		}
		return imageView;
	}


	static class ListItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
		TextView mHidden;
	}
	
}
