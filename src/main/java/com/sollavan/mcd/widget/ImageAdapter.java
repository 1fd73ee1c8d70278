/*
 * Gallery adapter over a list of image file paths. The list is kept by reference, so later changes
 * to it show up in getCount and in later views.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * 按文件路径显示图片的画廊适配器
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> mPaths;

	public ImageAdapter(Context context, List<String> paths) {
		mContext = context;
		mPaths = paths;
	}

	@Override
	public int getCount() {
		return mPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled ImageView and creates a new one only when none is given.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		// Decodes the whole file on every call, on the calling thread. A path that BitmapFactory
		// cannot decode gives null, which leaves the view empty.
		imageView.setImageBitmap(BitmapFactory.decodeFile(mPaths.get(position)));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return imageView;
	}
}
