/*
 * Binds list rows whose height, picture size, background and text styles come from the page
 * settings, while the pictures and text come from each entry. The page's row height is stored as a
 * string and parsed on every bind. That one number sets the spacer's height, the row's layout
 * height, and both sides of a square picture box. FunctionPublic helpers apply the background and
 * the text styles, and rows are recycled through a holder stored in each view's tag.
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

import com.sollavan.mcd.vo.simplepage.SimplePageListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageListVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageListAdapter extends TempBaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SimplePageListItemVo> itemList;
	private SimplePageListVo pageItem;
	
	public SimplePageListAdapter(Context context, SimplePageListVo item, ArrayList<SimplePageListItemVo> itemList) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageItem = item;
		this.itemList = itemList;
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
			convertView = mInflater.inflate(R.layout.simplepage_listitem, null);
			holder = new ListItemHolder();
			holder.mLinearLayout = (LinearLayout)convertView.findViewById(R.id.simplePageListItem_LinearLayout);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.simplePageListItem_ImageView);
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView1);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.simplePageListItem_TextView2);
			holder.mHidden = (TextView)convertView.findViewById(R.id.simplePageListItem_Hidden);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		SimplePageListItemVo item = this.itemList.get(position);
		
		// A null entry skips all of the binding; only the text padding below is set.
		if (item != null) {
			// set hidden height
			holder.mHidden.setHeight(FunctionPublic.str2int(this.pageItem.getRowHeight()));
			// Writing the height into the existing layout params sets the row height: with a row
			// height of "60", the spacer, the row and the picture box all become 60 pixels.
			holder.mLinearLayout.getLayoutParams().height = FunctionPublic.str2int(this.pageItem.getRowHeight());
			// background
			FunctionPublic.setBackground(this.pageItem.getItemBgPic(), holder.mLinearLayout);
			// pic
			if (item.getPic() == null || "".equals(item.getPic())) {
				holder.mImageView.setVisibility(View.GONE);
			} else {
				// The picture is boxed into a square with sides equal to the row height, and
				// FIT_CENTER scales it to fit inside that box while keeping its aspect ratio.
				holder.mImageView.getLayoutParams().height = FunctionPublic.str2int(this.pageItem.getRowHeight());
				holder.mImageView.getLayoutParams().width = FunctionPublic.str2int(this.pageItem.getRowHeight());
				// 配置
				holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				holder.mImageView.setVisibility(View.VISIBLE);
				Drawable drawable = this.getCachedDrawable(item.getPic());
				holder.mImageView.setImageDrawable(drawable);
			}
			// text1
			FunctionPublic.setTextStyle(holder.mTextView1, "", this.pageItem.getText1Size(), this.pageItem.getText1Color(), "");
			// A null text hides the view, but an empty string still shows it.
			if (item.getText1Content() == null) {
				holder.mTextView1.setVisibility(View.GONE);
			} else {
				holder.mTextView1.setVisibility(View.VISIBLE);
				holder.mTextView1.setText(item.getText1Content());
			}
			// text2
			FunctionPublic.setTextStyle(holder.mTextView2, "", this.pageItem.getText2Size(), this.pageItem.getText2Color(), "");
			if (item.getText2Content() == null) {
				holder.mTextView2.setVisibility(View.GONE);
			} else {
				holder.mTextView2.setVisibility(View.VISIBLE);
				holder.mTextView2.setText(item.getText2Content());
			}
		}
		// Padding uses the inherited textPadding and is applied even when the entry is null.
		holder.mTextView1.setPadding(textPadding, 0, textPadding, 0);
		holder.mTextView2.setPadding(textPadding, 0, textPadding, 0);
		return convertView;
	}

	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };

	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	static class ListItemHolder {
		LinearLayout mLinearLayout;
		ImageView mImageView;
		TextView mTextView1;
		TextView mTextView2;
		TextView mHidden;
	}
	
}
