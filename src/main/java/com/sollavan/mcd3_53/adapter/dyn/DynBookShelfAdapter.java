/*
 * Lays out a shelf-style grid inside a list: list row p shows items p*columns through
 * p*columns+columns-1. The constructor reads the column count and spacings from the page settings
 * and derives one cell width from the screen width. getView builds a row and its cells once, keeps
 * it through the holder, then on every call binds the items for that row and hides cells that have
 * none. Clicking a cell's image or text calls goNext from the base adapter with the page's
 * template and page ids and the item's content id.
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
import com.sollavan.mcd.vo.dyn.DynBookShelfVo;
import com.sollavan.mcd.vo.dynreturn.DynBookShelfReturnVo;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.adapter.simple.TempBaseAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Each list row is one shelf that holds up to columns items side by side. The row is built in code,
 * and one cell per column is inflated from a layout.
 */
public class DynBookShelfAdapter extends TempBaseAdapter {
	private LinkedList<DynBookShelfReturnVo> mItems;
	private DynBookShelfVo mPageVo;
	private Context mContext;
	private int columns = 0;
	private int columnSpace = 0;
	private int itemWidth = 0;
	    
    public DynBookShelfAdapter(Context context, DynBookShelfVo pageVo, LinkedList<DynBookShelfReturnVo> itemVoLinklist) {
    	this.mItems = itemVoLinklist;
        this.mContext = context;
        mPageVo = pageVo;
        
        // columns must be positive, since it divides in both the cell width and the row count
        // formulas.
        columns = FunctionPublic.str2int(mPageVo.getPageColumns());
        columnSpace = FunctionPublic.scaleNumber(mPageVo.getColumnSpace());
        // Cell width = (screen width - 2*margin - (columns-1)*column space)/columns; e.g. width
        // 720, scaled margin 20, 3 columns and space 10 give (720-40-20)/3 = 220 pixels.
        itemWidth = (HQCHApplication.screenWidth - FunctionPublic.scaleNumber(mPageVo.getMarginSpace()) *2 - (columns - 1)*columnSpace)/columns;
    }
    
    @Override
    public int getCount() {
    	// Ceiling division of the item count by columns: 7 items in 3 columns gives (7+3-1)/3 = 3
    	// rows. At least 4 rows are always reported; rows past the data show only the row
    	// background with every cell invisible.
    	int count = (mItems.size()+FunctionPublic.str2int(mPageVo.getPageColumns())-1)/(FunctionPublic.str2int(mPageVo.getPageColumns()));
    	if(count < 4){
    		count = 4;
    	}
    	return count;
    }

    @Override
    public Object getItem(int position) {
        // getItem indexes mItems by the given position directly, while getView treats positions as
        // row indexes.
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
        	holder = new ListItemHolder();
        	holder.layoutOut = new LinearLayout(mContext);
        	holder.layoutOut.setOrientation(LinearLayout.HORIZONTAL);
        	holder.layoutOut.setGravity(Gravity.CENTER);
        	LinearLayout.LayoutParams pout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
        	
        	// Left and right padding use the margin that the cell width formula subtracts twice;
        	// top uses the item top space and bottom the row space.
        	holder.layoutOut.setPadding(FunctionPublic.scaleNumber(mPageVo.getMarginSpace())
        			, FunctionPublic.scaleNumber(mPageVo.getItemTopSapce())
        			, FunctionPublic.scaleNumber(mPageVo.getMarginSpace())
        			, FunctionPublic.scaleNumber(mPageVo.getRowSpace()));

        	//设置背景
        	FunctionPublic.setBackground(holder.layoutOut, mPageVo.getRowBgType(), mPageVo.getRowBgPic(), mPageVo.getRowBgColor());
        		
        	
        	holder.layCell = new LinearLayout(mContext);
        	holder.layCell.setOrientation(LinearLayout.HORIZONTAL);
        	// Cells are appended in column order, so index i in textTv and itemImageIv always
        	// refers to column i; weight 1 makes the cells share the row width.
        	for(int i = 0; i < columns ; i++) {
        		View child = LayoutInflater.from(mContext).inflate(  
        				R.layout.dyn_bookshelf_item, null);  
        		TextView textTv = (TextView)child.findViewById(R.id.dyn_bookshelf_item_text_tv);
        		RemoteImageView itemImageIv = (RemoteImageView)child.findViewById(R.id.dyn_bookshelf_item_image_iv);
        		FunctionPublic.setBackground(textTv, mPageVo.getTextBgType(), mPageVo.getTextBgPic(), mPageVo.getTextBgColor());
        		// The page's alpha value is used as is on the caption background drawable, where 0
        		// is fully transparent and 255 opaque.
        		textTv.getBackground().setAlpha(FunctionPublic.str2int(mPageVo.getTextBgAlpha()));
	            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.WRAP_CONTENT,
	                    LinearLayout.LayoutParams.WRAP_CONTENT); 
	            p.gravity = Gravity.CENTER;
	            p.weight = 1;//比重，决定所占面积    
	            //设置image的宽高
	            if(itemWidth > 0){
	            	itemImageIv.getLayoutParams().width = itemWidth;
	            	textTv.setWidth(itemWidth);
	            	int height = (itemWidth*FunctionPublic.str2int(mPageVo.getItemHeight()))/FunctionPublic.str2int(mPageVo.getItemWidth());
	            	itemImageIv.getLayoutParams().height = height;
	            } 
	            //设置默认图片
	            itemImageIv.setBackgroundDrawable(HQCHApplication.getInstance().getCachedDrawable(mPageVo.getDefaultPic()));
	            holder.layCell.addView(child, p); 
	            holder.itemImageIv.add(itemImageIv);
	            holder.textTv.add(textTv);
	            
	            //添加动画
	            itemImageIv.setOnTouchListener(new ScaleAnima());
	       } 

       	holder.layoutOut.addView(holder.layCell, pout);
    
        convertView = holder.layoutOut;
        convertView.setTag(holder);
        } else {
        	holder = (ListItemHolder) convertView.getTag();
        }
        
        int itemNum;
        // itemNum counts the cells of this row that hold items. With 7 items and 3 columns, row 1
        // gives 6 < 7, so 3; row 2 gives 9 >= 7, so 7-6 = 1. Past the data it is zero or negative
        // and every cell is hidden.
        if(columns*position+columns < mItems.size()) {
        	itemNum = columns;
        } else {
        	itemNum = mItems.size() - columns*position;
        }
        for(int i = 0; i < columns; i++) {
        	if(i < itemNum) {
        		DynBookShelfReturnVo itemVo = mItems.get(columns*position+i);
        		// Visibility is restored here because a recycled row may have hidden these cells
        		// for a shorter row.
        		holder.textTv.get(i).setVisibility(View.VISIBLE);
        		holder.itemImageIv.get(i).setVisibility(View.VISIBLE);
        		
        		// A text size that str2int turns into 0 hides the caption; otherwise the
        		// five-argument setTextStyle receives the caption text along with its style.
        		if(FunctionPublic.str2int(mPageVo.getText1Size()) == 0){
        			holder.textTv.get(i).setVisibility(View.GONE);
        		}else{
        			FunctionPublic.setTextStyle(holder.textTv.get(i), itemVo.getText1(), mPageVo.getText1Size(), mPageVo.getText1Color(), mPageVo.getText1Bold());
        		}
        		
        		if(holder.itemImageIv != null && holder.itemImageIv.size() > 0) {
        			// With a null or empty url the image the view showed before is made transparent,
        			// so the default picture behind it shows; the view keeps it for a later bind.
        			if(!"".equals(itemVo.getPicUrl()) && itemVo.getPicUrl() != null){
            			holder.itemImageIv.get(i).setAlpha(255);
            			holder.itemImageIv.get(i).setImageUrl(itemVo.getPicUrl());
            		} else {
            			holder.itemImageIv.get(i).setAlpha(0);
            		}
        		}
        		        		
				// New listeners on every bind make a recycled cell open the item it currently
				// shows.
				holder.itemImageIv.get(i).setOnClickListener(new MyOnClick(itemVo));
				holder.textTv.get(i).setOnClickListener(new MyOnClick(itemVo));
        	} else {
        		// INVISIBLE rather than GONE keeps empty cells in their weighted space, so a short
        		// last row stays aligned with full rows.
        		holder.textTv.get(i).setVisibility(View.INVISIBLE);
        		holder.itemImageIv.get(i).setVisibility(View.INVISIBLE);
        	}
        }
        
        return convertView;
    }

    // ItemHolder类
    static class ListItemHolder {
    	LinearLayout layoutOut;
    	
        LinearLayout layCell;
        /**
         * Both lists hold exactly one entry per column, filled when the row is built.
         */
        ArrayList<RemoteImageView> itemImageIv = new ArrayList<RemoteImageView>();
        ArrayList<TextView> textTv = new ArrayList<TextView>();
    }
    
    /**
     * An inner class, so it reads mPageVo and calls goNext on the enclosing adapter; each instance
     * is bound to one item.
     */
    class MyOnClick implements View.OnClickListener {
    	private DynBookShelfReturnVo vo;
    	public MyOnClick(DynBookShelfReturnVo vo) {
    		this.vo = vo;
    	}
		@Override
		public void onClick(View v) {
			goNext(mPageVo.getnTemplateid(), mPageVo.getnPageid(), true, vo.getContentId());
		}
    }
}
