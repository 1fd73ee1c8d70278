/*
 * Binds option rows whose look comes partly from a shared first-level option item and partly from
 * each second-level entry. The first-level item supplies the row background, the spacer height and
 * the picture bounds. Each entry supplies its picture, its texts, and their colors, sizes and bold
 * flags. When a background picture is present, it is set on both the row and its picture view, and
 * then the entry's own picture replaces it or the picture view is hidden.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.simplepage.SimplePageOption1ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOption2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageOptionVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageOptionAdapt extends TempBaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SimplePageOption2ItemVo> itemList;
	private SimplePageOptionVo pageItem;
	/**
	 * Supplies the row background picture, the row height and the picture size limits shared by
	 * all rows.
	 */
	private SimplePageOption1ItemVo optionItem1;
	
	
	
	public SimplePageOptionAdapt(Context context, SimplePageOptionVo item,SimplePageOption1ItemVo optionItem1, ArrayList<SimplePageOption2ItemVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageItem = item;
		this.itemList = itemList;
		this.optionItem1 = optionItem1;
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
		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simplepageoption_list_item, null);
			holder = new ListItemHolder();
			holder.mLinearLayout = (LinearLayout)convertView.findViewById(R.id.simplePageListItem_LinearLayout);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageListItem_ImageView);
			holder.mHidden = (TextView) convertView.findViewById(R.id.simplePageListItem_hidden);
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView1);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView2);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		SimplePageOption2ItemVo item = this.itemList.get(position);
		
		if (item != null) {
			// The background picture is applied only when it is non-null and non-empty. The same
			// drawable is also placed in the picture view, which the pic step below then replaces
			// or hides.
			if(optionItem1.getListItemBKPic() != null && !"".equals(optionItem1.getListItemBKPic())) {
				Drawable drawable = this.getCachedDrawable(optionItem1.getListItemBKPic());
				holder.mImageView.setImageDrawable(drawable);
				holder.mLinearLayout.setBackgroundDrawable(drawable);
			}
			
			// set hidden height
			if(item.getText2Content() != null && item.getText2Content().contains("示例科技及其涉及到的产品"))
			{
				// A row whose text2 contains this fixed phrase gets a zero-height spacer; a null
				// text2 falls to the else branch and uses the option item's row height.
				holder.mHidden.setHeight(0);
			}else{
				holder.mHidden.setHeight(optionItem1.getRowHeight());
				}
			
			// pic
			if (!"".equals(item.getPic()) && !"null".equals(item.getPic()) && item.getPic() != null) {
				holder.mImageView.setVisibility(View.VISIBLE);
				// With adjustViewBounds and the two maximums, the picture keeps its aspect ratio
				// within the option item's left-picture size; a 200 by 100 picture with limits of
				// 80 and 80 shows at most 80 wide and 40 high.
				holder.mImageView.setAdjustViewBounds(true);
				holder.mImageView.setMaxHeight(optionItem1.getLeftPicHeight());
				holder.mImageView.setMaxWidth(optionItem1.getLeftPicWidth());
				holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Drawable drawable = this.getCachedDrawable(item.getPic());
				holder.mImageView.setImageDrawable(drawable);
			} else {
				holder.mImageView.setVisibility(View.GONE);
			}
			// text1
			int color = FunctionPublic.convertColor(item.getText1Color());
			holder.mTextView1.setTextColor(color);
			holder.mTextView1.setTextSize(item.getText1Size());
			// Only the string "1" turns bold on; null or any other value turns it off.
			if("1".equals(item.getText1Bold())){
				holder.mTextView1.getPaint().setFakeBoldText(true);
			} else {
				// 复用的行可能还是粗体
				holder.mTextView1.getPaint().setFakeBoldText(false);
			}
			// Only an empty string hides text1; a null value leaves the view visible.
			if ("".equals(item.getText1Content())) {
				holder.mTextView1.setVisibility(View.GONE);
			} else {
				holder.mTextView1.setVisibility(View.VISIBLE);
				holder.mTextView1.setText(item.getText1Content());
			}
			// text2
			color = FunctionPublic.convertColor(item.getText2Color());
			holder.mTextView2.setTextColor(color);
			holder.mTextView2.setTextSize(item.getText2Size());
			if("1".equals(item.getText2Bold())){
				holder.mTextView2.getPaint().setFakeBoldText(true);
			} else {
				// 复用的行可能还是粗体
				holder.mTextView2.getPaint().setFakeBoldText(false);
			}
			// Only an empty string hides text2; a null value leaves the view visible.
			if ("".equals(item.getText2Content())) {
				holder.mTextView2.setVisibility(View.GONE);
			} else {
				holder.mTextView2.setVisibility(View.VISIBLE);
				holder.mTextView2.setText(item.getText2Content());
			}
		}
		
		return convertView;
	}

	/**
	 * The spacer view is held in mHidden.
	 */
	static class ListItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
		TextView mHidden;
	}
	
}
