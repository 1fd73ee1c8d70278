/*
 * Feeds a list view with search result rows, pairing per-row data from a linked list of result
 * objects with one page object that holds the styling shared by every row. getView inflates a row
 * layout only when no recycled view is offered, applies the page-wide image, background and size
 * settings at that moment, and caches the child views in a holder stored as the view's tag. Every
 * call, fresh or recycled, then fills in only what can differ per row: the left image, the row
 * height and the three text lines.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.dyn.DynSearchListVo;
import com.sollavan.mcd.vo.dynreturn.DynSearchListReturnVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.LinkedList;

public class DynSearchListAdapt extends BaseAdapter {

	private LayoutInflater mInflater;
	private LinkedList<DynSearchListReturnVo> itemList;
	/**
	 * Page-level settings, read both when a row view is first built and on every bind; no row
	 * changes it.
	 */
	private DynSearchListVo pageVo;

	/**
	 * Holds the row's child views so recycled rows skip the findViewById lookups.
	 */
	static class ListItemHolder {
		RemoteImageView mImg_left;
		ImageView mImg_right;
		TextView mTextView1;
		TextView mTextView2;
		TextView mTextView3;
		TextView tv_hidden;
		LinearLayout lay_back;
	}

	public DynSearchListAdapt(Context context, DynSearchListVo pageVo,
			LinkedList<DynSearchListReturnVo> itemList) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageVo = pageVo;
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
		// Ids are list positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dyn_searchlist_listitem,
					null);
			holder = new ListItemHolder();
			holder.mImg_left = (RemoteImageView) convertView
					.findViewById(R.id.dyn_searchlist_item_img_left);
			holder.mImg_right = (ImageView) convertView
					.findViewById(R.id.dyn_searchlist_item_img_right);
			holder.mTextView1 = (TextView) convertView
					.findViewById(R.id.dyn_searchlist_item_tv1);
			holder.mTextView2 = (TextView) convertView
					.findViewById(R.id.dyn_searchlist_item_tv2);
			holder.mTextView3 = (TextView) convertView
					.findViewById(R.id.dyn_searchlist_item_tv3);
			holder.tv_hidden = (TextView) convertView
					.findViewById(R.id.dyn_searchlist_item_hidden);
			holder.lay_back = (LinearLayout) convertView
					.findViewById(R.id.dyn_searchlist_item_lay);
			// Styling here depends only on pageVo, which is the same for every row, so it runs
			// once per inflated view and stays with the view when it is recycled.
			FunctionPublic.setImageDrawable(pageVo.getLeftPic(),
					holder.mImg_left);
			FunctionPublic.setBackgroundWithSel(holder.lay_back,
					pageVo.getItemBgType(), pageVo.getItemBgPic(),
					pageVo.getItemBgColor());
			// The page's picture widths and heights pass through scaleNumber before they become
			// layout sizes, so they are given in the units that function takes.
			holder.mImg_left.getLayoutParams().width = FunctionPublic
					.scaleNumber(pageVo.getLeftPicWidth());
			holder.mImg_left.getLayoutParams().height = FunctionPublic
					.scaleNumber(pageVo.getLeftPicHeight());
			holder.mImg_right.getLayoutParams().width = FunctionPublic
					.scaleNumber(pageVo.getRightPicWidth());
			holder.mImg_right.getLayoutParams().height = FunctionPublic
					.scaleNumber(pageVo.getRightPicHeight());
			// An empty right picture name or the literal text "null" removes the right image from
			// layout entirely.
			if ("".equals(pageVo.getRightPic())
					|| "null".equals(pageVo.getRightPic())) {
				holder.mImg_right.setVisibility(View.GONE);
			} else {
				FunctionPublic.setBackground(pageVo.getRightPic(),
						holder.mImg_right);
			}
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		// A null entry leaves the recycled view showing whatever it last held.
		DynSearchListReturnVo item = itemList.get(position);
		if (item != null) {
			System.out.println("pageVo:" + pageVo);

			// Row height is applied through the hidden text view, whose height is parsed from the
			// page's row height on each bind.
			holder.tv_hidden.setHeight(FunctionPublic.str2int(pageVo
					.getRowHeight()));
			// A row without a usable URL, empty or the literal "null", gets the page's default
			// left picture again, which also replaces an image that a recycled view loaded for an
			// earlier row.
			if ("".equals(item.getLeftPicUrl())
					|| "null".equals(item.getLeftPicUrl())) {
				FunctionPublic.setImageDrawable(pageVo.getLeftPic(),
						holder.mImg_left);
			} else {
				holder.mImg_left.setImageUrl(item.getLeftPicUrl());
			}

			// A text size of "0" or empty hides the line; the else branch makes it visible again,
			// since a recycled view may arrive hidden.
			if ("0".equals(pageVo.getText2Size())
					|| "".equals(pageVo.getText2Size())) {
				holder.mTextView2.setVisibility(View.GONE);
			} else {
				holder.mTextView2.setVisibility(View.VISIBLE);
				FunctionPublic.setTextStyle(holder.mTextView2, item.getText2(),
						pageVo.getText2Size(), pageVo.getText2Color(),
						pageVo.getText2Bold());
			}

			if ("0".equals(pageVo.getText3Size())
					|| "".equals(pageVo.getText3Size())) {
				holder.mTextView3.setVisibility(View.GONE);
			} else {
				holder.mTextView3.setVisibility(View.VISIBLE);
				FunctionPublic.setTextStyle(holder.mTextView3, item.getText3(),
						pageVo.getText3Size(), pageVo.getText3Color(),
						pageVo.getText3Bold());
			}
			if ("0".equals(pageVo.getText1Size())
					|| "".equals(pageVo.getText1Size())) {
				holder.mTextView1.setVisibility(View.GONE);
			} else {
				FunctionPublic.setTextStyle(holder.mTextView1, item.getText1(),
						pageVo.getText1Size(), pageVo.getText1Color(),
						pageVo.getText1Bold());
			}
		}
		return convertView;
	}
}
