/*
 * Binds a linked list of magazine collection entries to list rows, each with a title, a time, a
 * content text, a left image and a type image. The page-wide look from pageVo is applied once,
 * when a row is inflated: row height, background, image sizes and the title and time styles. The
 * row's views are kept in a holder set as its tag. Item texts and images are bound on every
 * getView call, so a recycled row shows the data for its current position.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.dyn.DynMagazineCollectionVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineCollectionReturnVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.LinkedList;

public class DynMagazineCollectionAdapter extends BaseAdapter {
	/**
	 * A LinkedList, so each get by position walks the list from one end.
	 */
	private LinkedList<DynMagazineCollectionReturnVo> itemList;
	private DynMagazineCollectionVo pageVo;
	private Context context;
	private LayoutInflater mInflater;

	public DynMagazineCollectionAdapter(Context context,
			LinkedList<DynMagazineCollectionReturnVo> itemList,
			DynMagazineCollectionVo pageVo) {
		this.context = context;
		this.itemList = itemList;
		this.pageVo = pageVo;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dyn_magazinecollection_listitem,
					null);
			holder = new ListItemHolder();
			holder.mLinearLayout=(LinearLayout)convertView.findViewById(R.id.dyn_magazinecollection_item_lay);
			// 标题
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.dyn_magazinecollection_item_tv_title);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.dyn_magazinecollection_item_tv_time);
			holder.mTextView3 = (TextView) convertView.findViewById(R.id.dyn_magazinecollection_item_tv_content);
			holder.mImageView1 = (RemoteImageView) convertView.findViewById(R.id.dyn_magazinecollection_item_img);
			holder.mImageView2 = (RemoteImageView) convertView.findViewById(R.id.dyn_magazinecollection_item_img_type);
			holder.mHidden=(TextView)convertView.findViewById(R.id.dyn_magazinecollection_item_tv_hidden);
			// The hidden text view carries the configured row height; with none set it keeps its
			// layout height.
			if (pageVo.getRowHeight() != null) {
				holder.mHidden.setHeight(FunctionPublic.str2int(pageVo.getRowHeight()));
			}
			// 背景
			FunctionPublic.setBackgroundWithSel(holder.mLinearLayout, pageVo.getRowBgType(), pageVo.getRowBgPic(),
					pageVo.getRowBgColor1(), pageVo.getRowBgColor2(), position + "");
			// Image sizes pass through scaleNumber, while the row height above is the plain
			// str2int value.
			holder.mImageView1.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getLeftImageWidth());
			holder.mImageView1.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getLeftImageHeight());
			// Only the type image gets the transport placeholder; the left image has no default.
			holder.mImageView2.setDefaultImage(R.drawable.transport);
			holder.mImageView2.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getTypeImageWidth());
			holder.mImageView2.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getTypeImageHeight());
			// 字体大小和字体颜色
			FunctionPublic.setTextStyle(holder.mTextView1, pageVo.getText1Size(), pageVo.getText1Color(),
					pageVo.getText1Bold());
			// Title and time are styled once here; the content text keeps the style from its
			// layout.
			FunctionPublic.setTextStyle(holder.mTextView2, pageVo.getText2Size(), pageVo.getText2Color(),
					pageVo.getText2Bold());

			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// Item data is bound on every call, for new and recycled rows alike; a null item leaves a
		// recycled row showing whatever it held before.
		DynMagazineCollectionReturnVo item = itemList.get(position);
		if (item != null) {
			holder.mTextView1.setText(item.getText1());
			holder.mTextView2.setText(item.getText2());
			holder.mTextView3.setText(item.getText3());
			// An empty URL or the literal text null hides the image; VISIBLE is set back
			// explicitly because a recycled row may have been hidden earlier.
			if(!"".equals(item.getLeftPicUrl())&&!"null".equals(item.getLeftPicUrl())){
				holder.mImageView1.setVisibility(View.VISIBLE);
				holder.mImageView1.setImageUrl(item.getLeftPicUrl());
			}else {
				holder.mImageView1.setVisibility(View.GONE);
			}
			if (!"".equals(item.getTypePicUrl())&&!"null".equals(item.getTypePicUrl())) {
				holder.mImageView2.setVisibility(View.VISIBLE);
				holder.mImageView2.setImageUrl(item.getTypePicUrl());
			}else {
				holder.mImageView2.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	static class ListItemHolder {
		LinearLayout mLinearLayout;
		RemoteImageView mImageView1;
		TextView mTextView1;
		TextView mTextView2;
		TextView mTextView3;
		TextView mHidden;
		RemoteImageView mImageView2;
	}
}
