/*
 * Shows the page's item images in a swipeable Gallery, such as a sequence of intro images. On
 * creation, if jsonContent is null and the stored new flag is not "0", it jumps straight to the
 * next page before building the gallery. Tapping the last image either goes back a page (when
 * jsonContent is set) or marks the flag "1" and moves on when the page's nFlag allows it.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNewItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageNewVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageNew extends BasePageActivity {
	private Context context = this;
	private SimplePageNewVo pageVo;
	private ArrayList<SimplePageNewItemVo> itemVoList;
	private Gallery gallery;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepage_new);
		pageVo = (SimplePageNewVo) result.getPageVo();
		itemVoList = (ArrayList<SimplePageNewItemVo>) result.getPageItemVoList();

		// Example: with jsonContent null and a stored flag of "1", goNext runs immediately; with a
		// flag of "0", only the gallery is shown.
		if(jsonContent==null && !"0".equals(HQCHApplication.mHelper.getNewFlag())){
			goNext(pageVo.getnTemplateid(), pageVo.getnPageid(), true, null);
		}
		initWidget();
	}

	private void initWidget(){
		LinearLayout linLay = (LinearLayout) findViewById(R.id.simplepage_new_linlay);
		FunctionPublic.setBackground(linLay, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		gallery = (Gallery) findViewById(R.id.simplepage_new_gallery);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the last image reacts to taps. With 3 items that is position 2; with an
				// empty list the target is -1, so no tap matches.
				if (position == itemVoList.size() -1){
					if(jsonContent!=null){//查看启动图片的最后一张图
						HQCHApplication.mainActivity.pageGroup.pageBack();
					}else{
						// Storing "1" means later launches with jsonContent null take the early
						// goNext branch in onTempVoCreate.
						HQCHApplication.mHelper.updateNewFlag("1");
						if ("1".equals(pageVo.getnFlag())) {
							goNext(pageVo.getnTemplateid(),pageVo.getnPageid(), true, null);
						}
					}
				}
			}
		});
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageNewItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageNewVo.class;
			}
		};
	}

	/**
	 * Adapter over itemVoList: its count is the list size, and both the item and the id are just
	 * the position.
	 */
	private class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context context) {
			this.context = context;
		}

		public int getCount() {
			return itemVoList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds a new full-size ImageView on every call, ignoring convertView, and fills it with
		 * the cached drawable for that item's pic.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(context);
			i.setImageDrawable(FunctionPublic.getCachedDrawable(itemVoList.get(position).getPic()));
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);
			i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT));
			return i;
		}
	}
}
