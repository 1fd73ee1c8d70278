/*
 * Feeds a list view with article recommendation rows, each showing a title, a time and a content
 * text from one item, plus up to two remote images. Styling comes from the page settings object:
 * text sizes, colours and bold, the row background, image sizes and the hidden spacer height. It
 * is applied once, when a row view is first inflated, and recycled rows keep it through the holder
 * stored as the view's tag. Item data is then bound on every getView call. The position passed to
 * the row background call is the one that first created the view.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.dyn.DynArticleRecommendVo;
import com.sollavan.mcd.vo.dynreturn.DynArticleRecommendReturnVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.LinkedList;

public class DynArticleRecommendAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<DynArticleRecommendReturnVo> itemList;
	private DynArticleRecommendVo pageVo;
	private LayoutInflater mInflater;

	public DynArticleRecommendAdapter(Context context, LinkedList<DynArticleRecommendReturnVo> itemList, DynArticleRecommendVo pageVo) {
		this.context = context;
		this.itemList = itemList;
		this.pageVo = pageVo;		
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// One row per list entry; getItemId returns the position itself, so ids follow list order
		// rather than the items.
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
			// Inflation, lookups and styling happen only when no recycled view is supplied; the
			// holder caches the child views so later calls skip findViewById.
			convertView = mInflater.inflate(R.layout.dyn_articlerecommend_listitem, null);
			holder = new ListItemHolder();
			holder.mLinearLayout = (LinearLayout) convertView.findViewById(R.id.dyn_articlerecommend_item_lay);
			holder.mTextView1 = (TextView) convertView.findViewById(R.id.dyn_articlerecommend_item_tv_title);
			holder.mTextView2 = (TextView) convertView.findViewById(R.id.dyn_articlerecommend_item_tv_time);
			holder.mTextView3 = (TextView) convertView.findViewById(R.id.dyn_articlerecommend_item_tv_content);
			holder.mImageView1 = (RemoteImageView) convertView.findViewById(R.id.dyn_articlerecommend_item_img);
			holder.mImageView2 = (RemoteImageView) convertView.findViewById(R.id.dyn_articlerecommend_item_img_type);
			holder.mHidden = (TextView) convertView.findViewById(R.id.dyn_articlerecommend_item_tv_hidden);
			holder.mLinearLayout_text = (LinearLayout) convertView.findViewById(R.id.dyn_articlerecommend_item_lay_text);
			
			// A null row height leaves the hidden TextView at its layout height; otherwise its
			// height is set to the scaled value.
			if(pageVo.getRowHeight() != null){
				holder.mHidden.setHeight(FunctionPublic.scaleNumber(pageVo.getRowHeight()));
			}			
			
			//设置背景图
			FunctionPublic.setBackground(pageVo.getLeftImage(), holder.mImageView1);
		
			//设置背景色Text
			FunctionPublic.setBackgroundWithSel(holder.mLinearLayout, 
					pageVo.getRowBgType(), pageVo.getRowBgPic(), pageVo.getRowBgColor1(), pageVo.getRowBgColor2(), position + "");
			FunctionPublic.setTextStyle(holder.mTextView1, pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
			FunctionPublic.setTextStyle(holder.mTextView2, pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
			FunctionPublic.setTextStyle(holder.mTextView3, pageVo.getText3Size(), pageVo.getText3Color(), pageVo.getText3Bold());
			// Image sizes are written straight into the existing layout params before the row is
			// returned, so they apply on its first layout.
			holder.mImageView1.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getLeftImageWidth());	
			holder.mImageView1.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getLeftImageHeight());	
			holder.mImageView2.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getTypeImageWidth());	
			holder.mImageView2.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getTypeImageHeight());	
			
			// The else branch casts the tag back to a holder, which relies on every recycled view
			// having been created by this branch.
			convertView.setTag(holder);
		}else{
			holder = (ListItemHolder) convertView.getTag();
		}
		
		// A null item binds nothing, so a recycled row keeps whatever it showed for its previous
		// position.
		DynArticleRecommendReturnVo item = itemList.get(position);
		if(item != null){
			holder.mTextView1.setText(item.getText1());
			// The time view shows text3 and the content view text4 of the item.
			holder.mTextView2.setText(item.getText3());
			holder.mTextView3.setText(item.getText4());
			// An empty url or the literal string "null" hides the image with GONE, so it takes no
			// space; any other value, Java null included, is passed to setImageUrl.
			if(!"".equals(item.getLeftPicUrl()) && !"null".equals(item.getLeftPicUrl())){
				holder.mImageView1.setVisibility(View.VISIBLE);
				holder.mImageView1.setImageUrl(item.getLeftPicUrl());
			}else{
				holder.mImageView1.setVisibility(View.GONE);
			}
			// The type picture follows the same rule as the left picture.
			if(!"".equals(item.getTypePicUrl()) && !"null".equals(item.getTypePicUrl())){
				holder.mImageView2.setVisibility(View.VISIBLE);
				holder.mImageView2.setImageUrl(item.getTypePicUrl());
			}else{
				holder.mImageView2.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Per-row cache of view references, created once per inflated row and kept in its tag.
	 */
	static class ListItemHolder {
		//直线布局
		LinearLayout mLinearLayout;
		LinearLayout mLinearLayout_text;
		//text1 内容标题
		TextView mTextView1;
		//text2 时间
		TextView mTextView2;
		//text3 内容
		TextView mTextView3;
		//隐藏的Text
		TextView mHidden;
		//左侧图
		RemoteImageView mImageView1;
		//左侧图type
		RemoteImageView mImageView2;
	}
}
