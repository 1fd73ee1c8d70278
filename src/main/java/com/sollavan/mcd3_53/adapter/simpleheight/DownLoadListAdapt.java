/*
 * Backs the magazine download list: each row shows a DownloadInfo's title, subtitle, content text,
 * a cover image from local storage and a status icon. Rows whose state is not 1 also get a
 * progress bar, a percentage and start and pause buttons. Each bound row's root layout is
 * registered in the caller's layouts map under the item's url. Button clicks go back to the
 * HMagazineDownload activity as resume, pause or delete calls, and the start and pause buttons
 * swap visibility directly in the row.
 */
package com.sollavan.mcd3_53.adapter.simpleheight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.simpleheight.HMagazineDownloadVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.simpleheight.HMagazineDownload;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 下载列表适配器
 * 
 */
public class DownLoadListAdapt extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<DownloadInfo> itemList;// 列表数组
	private HMagazineDownloadVo pageVo;
	private Context context;
	private HMagazineDownload act;// 页面对象
	/**
	 * Shared with the caller; getView keeps each row root view in it at most once, keyed by the
	 * url that row currently shows.
	 */
	private Map<String, LinearLayout> layouts; // 分组所有行
	/**
	 * View holder stored on each inflated row's tag.
	 */
	static class ListItemHolder {
		LinearLayout lay_root, lay_down;
		TextView tv_title, tv_content, tv_release, tv_hidden, tv_progress;
		FrameLayout fra_img;
		ImageView img_left, img_state;
		Button btn_start, btn_pause, btn_delete;
		ProgressBar progress;
	}
	/**
	 * 提供数据集
	 * 
	 * @param context
	 * @param itemList
	 * @param layouts
	 * @param act
	 * @param pageVo
	 */
	public DownLoadListAdapt(Context context, List<DownloadInfo> itemList, Map<String, LinearLayout> layouts, HMagazineDownload act, HMagazineDownloadVo pageVo) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
		this.act = act;
		this.layouts = layouts;
		this.pageVo = pageVo;
		this.context = context;
	}
	public int getCount() {
		return itemList.size();
	}
	public Object getItem(int i) {
		return itemList.get(i);
	}
	public long getItemId(int i) {
		return i;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.h_magazinedownload_item, null);
			holder = new ListItemHolder();
			holder.lay_root = (LinearLayout) convertView.findViewById(R.id.dyn_hmagazinedownload_item_lin_root);
			holder.tv_title = (TextView) convertView.findViewById(R.id.dyn_hmagazinedownload_item_tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.dyn_hmagazinedownload_item_tv_content);
			holder.tv_release = (TextView) convertView.findViewById(R.id.dyn_hmagazinedownload_item_tv_release);
			holder.fra_img = (FrameLayout) convertView.findViewById(R.id.dyn_hmagazinedownload_item_fra);
			holder.img_left = (ImageView) convertView.findViewById(R.id.dyn_hmagazinedownload_item_img);
			holder.img_state = (ImageView) convertView.findViewById(R.id.dyn_hmagazinedownload_item_img_state);
			holder.lay_down = (LinearLayout) convertView.findViewById(R.id.dyn_hmagazinedownload_item_lay_download);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.dyn_hmagazinedownload_item_progressbar);
			holder.tv_progress = (TextView) convertView.findViewById(R.id.dyn_hmagazinedownload_item_tv_pro);
			holder.btn_start = (Button) convertView.findViewById(R.id.dyn_hmagazinedownload_item_btn_start);
			holder.btn_pause = (Button) convertView.findViewById(R.id.dyn_hmagazinedownload_item_btn_pause);
			holder.btn_delete = (Button) convertView.findViewById(R.id.dyn_hmagazinedownload_item_btn_delete);
			ButtonColorFilter.setButtonFocusChanged(holder.btn_delete);
			
			// Button backgrounds, text styles and the cover frame width depend only on page
			// settings, so they are set once at inflation.
			FunctionPublic.setBackground(pageVo.getContinuePic(), holder.btn_start);
			FunctionPublic.setBackground(pageVo.getPausePic(), holder.btn_pause);
			// 样式处理
			FunctionPublic.setTextStyle(holder.tv_title, pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
			FunctionPublic.setTextStyle(holder.tv_content, pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
			FunctionPublic.setTextStyle(holder.tv_release, pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
			holder.fra_img.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getCoverPicWidth());
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}

		DownloadInfo item = itemList.get(position);
		if (item != null) {
			holder.tv_title.setText(item.getTitle());
			holder.tv_content.setText(item.getSubTitle());
			holder.tv_release.setText(item.getContent());
			FunctionPublic.setBackgroundPicFromSD(item.getPicName(), holder.img_left, FunctionPublic.scaleNumber(pageVo.getCoverPicWidth()));
			if (item.isShow()) {
				holder.btn_delete.setVisibility(View.VISIBLE);
			} else {
				holder.btn_delete.setVisibility(View.GONE);
			}
			holder.btn_delete.setOnClickListener(new MyBtnOnclickListener(item, position));
			// 状态图标和下载区域
			if (item.getState() != 1) {
				// Any state other than 1 shows statusPic1 and the download area.
				FunctionPublic.setBackground(pageVo.getStatusPic1(), holder.img_state, pageVo.getStatusPicSize(), pageVo.getStatusPicSize());
				holder.lay_down.setVisibility(View.VISIBLE);
			} else if (item.getState() == 1 && item.getType() == 0) {
				// State 1 shows statusPic2 and hides the download area; types 0, 1 and 2 are
				// handled the same way.
				FunctionPublic.setBackground(pageVo.getStatusPic2(), holder.img_state, pageVo.getStatusPicSize(), pageVo.getStatusPicSize());
				holder.lay_down.setVisibility(View.GONE);
			} else if (item.getState() == 1 && (item.getType() == 1 || item.getType() == 2)) {
				FunctionPublic.setBackground(pageVo.getStatusPic2(), holder.img_state, pageVo.getStatusPicSize(), pageVo.getStatusPicSize());
				holder.lay_down.setVisibility(View.GONE);
			}
			// 装入分组列表; a reused row drops the url it showed before
			layouts.values().remove(holder.lay_root);
			// put also replaces any other row registered for the same url. Example: a row that
			// showed url A and is rebound to url B ends up mapped only under B.
			layouts.put(item.getUrl(), holder.lay_root);

			// Progress widgets are filled only for items whose state is not 1; for state 1 the
			// download area is hidden, so they are left as they are.
			if (item.getState() != 1) {
				FunctionPublic.setProgressBarStyle(holder.progress, pageVo.getPressBarPic(), pageVo.getPressBarHightPic());
				// The bar's maximum is the end position and its progress is the completed size.
				holder.progress.setMax(item.getEndPos());
				holder.progress.setProgress(item.getCompeleteSize());
				holder.tv_progress.setText(item.toString());
				holder.btn_start.setOnClickListener(new MyBtnOnclickListener(item, position));
				holder.btn_pause.setOnClickListener(new MyBtnOnclickListener(item, position));
				// 显示下载进度百分比
				if (item.getEndPos() == 0) {
					// With an end position of 0 the division would give NaN or infinity, so fixed
					// text is shown instead.
					holder.tv_progress.setText("%0");
				} else {
					// Completed size over end position as a percentage with a leading % sign; for
					// example, 250 of 1000 gives %25.00.
					double percent = item.getCompeleteSize() / (double) item.getEndPos() * 100;
					holder.tv_progress.setText("%" + df.format(percent));
				}
				// 开始按钮和暂停按钮
				switch (item.getState()) {
				// States -1 and 3 show start and hide pause; any other state except 1 shows pause
				// instead.
				case -1:
					holder.btn_start.setVisibility(View.VISIBLE);
					holder.btn_pause.setVisibility(View.GONE);
					break;
				case 3:
					holder.btn_start.setVisibility(View.VISIBLE);
					holder.btn_pause.setVisibility(View.GONE);
					break;
				default:
					holder.btn_start.setVisibility(View.GONE);
					holder.btn_pause.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		return convertView;
	}
	
	// button点击
	private class MyBtnOnclickListener implements View.OnClickListener {
		private DownloadInfo item;
		private int position;
		
		MyBtnOnclickListener(DownloadInfo item, int position) {
			this.item = item;
			this.position = position;
		}
		
		/**
		 * Start and pause toggle each other by finding the sibling button in the clicked view's
		 * parent, which must be a LinearLayout that holds both; delete passes the position
		 * captured at bind time.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			// 恢复
			case R.id.dyn_hmagazinedownload_item_btn_start:
				act.onDownLoadResume(item);
				v.setVisibility(View.GONE);
				Button pauseButton = (Button) ((LinearLayout) v.getParent()).findViewById(R.id.dyn_hmagazinedownload_item_btn_pause);
				pauseButton.setVisibility(View.VISIBLE);
				break;
			// 暂停
			case R.id.dyn_hmagazinedownload_item_btn_pause:
				act.onDownLoadPause(item);
				v.setVisibility(View.GONE);
				Button startButton = (Button) ((LinearLayout) v.getParent()).findViewById(R.id.dyn_hmagazinedownload_item_btn_start);
				startButton.setVisibility(View.VISIBLE);
				break;
			// 删除
			case R.id.dyn_hmagazinedownload_item_btn_delete:
				act.onDownLoadDelete(item, position);
				break;
			}
		}
	}

	/**
	 * Formats the progress percentage with exactly two decimals, for example 33.333 becomes 33.33;
	 * one instance is shared by all rows.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
}
