/*
 * Extends ListView with a pull-down header and a load-more footer, both built in code and added as
 * non-selectable rows. Touch events move the header through DONE, PULL, RELEASE and REFRESHING by
 * changing its top padding. onRefresh fires only when the finger lifts in RELEASE, and the caller
 * ends the refresh with onHeadRefreshComplete. The footer is shown or hidden by onFootNodata. A
 * click on it, or an idle scroll with the last row visible, calls onFootRefresh once, and no
 * further call is made until onFootRefreshComplete clears the loading flag.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd3_53.R;

/**
 * 下拉刷新、底部加载更多的列表
 * 列表首行固定为下拉刷新的头部(不可点击), 所以点击事件的position要减一;
 * 末行为"查看更多"的底部, 点击或滚动到底部时回调OnFootRefreshListener。
 */
public class PullDownListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新回调 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

	/** 底部加载更多回调 */
	public interface OnFootRefreshListener {
		public void onFootRefresh();
	}

	// 头部状态
	private static final int DONE = 0;			// 收起
	private static final int PULL = 1;			// 下拉中, 距离不够
	private static final int RELEASE = 2;		// 松开即刷新
	private static final int REFRESHING = 3;	// 刷新中
	// 手指移动距离与头部移动距离的比例
	private static final int RATIO = 2;

	private LinearLayout headView;
	private TextView headText;
	private ProgressBar headProgress;
	private int headHeight;
	private int headState = DONE;
	/**
	 * Off by default, so onTouchEvent only passes events on to ListView until setonRefreshListener
	 * enables it.
	 */
	private boolean headEnabled = false;
	/**
	 * True while the current gesture is being tracked from the top of the list. startY holds the
	 * touch y where tracking began.
	 */
	private boolean recording = false;
	private int startY;

	private LinearLayout footView;		// 外层, 内容隐藏时高度为0
	private LinearLayout footContent;
	private TextView footText;
	private ProgressBar footProgress;
	/**
	 * footHasMore decides whether loading may start at all. footLoading blocks a second request
	 * until the caller reports completion.
	 */
	private boolean footHasMore = false;
	private boolean footLoading = false;

	private OnRefreshListener refreshListener;
	private OnFootRefreshListener footRefreshListener;

	public PullDownListView(Context context) {
		super(context);
		init(context);
	}

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 头部
		headView = new LinearLayout(context);
		headView.setOrientation(LinearLayout.HORIZONTAL);
		headView.setGravity(Gravity.CENTER);
		headProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headText = new TextView(context);
		headText.setTextColor(Color.GRAY);
		headText.setPadding(10, 0, 0, 0);
		headView.addView(headProgress, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headView.addView(headText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		headText.setText(R.string.pulldown_pull);
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The header is measured with its text set and before the progress bar is hidden, so
		// headHeight covers the full row. A top padding of minus that height then hides it above
		// the list; a measured 80 gives padding -80.
		headHeight = headView.getMeasuredHeight();
		headProgress.setVisibility(View.GONE);
		headView.setPadding(0, -headHeight, 0, 0);
		// The header is row 0 of the list, so adapter positions in click callbacks are one higher
		// than the data index.
		addHeaderView(headView, null, false);

		// 底部
		footView = new LinearLayout(context);
		footView.setOrientation(LinearLayout.VERTICAL);
		footView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		footContent = new LinearLayout(context);
		footContent.setOrientation(LinearLayout.HORIZONTAL);
		footContent.setGravity(Gravity.CENTER);
		footContent.setMinimumHeight(60);
		footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footProgress.setVisibility(View.GONE);
		footText = new TextView(context);
		footText.setTextColor(Color.GRAY);
		footText.setPadding(10, 0, 0, 0);
		footText.setText(R.string.pulldown_more);
		footContent.addView(footProgress, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footContent.addView(footText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Hiding only the inner content collapses the footer row to zero height while the footer
		// view stays attached to the list.
		footContent.setVisibility(View.GONE);
		footContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startFootRefresh();
			}
		});
		footView.addView(footContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footView, null, false);

		setOnScrollListener(this);
	}

	/**
	 * 设置下拉刷新监听
	 * @param listener 回调
	 * @param enable 是否允许下拉刷新
	 */
	public void setonRefreshListener(OnRefreshListener listener, boolean enable) {
		this.refreshListener = listener;
		// Passing false leaves the header unreachable by touch, although autoHeadRefresh can still
		// show it.
		this.headEnabled = enable;
	}

	/** 设置底部加载更多监听 */
	public void setonFootRefreshListener(OnFootRefreshListener listener) {
		this.footRefreshListener = listener;
	}

	/** 显示头部的刷新状态(由代码发起刷新时调用, 不回调onRefresh) */
	public void autoHeadRefresh() {
		// REFRESHING sets the padding to zero, and setSelection(0) scrolls the header into view;
		// onRefresh is not called here.
		headState = REFRESHING;
		updateHead();
		setSelection(0);
	}

	/** 头部刷新完成, 收起头部 */
	public void onHeadRefreshComplete() {
		headState = DONE;
		updateHead();
	}

	/** 底部加载完成 */
	public void onFootRefreshComplete() {
		footLoading = false;
		footProgress.setVisibility(View.GONE);
		footText.setText(R.string.pulldown_more);
	}

	/**
	 * 根据总条数和已加载条数决定是否显示"查看更多"
	 * @param total 服务端总条数
	 * @param loaded 已加载条数
	 */
	public void onFootNodata(int total, int loaded) {
		// For example, total 50 with loaded 20 shows the footer, and loaded 50 hides it; a total
		// of 0 always hides it.
		footHasMore = loaded < total;
		footContent.setVisibility(footHasMore ? View.VISIBLE : View.GONE);
		// While a load is running, its progress and text are left alone, so a count update in the
		// middle of a load does not clear the indicator.
		if (!footLoading) {
			footProgress.setVisibility(View.GONE);
			footText.setText(R.string.pulldown_more);
		}
	}

	// 开始加载下一页, 加载中不重复请求
	private void startFootRefresh() {
		// Doing nothing when there is no more data, a request is pending, or no listener is set
		// keeps onFootRefresh to one call per load.
		if (!footHasMore || footLoading || footRefreshListener == null) {
			return;
		}
		footLoading = true;
		footProgress.setVisibility(View.VISIBLE);
		footText.setText(R.string.pulldown_loading);
		footRefreshListener.onFootRefresh();
	}

	/**
	 * Only REFRESHING and DONE set the padding. PULL and RELEASE leave it to onTouchEvent, which
	 * tracks the finger.
	 */
	private void updateHead() {
		switch (headState) {
		case PULL:
			headProgress.setVisibility(View.GONE);
			headText.setText(R.string.pulldown_pull);
			break;
		case RELEASE:
			headProgress.setVisibility(View.GONE);
			headText.setText(R.string.pulldown_release);
			break;
		case REFRESHING:
			headProgress.setVisibility(View.VISIBLE);
			headText.setText(R.string.pulldown_refreshing);
			headView.setPadding(0, 0, 0, 0);
			break;
		default:
			headProgress.setVisibility(View.GONE);
			headText.setText(R.string.pulldown_pull);
			headView.setPadding(0, -headHeight, 0, 0);
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (headEnabled) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts only when the header row is the first visible item.
				if (getFirstVisiblePosition() == 0) {
					recording = true;
					startY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A gesture that began lower in the list starts tracking once it scrolls back to
				// the top, and it measures from that point.
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = y;
				}
				if (recording && headState != REFRESHING) {
					// Trace with headHeight 80: a drag of 100 gives dy 50, which is PULL with
					// padding -30. A drag of 170 gives dy 85, which is RELEASE with padding 5,
					// pushing the header past its full height.
					int dy = (y - startY) / RATIO;
					if (dy > 0) {
						headState = dy >= headHeight ? RELEASE : PULL;
						updateHead();
						headView.setPadding(0, dy - headHeight, 0, 0);
					} else if (headState != DONE) {
						headState = DONE;
						updateHead();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is handled like a lift, so a header left in RELEASE still
				// starts a refresh.
				if (headState == RELEASE) {
					headState = REFRESHING;
					updateHead();
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				} else if (headState == PULL) {
					headState = DONE;
					updateHead();
				}
				recording = false;
				break;
			}
		}
		// Events are always passed on to ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时底部可见则加载下一页
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			startFootRefresh();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
