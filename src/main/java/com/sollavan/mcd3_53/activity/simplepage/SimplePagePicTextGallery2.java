/*
 * Shows a page with a background, a Gallery of items fed by SimplePagePicTextGalleryAdapter, and a
 * title panel whose position and background come from the page data. getParsedVoClass names both
 * the container class and the item class. onTempVoCreate reads the container as pageVo and the
 * item list as itemList before building the views. The activity registers itself as the gallery's
 * selection listener, but both callbacks are empty, so selection changes do nothing here.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGallery2ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicTextGallery2Vo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.simple.SimplePagePicTextGalleryAdapter;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePagePicTextGallery2 extends BasePageActivity implements
		AdapterView.OnItemSelectedListener {
	private SimplePagePicTextGallery2Vo pageVo;
	private ArrayList<SimplePagePicTextGallery2ItemVo> itemList;
	private RelativeLayout totalRL;
	private FrameLayout galleryFL;
	private Gallery gallery;
	private LinearLayout outLL;
	private LinearLayout titleLL;
	private SimplePagePicTextGalleryAdapter galleryAdapter;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult voResult) {
		setContentView(R.layout.simplepage_pictextgallery2);
		pageVo = (SimplePagePicTextGallery2Vo) voResult.getPageVo();
		// A raw cast of the parsed item list. Its elements are expected to be
		// SimplePagePicTextGallery2ItemVo, as declared by getParsedVoClass.
		itemList = (ArrayList) voResult
				.getPageItemVoList();
		totalRL = (RelativeLayout) findViewById(R.id.simplepage_pictextgallery2_total_rl);
		FunctionPublic.setBackground(totalRL, pageVo.getBgType() + "",
				pageVo.getBgPic(), pageVo.getBgColor());

		galleryFL = (FrameLayout) findViewById(R.id.simplepage_pictextgallery2_fl);

		// Integer.parseInt throws NumberFormatException on null or non-numeric text, so each
		// spacing value must be a plain integer string such as "12".
		int galleryLeftSpace = Integer.parseInt(pageVo.getGalleryLeftSpace());
		int galleryRightSpace = Integer.parseInt(pageVo.getGalleryRightSpace());
		int galleryBottomSpace = Integer.parseInt(pageVo
				.getGalleryBottomSpace());
		// The top padding is fixed at 10 px; only the left, right and bottom padding come from the
		// page data.
		galleryFL.setPadding(galleryLeftSpace, 10, galleryRightSpace,
				galleryBottomSpace);

		gallery = (Gallery) findViewById(R.id.simplepage_pictextgallery2_gallery);
		galleryAdapter = new SimplePagePicTextGalleryAdapter(this, itemList);
		gallery.setAdapter(galleryAdapter);
		gallery.setOnItemSelectedListener(this);

		outLL = (LinearLayout) findViewById(R.id.simplepage_pictextgallery2_out_ll);
		int tvLeftSpace = Integer.parseInt(pageVo.getTextViewLeftSpace());
		int tvTopSpace = Integer.parseInt(pageVo.getTextViewTopSpace());
		int tvRightSpace = Integer.parseInt(pageVo.getTextViewRightSpace());
		int tvBottomSpace = Integer.parseInt(pageVo.getTextViewBottomSpace());
		// Positions the text area inside outLL using the four text-view spacings, which must also
		// parse as integers.
		outLL.setPadding(tvLeftSpace, tvTopSpace, tvRightSpace, tvBottomSpace);
		titleLL = (LinearLayout) findViewById(R.id.simplepage_pictextgallery2_title_ll);
		// This overload also takes the text background alpha, unlike the four-argument call used
		// for totalRL.
		FunctionPublic.setBackground(titleLL, pageVo.getTextBgType(),
				pageVo.getTextBgPic(), pageVo.getTextBgColor(),pageVo.getTextBgAlpha());
		Log.e("", "leftSpace = " + tvLeftSpace);

	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				// onTempVoCreate hands the item list straight to the gallery adapter, so each
				// parsed item has to be of this class.
				return SimplePagePicTextGallery2ItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicTextGallery2Vo.class;
			}
		};
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
