/*
 * Builds list rows whose content is assembled at run time: each row object gives a height and
 * background, and every row item whose row id matches is created as an image or text view and
 * added to the left, center or right container of the row. Touchable items carry their own item
 * object as a view tag and, on release, call goNextPage or goNextFunction depending on whether
 * their template id falls between 6000 and 6999. Images come from the inherited getCachedDrawable,
 * and a recycled row is emptied before it is rebuilt.
 */
package com.sollavan.mcd3_53.adapter.simple;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.imge.DrawableUtil;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

public class SimplePageCustomListAdapter extends TempBaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * One entry per list row; getCount returns its size.
	 */
	private ArrayList<SimplePageCustomListRowVo> rowList;
	/**
	 * Row items for all rows together; getView scans the whole list for each row and keeps those
	 * whose row id equals the row's id.
	 */
	private ArrayList<SimplePageCustomListRowItemVo> rowItemList;
	private Context context;
	/**
	 * Reused across loop iterations and getView calls, so the touch handlers read their item from
	 * the view tag instead of this field, which by then points at another item.
	 */
	private SimplePageCustomListRowItemVo rowItem;

	/**
	 * Only the containers are held, since their children are rebuilt on every bind.
	 */
	static class ListItemHolder {
		LinearLayout mBG;
		LinearLayout mLeft;
		LinearLayout mCenter;
		LinearLayout mRight;
	}

	public SimplePageCustomListAdapter(Context context,
			ArrayList<SimplePageCustomListRowVo> rowList,
			ArrayList<SimplePageCustomListRowItemVo> rowItemList) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.rowList = rowList;
		this.rowItemList = rowItemList;
	}

	@Override
	public int getCount() {
		return rowList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not a row object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.simplepage_customlistitem,
					null);
			holder = new ListItemHolder();
			holder.mBG = (LinearLayout) convertView
					.findViewById(R.id.simplePageCustomListItem_BG);
			holder.mLeft = (LinearLayout) convertView
					.findViewById(R.id.simplePageCustomListItem_Left);
			holder.mCenter = (LinearLayout) convertView
					.findViewById(R.id.simplePageCustomListItem_Center);
			holder.mRight = (LinearLayout) convertView
					.findViewById(R.id.simplePageCustomListItem_Right);

			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
			// Children and background from the row shown before must be cleared, or the new row's
			// items would be appended after the old ones.
			holder.mLeft.removeAllViews();
			holder.mCenter.removeAllViews();
			holder.mRight.removeAllViews();
			holder.mBG.setBackgroundResource(0);
		}

		final SimplePageCustomListRowVo row = rowList.get(position);
		if (row != null) {
			RelativeLayout.LayoutParams lp;
			// One params object is shared by the background and the three containers, so all of
			// them take the full width and the row's scaled height.
			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					FunctionPublic.scaleNumber(row.getAndroidRowHeight()));
			holder.mBG.setLayoutParams(lp);
			holder.mLeft.setLayoutParams(lp);
			holder.mCenter.setLayoutParams(lp);
			holder.mRight.setLayoutParams(lp);
			FunctionPublic.setBackground(holder.mBG, row.getBgType(),
					row.getBgPic(), row.getBgColor());

			for (int i = 0; i < rowItemList.size(); i++) {
				rowItem = rowItemList.get(i);
				// 判断是否为下一级模板
				final boolean nextFunc;
				// Template ids from 6000 up to 6999 mark a next-level function: 6500 leads to
				// goNextFunction, while 5000 or 7000 lead to goNextPage. The flag is a final
				// local, so each touch handler captures the value for its own item.
				if (rowItem.getnTemplateid() < 7000
						&& rowItem.getnTemplateid() >= 6000)
					nextFunc = true;
				else
					nextFunc = false;

				if (!row.getId().equals(rowItem.getRowId()))
					continue;
				// Item type 0 is an image and needs a non-null picture name; an empty name leaves
				// the normal drawable null and the measured size at 0 by 0.
				if (rowItem.getItemType() == 0 && rowItem.getPic() != null) {
					final ImageView mImageView = new ImageView(context);
					String normalPath = rowItem.getPic();
					Drawable normalDrawable = null;
					int bmpwidth = 0, bmpheight = 0;
					if (!"".equals(normalPath)) {
						normalDrawable = getCachedDrawable(normalPath);
						if (normalDrawable != null) {
							bmpwidth = normalDrawable.getIntrinsicWidth();
							bmpheight = normalDrawable.getIntrinsicHeight();
						}
					} 
					String pressPath = rowItem.getPressPic();
					Drawable pressDrawable = null;
					if (!"".equals(pressPath)) {
						pressDrawable = getCachedDrawable(pressPath);
					}

					int scaleWidth, scaleHeight;
					// An image taller than the unscaled row height is shrunk to it with its aspect
					// ratio kept: a 200 by 120 image in a row of 60 gets width 60 * 200 / 120 =
					// 100, then 100 and 60 both go through scaleNumber. Shorter images keep their
					// own size through WRAP_CONTENT.
					if (bmpheight > FunctionPublic.str2int(row
							.getAndroidRowHeight())) {
						// Multiplying before dividing keeps integer precision that bmpwidth /
						// bmpheight alone would truncate.
						scaleWidth = FunctionPublic.str2int(row
								.getAndroidRowHeight())
								* bmpwidth
								/ bmpheight;
						scaleWidth = FunctionPublic.scaleNumber(scaleWidth
								+ "");
						scaleHeight = FunctionPublic.scaleNumber(row
								.getAndroidRowHeight());
					} else {
						scaleWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
						scaleHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
					}
					//设置按钮的selected状态颜色
					Drawable bg = DrawableUtil.generateDrawableBG(normalDrawable,pressDrawable, pressDrawable);
					mImageView.setImageDrawable(bg);
					LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(scaleWidth,
							scaleHeight);

					// Only items with a nonzero template id respond to touch; the others are shown
					// without a handler.
					if(rowItem.getnTemplateid() != 0){
						mImageView.setTag(rowItem);
						mImageView.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								boolean ret = false;
								switch (event.getAction()) {
								// A press tints the image through BT_SELECTED; cancel and release
								// clear the filter, and only release navigates.
								case MotionEvent.ACTION_DOWN:
									mImageView
											.getDrawable()
											.setColorFilter(
													new ColorMatrixColorFilter(
															BT_SELECTED));
									ret = true;
									break;
								case MotionEvent.ACTION_MOVE:
									break;
								case MotionEvent.ACTION_CANCEL:
									mImageView.getDrawable().clearColorFilter();
									ret = true;
									break;
								case MotionEvent.ACTION_UP:
									SimplePageCustomListRowItemVo tagItem = (SimplePageCustomListRowItemVo) v
											.getTag();
									mImageView.getDrawable().clearColorFilter();
									if (nextFunc == false) {
										goNextPage(
												tagItem.getnTemplateid(),
												tagItem.getnPageid(),
												true, tagItem.getId());
									} else {
										System.out.println("gonext 0");
										System.out
												.println("getnTemplateid:"
														+ tagItem
																.getnTemplateid());
										System.out.println("getnPageid:"
												+ tagItem.getnPageid());
										goNextFunction(
												tagItem.getnTemplateid(),
												tagItem.getnPageid());
									}
									ret = true;
								}
								return ret;
							}
						});
					}
					// Align types 0, 1 and 2 pick the left, center and right container; any other
					// value leaves the view out of the row.
					switch (rowItem.getAlignType()) {
					case 0:
						holder.mLeft.addView(mImageView,childParams);
						break;
					case 1:
						holder.mCenter.addView(mImageView, childParams);
						break;
					case 2:
						holder.mRight.addView(mImageView,childParams);
						break;
					}
				}

				// Item type 1 is a text item with a non-null first text; an item can match at most
				// one of the two types.
				if (rowItem.getItemType() == 1
						&& rowItem.getText1Content() != null) {
					final TextView mTextView = new TextView(context);
					mTextView.setGravity(Gravity.CENTER_VERTICAL);
					mTextView.setText(rowItem.getText1Content());
					FunctionPublic.setTextStyle(mTextView,
							rowItem.getText1Content(),
							rowItem.getText1Size() + "",
							rowItem.getText1Color(), "");
					int textWidth = 0;
					// A width of 0 wraps the text, -1 fills the parent, and any other value is a
					// length passed through scaleNumber.
					switch (rowItem.getText1Width()) {
					case 0:
						textWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
						break;
					case -1:
						textWidth = LinearLayout.LayoutParams.FILL_PARENT;
						break;
					default:
						textWidth = FunctionPublic
								.scaleNumber((rowItem.getText1Width() + ""));
						break;
					}
					// Both sides of the test require a positive template id, so every text item
					// with one gets a handler, and nextFunc only picks the target on release.
					if ((nextFunc == false && rowItem.getnTemplateid() > 0)
							|| (nextFunc == true && rowItem.getnTemplateid() > 0)) {
						mTextView.setTag(rowItem);
						mTextView
								.setOnTouchListener(new View.OnTouchListener() {

									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										boolean ret = false;
										switch (event.getAction()) {
										// A press shows the white drawable behind the text; cancel
										// and release reset the background to none.
										case MotionEvent.ACTION_DOWN:
											v
													.setBackgroundResource(R.drawable.white);
											ret = true;
											break;
										case MotionEvent.ACTION_MOVE:
											break;
										case MotionEvent.ACTION_CANCEL:
											v.setBackgroundResource(0);
											ret = true;
											break;
										case MotionEvent.ACTION_UP:
											v.setBackgroundResource(0);
											SimplePageCustomListRowItemVo tagItem = (SimplePageCustomListRowItemVo) v
													.getTag();
											if (nextFunc == false) {
												goNextPage(
														tagItem.getnTemplateid(),
														tagItem.getnPageid(),
														true, tagItem.getId());
											} else {
												goNextFunction(
														tagItem.getnTemplateid(),
														tagItem.getnPageid());
											}
											ret = true;
											break;
										}
										return ret;
									}

								});
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					switch (rowItem.getAlignType()) {
					case 0:
						holder.mLeft.addView(mTextView,params);
						break;
					case 1:
						holder.mCenter.addView(mTextView,params);
						break;
					case 2:
						holder.mRight.addView(mTextView,params);
						break;
					}
				}
			}
		}
		return convertView;
	}

	public void onTouchEvent(MotionEvent event) {
	}

	/**
	 * A 4x5 color matrix in row-major order; its last column adds 50 to red, green and blue,
	 * lightening a pressed image while leaving alpha unchanged.
	 */
	public final float[] BT_SELECTED = new float[] {
		1, 0, 0, 0, 50, 
		0, 1, 0, 0, 50,
		0, 0, 1, 0, 50,  
		0, 0, 0, 1, 0 
	};
	/**
	 * Identity matrix, which leaves every color as it is.
	 */
	public final float[] BT_NOT_SELECTED = new float[] {
		1, 0, 0, 0, 0, 
		0, 1, 0, 0, 0,
		0, 0, 1, 0, 0, 
		0, 0, 0, 1, 0 
	};
}
