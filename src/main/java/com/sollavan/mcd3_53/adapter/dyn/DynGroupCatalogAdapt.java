/*
 * Feeds a list with rows that are either group headers or child entries, each described by one map
 * in mData and styled from the page settings in pageItem. getView takes the row stored in viewMap
 * for the position, or inflates a new one. Rows are filled only when they are inflated. Header
 * rows show the group name with the group text settings and alignment. Child rows show two texts
 * and a left image, read from the local download folder when picFolder is set and from its URL
 * otherwise.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.vo.dyn.DynGroupCatalogVo;
import com.sollavan.mcd.vo.dynreturn.DynGroupCatalogReturnChildVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynGroupCatalogAdapt extends BaseAdapter {
	/**
	 * Rows keyed by list position; getView looks here instead of reusing the recycled view Android
	 * passes in.
	 */
	private HashMap<Integer, View> viewMap=new HashMap<Integer, View>();
	private LayoutInflater mInflater;
	/**
	 * Each map must hold a fid entry; header maps also carry bgcolor and groupName, child maps a
	 * DynGroupCatalogReturnChildVo under child.
	 */
	List<Map<String, Object>> mData;
	private DynGroupCatalogVo pageItem;
	private Context context;
	/**
	 * When null, child images are fetched from their URL rather than read from local files.
	 */
	private String picFolder;

	public DynGroupCatalogAdapt(Context context,DynGroupCatalogVo pageItem,List<Map<String, Object>> mData,String picFolder) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.pageItem=pageItem;
		this.mData = mData;
		this.context = context;
		this.picFolder=picFolder;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The convertView argument is overwritten, so only a view stored in viewMap for this same
		// position can be reused.
		convertView=viewMap.get(position);
		ListItemHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dyn_groupcatalogitem, null);
			holder = new ListItemHolder();
			holder.mImg_left = (RemoteImageView) convertView
					.findViewById(R.id.dyn_groupcatalog_img);
			holder.mTextView1 = (TextView) convertView
					.findViewById(R.id.dyn_groupcatalog_tv_title);
			holder.mTextView2 = (TextView) convertView
					.findViewById(R.id.dyn_groupcatalog_tv_content);
			holder.tv_hidden = (TextView) convertView
					.findViewById(R.id.dyn_groupcatalog_hidden);
			holder.lay_back=(LinearLayout) convertView.findViewById(R.id.dyn_groupcatalog_lay);
			convertView.setTag(holder);

			// A null map leaves the new row with its layout defaults; a map without fid throws
			// NullPointerException at the toString call below.
			Map<?, ?> itemMap = mData.get(position);
			if (itemMap != null) {
				DynGroupCatalogReturnChildVo itemVo;
				// fid "0" marks a group header row, "1" a child row
				if ("0".equals(itemMap.get("fid").toString())) {
					FunctionPublic.setBackground(holder.lay_back, "1", "", itemMap.get("bgcolor").toString());
					holder.mImg_left.setVisibility(View.GONE);
					holder.mTextView2.setVisibility(View.GONE);
					holder.mTextView1.setPadding(5, 0, 0, 0);
					FunctionPublic.setTextStyle(holder.mTextView1, itemMap.get("groupName").toString(),
							pageItem.getGroupTextSize(), pageItem.getGroupTextColor(), pageItem.getGroupTextBold());
					// Alignment codes 1, 2 and 3 give left, centre and right; any other number
					// keeps the layout's own gravity.
					switch (FunctionPublic.str2int(pageItem.getGroupTextAlign())) {
					case 1:
						holder.mTextView1.setGravity(Gravity.LEFT);
						break;
					case 2:
						holder.mTextView1.setGravity(Gravity.CENTER);
						break;
					case 3:
						holder.mTextView1.setGravity(Gravity.RIGHT);
						break;
					}
				} else if ("1".equals(itemMap.get("fid"))) {
					itemVo = (DynGroupCatalogReturnChildVo) itemMap.get("child");
					if (itemVo != null) {
						FunctionPublic.setBackgroundWithSel(holder.lay_back,pageItem.getRowBgType(),
								pageItem.getRowBgPic(), pageItem.getRowBgColor1(), pageItem.getRowBgColor2(), position+"");
						FunctionPublic.setTextStyle(holder.mTextView1, itemVo.getText1(), pageItem.getText1Size(), pageItem.getText1Color(), pageItem.getText1Bold());
						FunctionPublic.setTextStyle(holder.mTextView2, itemVo.getText2(), pageItem.getText2Size(), pageItem.getText2Color(), pageItem.getText2Bold());
						// Row height goes through the hidden text view as the plain str2int value,
						// while the image sizes below are passed through scaleNumber.
						holder.tv_hidden.setHeight(FunctionPublic.str2int(pageItem.getRowHeight()));
						holder.mImg_left.getLayoutParams().width=FunctionPublic.scaleNumber(pageItem.getLeftImageWidth());
						holder.mImg_left.getLayoutParams().height=FunctionPublic.scaleNumber(pageItem.getLeftImageHeight());
						if (picFolder != null) {
							// The path joins picFolder, a separator and the image name, and is
							// resolved under the download resource directory.
							String filepath = HQCHApplication.getInstance().mDirGenerator
									.getFileResourcePath("download", picFolder
											+ File.separator + itemVo.getLeftPicURL());
							FunctionPublic.setBackgroundPicFromSD(filepath, holder.mImg_left);
						}else {
							holder.mImg_left.setImageUrl(itemVo.getLeftPicURL());
							holder.mImg_left.setDefaultImage(R.drawable.transport);
						}
					}
				}
			}
		} else {
			// A reused row comes back exactly as it was first filled; nothing from mData is bound
			// again on this path.
			holder = (ListItemHolder) convertView.getTag();
		}
		return convertView;
	}

	static class ListItemHolder {
		RemoteImageView mImg_left;
		TextView mTextView1;
		TextView mTextView2;
		TextView tv_hidden;
		LinearLayout lay_back;
	}
}
