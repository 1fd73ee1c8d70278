/*
 * Lays a flat list of grid entries out as list rows of columns cells each, so a list view can show
 * a grid. The constructor derives the column count, the spacing and a per-cell image width from
 * the page settings and the screen width. getCount turns the item count into a row count. getView
 * builds each row's cells in code once and keeps them in a holder indexed by column. On every call
 * it fills the cells for that row's slice of the list and hides the rest, and a click on a cell
 * hands its content id to the inherited goNext.
 */
package com.sollavan.mcd3_53.adapter.dyn;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.ScaleAnima;
import com.sollavan.mcd.vo.dyn.DynNineGridVo;
import com.sollavan.mcd.vo.dynreturn.DynNineGridReturnVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.adapter.simple.TempBaseAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A grid shown as a list. Each list row holds columns cells, and each cell shows one
 * DynNineGridReturnVo.
 */
public class DynNineGridAdapter extends TempBaseAdapter {
	private Context mContext;
	private LinkedList<DynNineGridReturnVo> mItems;
	private DynNineGridVo mPageVo;
	/**
	 * Parsed from pageColumns and must come out positive, because the constructor divides by it.
	 */
	private int columns=0;
	private int columnSpace=0;
	/**
	 * Pixel width for each cell's image; it is not applied when it works out to zero or less.
	 */
	private int itemWidth=0;
	
	public DynNineGridAdapter(Context mContext,DynNineGridVo pageVo, LinkedList<DynNineGridReturnVo> itemVoLinklist) {
		this.mItems = itemVoLinklist;
		this.mContext = mContext;
		this.mPageVo = pageVo;
		columns=FunctionPublic.str2int(mPageVo.getPageColumns());
		columnSpace=FunctionPublic.scaleNumber(mPageVo.getColumnSpace());
		// Screen width minus both side margins and the gaps between columns, split evenly: a 720
		// px screen, scaled margin 10, 3 columns and spacing 15 give (720-20-30)/3 = 223, with
		// integer division dropping the remainder.
		itemWidth=(HQCHApplication.screenWidth-FunctionPublic.scaleNumber(mPageVo.getMarginSpace())*2-(columns-1)*columnSpace)/columns;
	}

	// one row per group of columns items
	@Override
	public int getCount() {
		// Ceiling division of items by columns, parsed again on each call: 7 items in 3 columns
		// give (7+3-1)/3 = 3 rows, and 6 items give 8/3 = 2.
		return (mItems.size()+FunctionPublic.str2int(mPageVo.getPageColumns())-1)/FunctionPublic.str2int(mPageVo.getPageColumns());
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			holder =new ListItemHolder();
			holder.layoutOut=new LinearLayout(mContext);
			holder.layoutOut.setOrientation(LinearLayout.HORIZONTAL);
			holder.layoutOut.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams pout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			// Half the row space goes above each row and half below, so two neighbouring rows add
			// up to one full row space; for example a scaled 20 gives 10 and 10.
			holder.layoutOut.setPadding(FunctionPublic.scaleNumber(mPageVo.getMarginSpace()),
					FunctionPublic.scaleNumber(mPageVo.getRowSpace())/2,
					FunctionPublic.scaleNumber(mPageVo.getMarginSpace()),
					FunctionPublic.scaleNumber(mPageVo.getRowSpace())/2);
			
			holder.layCell=new LinearLayout(mContext);
			holder.layCell.setOrientation(LinearLayout.HORIZONTAL);
			// One inflated cell per column, each with weight 1 so the cells share the row width
			// equally; their views are added to the holder lists in column order for binding.
			for (int i=0;i<columns;i++) {
				View child=LayoutInflater.from(mContext).inflate(R.layout.dyn_ninegrid_item, null);

				TextView textTv=(TextView)child.findViewById(R.id.dyn_ninegrid_item_text_tv);
				RemoteImageView itemImageIv=(RemoteImageView)child.findViewById(R.id.dyn_ninegrid_item_image_iv);
				FunctionPublic.setBackground(textTv, mPageVo.getTextBgType(), mPageVo.getTextBgPic(), mPageVo.getTextBgColor());
				
				LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				p.gravity=Gravity.CENTER;
				p.weight=1;
				if (itemWidth>0) {
					itemImageIv.getLayoutParams().width=itemWidth;
					itemImageIv.getLayoutParams().height=FunctionPublic.scaleNumber(mPageVo.getItemHeight());
				}
				// Set as background, the default picture stays behind whatever image is loaded
				// later.
				itemImageIv.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(mPageVo.getDefaultPic()));
				
				holder.layCell.addView(child,p);
				itemImageIv.setOnTouchListener(new ScaleAnima());
				holder.itemImageIv.add(itemImageIv);
				holder.textTv.add(textTv);
			}
			holder.layoutOut.addView(holder.layCell,pout);
			convertView = holder.layoutOut;
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		int itemNum;
		// Full rows fill columns cells and the last row gets the remainder. For example, 7 items in
		// 3 columns at row 2: 3*2+3 = 9 is not below 7, so 7-6 = 1 cell.
		if (columns*position+columns<mItems.size()) {
			itemNum=columns;
		}else {
			itemNum=mItems.size()-columns*position;
		}
		for (int i = 0; i < columns; i++) {
			if (i < itemNum) {
				DynNineGridReturnVo itemVo = mItems.get(columns * position + i);
				holder.textTv.get(i).setVisibility(View.VISIBLE);
				holder.itemImageIv.get(i).setVisibility(View.VISIBLE);
				// A text size of zero hides the cell's text, with zero height so it takes no room.
				if (FunctionPublic.str2int(mPageVo.getText1Size())==0) {
					holder.textTv.get(i).setVisibility(View.GONE);
					holder.textTv.get(i).setHeight(0);
				}else {
					FunctionPublic.setTextStyle(holder.textTv.get(i), itemVo.getText1(), 
							mPageVo.getText1Size(), mPageVo.getText1Color(), mPageVo.getText1Bold());
				}
				
				// Only a non-empty URL loads an image. The default picture set as background stays
				// behind it, and shows when a cell without a URL makes its earlier image transparent.
				if (holder.itemImageIv!=null && holder.itemImageIv.size()>0 && !"".equals(itemVo.getLeftPicUrl())
						&& itemVo.getLeftPicUrl()!=null) {
					holder.itemImageIv.get(i).setAlpha(255);
					holder.itemImageIv.get(i).setImageUrl(itemVo.getLeftPicUrl());
				} else {
					holder.itemImageIv.get(i).setAlpha(0);
				}
				// New listeners are set on each bind, so a recycled cell opens the entry it now
				// shows.
				holder.itemImageIv.get(i).setOnClickListener(new MyOnClick(itemVo));
				holder.textTv.get(i).setOnClickListener(new MyOnClick(itemVo));
			} else {
				// INVISIBLE rather than GONE keeps the empty cells of a short last row in their
				// space, so the remaining cells stay under their columns.
				holder.textTv.get(i).setVisibility(View.INVISIBLE);
				holder.itemImageIv.get(i).setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	class ListItemHolder {
		LinearLayout layCell;
		LinearLayout layoutOut;
		ArrayList<RemoteImageView> itemImageIv=new ArrayList<RemoteImageView>();
		ArrayList<TextView> textTv=new ArrayList<TextView>();
	}
	private class MyOnClick implements View.OnClickListener {
		private DynNineGridReturnVo vo;
		public MyOnClick(DynNineGridReturnVo vo) {
			this.vo=vo;
		}
		@Override
		public void onClick(View v) {
			// Opens the target given by this grid's template and page ids for the clicked entry's
			// content id.
			goNext(mPageVo.getnTemplateid(), mPageVo.getnPageid(), true, vo.getContentId());
		}
	}
}
