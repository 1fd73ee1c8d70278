/*
 * Binds a list of play items to rows of the h_playlist_item layout for an HPlayList screen,
 * styling every row from the single page settings object. Each row view is inflated once and
 * recycled through a ListItemHolder kept in its tag, and per-item text, images, play-state mark
 * and delete-button visibility are set on every bind. The item list and page object are kept by
 * reference, so the row count follows whatever the caller's list holds at that moment. A row's
 * delete button calls the activity's deleteData with the item's play URL and its position.
 */
package com.sollavan.mcd3_53.adapter.simpleheight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageItemVo;
import com.sollavan.mcd.vo.simpleheight.HPlayListPageVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.simpleheight.HPlayList;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.List;

public class PlayListAdapt extends BaseAdapter{
	private List<HPlayListPageItemVo> itemList;
	private LayoutInflater mInflater;
	private Context context;
	private HPlayListPageVo pageVo;
	private HPlayList act;

	/**
	 * The list must not be null, since getCount calls size on it directly.
	 */
	public PlayListAdapt(Context context, List<HPlayListPageItemVo> itemList,HPlayListPageVo pageVo,HPlayList act) {
		// 根据context上下文加载布局
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.context = context;
		this.pageVo = pageVo;
		this.act = act;
	}

	// 获取列表项的个数
	public int getCount() {
		return itemList.size();
	}

	// 获取指定位置的列表项
	public Object getItem(int position) {
		return itemList.get(position);
	}

	// 获取列表项ID
	public long getItemId(int position) {
		// The id is simply the position, so ids shift whenever items are removed from the list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		//用viewHolder记录每个itemView里控件，可使convertView重用，不需要每次生成新的convertView
		ListItemHolder holder;
		// Lookups and page-level styling run only here, once per inflated view; recycled views
		// skip them and reuse the holder.
		if (convertView == null) {
			// 获得view
			convertView = mInflater.inflate(R.layout.h_playlist_item, null);
			holder = new ListItemHolder();
			holder.lay_root = (LinearLayout) convertView
					.findViewById(R.id.h_playlist_item_lin_root);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.h_playlist_item_tv_title);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.h_playlist_item_tv_release);
			holder.tv_hidden = (TextView) convertView
					.findViewById(R.id.h_playlist_item_tv_hidden);
			holder.img_left = (RemoteImageView) convertView
					.findViewById(R.id.h_playlist_item_img);
			holder.img_state = (ImageView) convertView
					.findViewById(R.id.h_playlist_item_img_state);
			holder.img_type = (RemoteImageView) convertView
					.findViewById(R.id.h_playlist_item_img_type);
			holder.btn_delete = (Button) convertView
					.findViewById(R.id.h_playlist_item_btn_delete);
			
			ButtonColorFilter.setButtonFocusChanged(holder.btn_delete);
			
			// The left image's width and height come from the page settings, scaled by
			// FunctionPublic.scaleNumber before being applied.
			holder.img_left.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getLeftImageWidth());
			holder.img_left.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getLeftImageHeight());
			
			//设置背景
			FunctionPublic.setBackgroundWithSel(holder.lay_root, pageVo.getRowBgType(),
					pageVo.getRowBgPic(), pageVo.getRowBgColor1(), pageVo.getRowBgColor2(),position + "");
			//设置行高度
			holder.tv_hidden.setHeight(FunctionPublic.str2int(pageVo.getRowHeight()));

			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		
		HPlayListPageItemVo item = itemList.get(position);
		// A null item leaves a recycled row showing whatever the previous item set.
		if (item != null) {
			FunctionPublic.setTextStyle(holder.tv_title, item.getTitle(),
					pageVo.getText1Size(), pageVo.getText1Color(), pageVo
							.getText1Bold());
			FunctionPublic.setTextStyle(holder.tv_content, item.getContent(),
					pageVo.getText2Size(), pageVo.getText2Color(), pageVo
							.getText2Bold());
			holder.img_left.setImageUrl(item.getLeftPicUrl());
			holder.img_type.setImageUrl(item.getTypePicUrl());
			
			// A new listener on every bind captures the current item and position, so a reused row
			// never deletes the item it showed before.
			holder.btn_delete.setOnClickListener(new MyBtnOnclickListener(item,position));

			// Only the exact string "1" shows the play-state mark; any other value, including
			// null, hides it.
			if ("1".equals(item.getState())) {
				holder.img_state.setVisibility(View.VISIBLE);
				FunctionPublic.setBackground(pageVo.getPlayFlagPic(), holder.img_state);
			} else {
				holder.img_state.setVisibility(View.GONE);
			}
			
			// GONE rather than INVISIBLE, so a hidden delete button takes no space in the row.
			if (item.isShow()) {
				holder.btn_delete.setVisibility(View.VISIBLE);
			} else {
				holder.btn_delete.setVisibility(View.GONE);
			}
			
		}

		// 返回view
		return convertView;
	}

	/**
	 * ListItemHolder 类用于记录每个itemView里控件
	 */
	static class ListItemHolder {
		LinearLayout lay_root;
		TextView tv_title; // 标题
		TextView tv_content; // 内容
		TextView tv_hidden; // 高度
		RemoteImageView img_left; // 左图标
		ImageView img_state; // 正在播放标记
		RemoteImageView img_type; // 类型图标
		Button btn_delete;
	}
	
	
	private class MyBtnOnclickListener implements View.OnClickListener {
		private HPlayListPageItemVo item;
		private int position;

		MyBtnOnclickListener(HPlayListPageItemVo item,int position) {
			this.item = item;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the delete button's id is handled; clicks from any other view do nothing.
			switch (v.getId()) {
			// 删除
			case R.id.h_playlist_item_btn_delete:
				act.deleteData(item.getPlayUrl(),position);
				break;
			}
		}
	}
}
