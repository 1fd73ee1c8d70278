/*
 * Feeds a list view with comment rows that show the author, time and content of each item. The row
 * background, text styles, content text background and head picture come from the page settings
 * and are applied only when a row is first inflated. Later calls reuse the row through the holder
 * tag and only replace the three texts.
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

import com.sollavan.mcd.vo.dyn.DynCommentVo;
import com.sollavan.mcd.vo.dynreturn.DynCommentReturnVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.LinkedList;

public class DynCommentAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<DynCommentReturnVo> itemList;
	private DynCommentVo pageVo;
	private LayoutInflater mInflater;

	public DynCommentAdapter(Context context, LinkedList<DynCommentReturnVo> itemList, DynCommentVo pageVo) {
		this.context = context;
		this.itemList = itemList;
		this.pageVo = pageVo;		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One row per list entry; getItemId returns the position itself.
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
		ListItemHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.dyn_comment_listitem, null);
			holder = new ListItemHolder();
			// Views are looked up and styled only for a new row; the row background receives the
			// position of the call that created the row.
			holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.dyn_comment_item_lay);
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.dyn_comment_item_tv_name);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.dyn_comment_item_tv_time);
			holder.mTextView3 = (TextView) convertView.findViewById(R.id.dyn_comment_item_tv_content);
			holder.img = (ImageView) convertView.findViewById(R.id.dyn_comment_item_img);
			
			//设置背景色Text
			FunctionPublic.setBackgroundWithSel(holder.mLinearLayout, pageVo.getRowBgType(),
					pageVo.getRowBgPic(), pageVo.getRowBgColor1(), pageVo.getRowBgColor2(), position + "");
			FunctionPublic.setTextStyle(holder.mTextView1, pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
			FunctionPublic.setTextStyle(holder.mTextView2, pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
			FunctionPublic.setTextStyle(holder.mTextView3, pageVo.getText3Size(), pageVo.getText3Color(), pageVo.getText3Bold());	
		
			//设置背景图
			FunctionPublic.setBackgroundNine(pageVo.getTextBgPic2(), holder.mTextView3);	
		
			//设置头像
			if("1".equals(pageVo.getHeadPicShow())){
				// Reached only when the head picture flag is exactly "1"; any other value, null
				// included, takes the else branch and hides the image with GONE for that row.
				FunctionPublic.setBackground(pageVo.getHeadPic(), holder.img, pageVo.getHeadPicWidth(), pageVo.getHeadPicHeight());
			}else{
				holder.img.setVisibility(View.GONE);
			}
			
			// The else branch casts the tag back to a holder, so recycled views must come from
			// this branch.
			convertView.setTag(holder);
		}else{
			holder = (ListItemHolder) convertView.getTag();
		}
		
		// A null item binds nothing, leaving a recycled row with its previous texts.
		DynCommentReturnVo item = itemList.get(position);
		if(item != null){
			holder.mTextView1.setText(item.getCommentuser());
			holder.mTextView2.setText(item.getCommenttime());
			holder.mTextView3.setText(item.getContent());
		}
		return convertView;
	}
	
	static class ListItemHolder {
		//直线布局
		LinearLayout mLinearLayout;
		//text1 回复人
		TextView mTextView1;
		//text2 回复时间
		TextView mTextView2;
		//text3 回复内容
		TextView mTextView3;
		//图像
		ImageView img;
	}
}
