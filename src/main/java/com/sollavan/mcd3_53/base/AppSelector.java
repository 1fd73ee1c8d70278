/*
 * Lets the user pick one installed client from a cover-flow gallery and opens Main for it. Client
 * rows are read from the apps table on a background loader; an empty result shows a failure
 * message instead. Only clients whose capture image exists under the mcd3 directory enter the
 * gallery. Selecting an entry updates the icon, name and introduction, and clicking one starts
 * Main with that client's flag.
 */
package com.sollavan.mcd3_53.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.db.AppItemsDB;
import com.sollavan.mcd.vo.simplepage.AppItem;
import com.sollavan.mcd.widget.GalleryFlow;
import com.sollavan.mcd.widget.ImageAdapter;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.Main;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.network.AppItemsLoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppSelector extends Activity {
	protected static final String TAG = "AppSelector";
	GalleryFlow mGalleryFlow;
	ImageView mIcon;
	TextView mAppName;
	TextView mIntroduction;
	List<AppItem> mAppItems;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simplepage_clientappselector);
		mGalleryFlow = (GalleryFlow) findViewById(R.id.app_gallery);
		mIcon = (ImageView) findViewById(R.id.app_icon);
		mIntroduction = (TextView) findViewById(R.id.app_introduction);
		mAppName = (TextView) findViewById(R.id.app_name);
		// 从apps表读取客户端列表，读完后显示
		new AppItemsLoadingDialog(this, getString(R.string.app_items_loading), getString(R.string.app_items_none)) {
			@Override
			protected List<AppItem> doInBackground(Void... params) {
				return new AppItemsDB(mActivity).queryAllAppItems();
			}

			public void doStuffWithResult(List<AppItem> result) {
				// initAppInfo要求列表不为空
				if (result.isEmpty()) {
					showFailMsg();
					return;
				}
				// initAppInfo only appends to mAppItems, so the list is created fresh here, right
				// before it is filled.
				mAppItems = new ArrayList<AppItem>();
				initAppInfo(result);
			}
		}.execute();
	}

	/**
	 * The gallery gets only captures that exist under the mcd3 directory, so gallery positions may
	 * not match indexes in result; mAppItems gets the same entries, in gallery order. Result must
	 * not be empty, or get(0) throws.
	 */
	private void initAppInfo(List<AppItem> result) {
		
		List<String> capturePaths = new ArrayList<String>();
		for (Iterator<AppItem> iterator = result.iterator(); iterator.hasNext();) {
			AppItem item = iterator.next();
			String fCapturePath = HQCHApplication.getInstance().getMcd3Dir()
					+ File.separator + item.getfCapture();
			File fcapture = new File(fCapturePath);
			// Example: with three rows where only the first and third captures exist, the gallery
			// has two entries, and gallery position 1 maps to mAppItems index 1, the third row.
			if (fcapture.exists()) {
				capturePaths.add(fCapturePath);
				mAppItems.add(item);
			}
		}
		ImageAdapter imageAdapter = new ImageAdapter(this, capturePaths);
		mGalleryFlow.setAdapter(imageAdapter);
		// The header starts from the first database row even if its capture was missing, so it may
		// differ from the gallery's first entry until a selection event fires.
		mIcon
				.setImageDrawable(HQCHApplication.getInstance()
						.getCachedDrawable(result.get(0).getClientIcon()));
		mAppName.setText(result.get(0).getClientName());
		mIntroduction.setText(result.get(0).getClientInfo());
		mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mIcon
						.setImageDrawable(HQCHApplication.getInstance()
								.getCachedDrawable(
										mAppItems.get(position).getClientIcon()));
				mAppName.setText(mAppItems.get(position).getClientName());
				mIntroduction.setText(mAppItems.get(position).getClientInfo());
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		mGalleryFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(AppSelector.this, Main.class);
				// The chosen client's flag travels to Main under the extra key "flag".
				intent.putExtra("flag", mAppItems.get(position).getClientFlag());
				startActivity(intent);
			}
		});
	}
}
