/*
 * Binds a linked list of magazine search results to list rows with four texts, a left image and a
 * type image. The row settings from pageVo are applied once, when a row is inflated: background,
 * row height, image sizes and the left image's placeholder. The views are kept in a holder set as
 * the row's tag. Each getView call then sets and styles the texts from the current item and shows
 * or hides each image by its URL.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.dyn.DynMagazineSearchItemVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineSearchReturnVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.LinkedList;

public class DynMagazineSearchAdapter extends BaseAdapter {
	private LinkedList<DynMagazineSearchReturnVo> itemList;
	private DynMagazineSearchItemVo pageVo;
	private Context context;
	private LayoutInflater mInflater;

	public DynMagazineSearchAdapter(Context context,
			LinkedList<DynMagazineSearchReturnVo> itemList,
			DynMagazineSearchItemVo pageVo) {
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
			convertView = mInflater.inflate(R.layout.dyn_magazinesearchlist_listitem,
					null);
			holder = new ListItemHolder();
			holder.mLinearLayout=(LinearLayout)convertView.findViewById(R.id.dyn_magazinesearchlist_item_lay);
			// 标题
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.dyn_magazinesearchlist_item_tv_title);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.dyn_magazinesearchlist_item_tv_time);
			holder.mTextView3 = (TextView) convertView.findViewById(R.id.dyn_magazinesearchlist_item_tv_subtitle);
			holder.mTextView4 = (TextView) convertView.findViewById(R.id.dyn_magazinesearchlist_item_tv_content);
			holder.mImageView1 = (RemoteImageView) convertView.findViewById(R.id.dyn_magazinesearchlist_item_img);
			holder.mImageView2 = (RemoteImageView) convertView.findViewById(R.id.dyn_magazinesearchlist_item_img_type);
			holder.mHidden=(TextView)convertView.findViewById(R.id.dyn_magazinesearchlist_item_tv_hidden);
			// 背景
			FunctionPublic.setBackgroundWithSel(holder.mLinearLayout, pageVo.getRowBgType(), pageVo.getRowBgPic(),
					pageVo.getRowBgColor1(), pageVo.getRowBgColor2(), position + "");
			// The row height applies only when set, as the plain str2int value; the image sizes
			// below go through scaleNumber instead.
			if (pageVo.getRowHeight() != null) {
				holder.mHidden.setHeight(FunctionPublic.str2int(pageVo.getRowHeight()));
			}
			// Only the left image gets the transport placeholder; the type image has no default.
			holder.mImageView1.setDefaultImage(R.drawable.transport);
			holder.mImageView1.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getLeftImageWidth());
			holder.mImageView1.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getLeftImageHeight());
			holder.mImageView2.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getTypeImageWidth());
			holder.mImageView2.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getTypeImageHeight());

			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike; a null item leaves a recycled row with its earlier
		// content.
		DynMagazineSearchReturnVo item = itemList.get(position);
		if (item != null) {
			// Each text is set and styled together on every bind, with size, colour and bold taken
			// from pageVo.
			FunctionPublic.setTextStyle(holder.mTextView1, item.getText1(),
					pageVo.getText1Size(), pageVo.getText1Color(),
					pageVo.getText1Bold());
			FunctionPublic.setTextStyle(holder.mTextView2, item.getText2(),
					pageVo.getText2Size(), pageVo.getText2Color(),
					pageVo.getText2Bold());
			FunctionPublic.setTextStyle(holder.mTextView3, item.getText3(),
					pageVo.getText3Size(), pageVo.getText3Color(),
					pageVo.getText3Bold());
			// The fourth text reuses the text3 size, colour and bold settings.
			FunctionPublic.setTextStyle(holder.mTextView4, item.getText4(),
					pageVo.getText3Size(), pageVo.getText3Color(),
					pageVo.getText3Bold());
			// Empty or literal null URLs hide the image; the visible branch must reset VISIBLE,
			// since a recycled row may have hidden it.
			if(!"".equals(item.getLeftPicUrl())&&!"null".equals(item.getLeftPicUrl())){
				holder.mImageView1.setVisibility(View.VISIBLE);
				holder.mImageView1.setImageUrl(item.getLeftPicUrl());
			}else {
				holder.mImageView1.setVisibility(View.GONE);
			}
			// The same rule applies to the type image, checked separately from the left one.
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
		TextView mTextView4;
		TextView mHidden;
		RemoteImageView mImageView2;
	}
}
