/*
 * Supplies one ImageView per ad picture to a Gallery; every cell has the same size, computed once
 * in the constructor. Images come from the inherited getCachedDrawable using each item's pic
 * value. Views handed back by the Gallery are reused when they are ImageViews.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItemVo;

import java.util.ArrayList;

/**
 * 广告图画廊适配器
 * <p>每张图片的格子大小为所有图片中最大的宽和高；最大宽超过屏幕宽时按屏幕宽等比缩小，
 * 与页面给画廊设的高度一致。
 */
public class SimplePageGalleryListItemAdapter extends TempBaseAdapter {

	private Context context;
	private ArrayList<SimplePageGalleryListItemVo> itemList;
	private int cellWidth;
	private int cellHeight;

	public SimplePageGalleryListItemAdapter(Context context, ArrayList<SimplePageGalleryListItemVo> itemList,
			int maxWidth, int maxHeight) {
		this.context = context;
		this.itemList = itemList;
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Example: a largest picture of 1080×400 on a 720 px screen gives 720×266, since
		// 400·720/1080 = 266.67 is truncated. A maxWidth of 0 never reaches the division.
		if (maxWidth > screenWidth) {
			cellWidth = screenWidth;
			cellHeight = (int) (maxHeight * (float) screenWidth / maxWidth);
		} else {
			cellWidth = maxWidth;
			cellHeight = maxHeight;
		}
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
		ImageView imageView;
		// Reused views keep layout params that are identical for every item, so only the drawable
		// is reset.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(cellWidth, cellHeight));
		}
		imageView.setImageDrawable(getCachedDrawable(itemList.get(position).getPic()));
		return imageView;
	}
}
