/*
 * Backs the favourites list: each row shows one item's title, subtitle and remote left image,
 * styled from the page settings object, plus a delete button that is visible only when the item's
 * isShow flag is set. Pressing delete hands the row's position to the owning HCollection activity
 * through deleteData. Row views are cached in a holder on the row's tag, and settings that depend
 * only on the page are applied once, when the row is inflated.
 */
package com.sollavan.mcd3_53.adapter.simpleheight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.simpleheight.HCollection;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.List;

/**
 * 收藏列表适配器
 * 
 */
public class CollectionAdapt extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HCollectionPageItemVo> itemList;
	private HCollectionPageVo pageVo;
	private Context context;
	private HCollection act;

	/**
	 * View holder stored on each inflated row's tag.
	 */
	static class ListItemHolder {
		LinearLayout lay_root;
		TextView tv_title;
		TextView tv_subTitle;
		TextView tv_hidden;
		RemoteImageView img_left;
		Button btn_delete;
	}

	public CollectionAdapt(Context context, List<HCollectionPageItemVo> itemList, HCollectionPageVo pageVo,HCollection act) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.context = context;
		this.pageVo = pageVo;
		this.act = act;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int i) {
		return itemList.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.h_collection_listitem, null);
			holder = new ListItemHolder();
			holder.lay_root = (LinearLayout) convertView.findViewById(R.id.h_collection_item_lay);
			holder.tv_title = (TextView) convertView.findViewById(R.id.h_collection_item_tv_title);
			holder.tv_subTitle = (TextView) convertView.findViewById(R.id.h_collection_item_tv_subtitle);
			holder.tv_hidden = (TextView) convertView.findViewById(R.id.h_collection_item_tv_hidden);
			holder.img_left = (RemoteImageView) convertView.findViewById(R.id.h_collection_item_img);
			holder.btn_delete = (Button) convertView.findViewById(R.id.h_collection_item_btn_delete);
			ButtonColorFilter.setButtonFocusChanged(holder.btn_delete);

			// The left image's width and height are the page's configured sizes passed through
			// scaleNumber.
			holder.img_left.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getLeftImageWidth());
			holder.img_left.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getLeftImageHeight());

			// The position string passed here belongs to the row that first inflated this view; a
			// recycled row keeps that background when it is rebound to another position.
			FunctionPublic.setBackgroundWithSel(holder.lay_root, pageVo.getRowBgType(), pageVo.getRowBgPic(), pageVo.getRowBgColor1(), pageVo.getRowBgColor2(), position + "");

			// The hidden text view's height sets the row height, parsed from the page's row height
			// string.
			holder.tv_hidden.setHeight(FunctionPublic.str2int(pageVo.getRowHeight()));
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		HCollectionPageItemVo item = itemList.get(position);
		if (item != null) {
			FunctionPublic.setTextStyle(holder.tv_title, item.getTitle(), pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
			FunctionPublic.setTextStyle(holder.tv_subTitle, item.getSubTitle(), pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
			
			// Title and subtitle are each hidden when null or empty, so a row with neither shows
			// only the image and, if enabled, the delete button.
			if ("".equals(item.getTitle())
					|| item.getTitle() == null) {
				holder.tv_title.setVisibility(View.GONE);
			} else {
				holder.tv_title.setVisibility(View.VISIBLE);
			}
			
			if ("".equals(item.getSubTitle())
					|| item.getSubTitle() == null) {
				holder.tv_subTitle.setVisibility(View.GONE);
			} else {
				holder.tv_subTitle.setVisibility(View.VISIBLE);
			}
			
			holder.img_left.setImageUrl(item.getLeftPicUrl());
			
			// A new listener is attached on every bind so it captures this row's current position;
			// reusing the old one would delete the position the recycled row showed before.
			holder.btn_delete.setOnClickListener(new MyBtnOnclickListener(item, position));
			if (item.isShow()) {
				holder.btn_delete.setVisibility(View.VISIBLE);
			} else {
				holder.btn_delete.setVisibility(View.GONE);
			}			
		}
		return convertView;
	}
	/**
	 * Dispatches on the clicked view's id; only the delete button is given this listener, and any
	 * other id does nothing.
	 */
	private class MyBtnOnclickListener implements View.OnClickListener {
		private HCollectionPageItemVo item;
		private int position;
		
		MyBtnOnclickListener(HCollectionPageItemVo item, int position) {
			this.item = item;
			this.position = position;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.h_collection_item_btn_delete:
				act.deleteData(position);
				break;
			}
		}
	}

}
