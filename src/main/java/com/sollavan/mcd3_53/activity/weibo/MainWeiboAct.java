/*
 * Base for activities that call the Weibo REST API. Subclasses call a requestParams overload with
 * a type constant; it checks for a stored access token and then dispatches to a private builder.
 * The builder fills WeiboParameters and starts an AsyncWeiboRunner request with this activity as
 * listener. Results come back through onComplete, which subclasses implement, and failures through
 * onIOException and onError. Paged requests read the shared page field and PAGE_SIZE, so a
 * subclass sets page before asking for the next batch; errorStr keeps the last error message.
 */
package com.sollavan.mcd3_53.activity.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sollavan.mcd33_53.weibo.sina.net.AsyncWeiboRunner;
import com.sollavan.mcd33_53.weibo.sina.net.Weibo;
import com.sollavan.mcd33_53.weibo.sina.net.WeiboException;
import com.sollavan.mcd33_53.weibo.sina.net.WeiboParameters;
import com.sollavan.mcd3_53.R;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Base activity holding the shared Weibo request methods; subclasses
 * inherit it and handle the responses.
 */
public abstract class MainWeiboAct extends Activity implements AsyncWeiboRunner.RequestListener {
	private static final String TAG = "MainWeiboAct";

	// number of items per request
	public static final int PAGE_SIZE = 10;
	// an index of pages
	public int page = 1;

	/**
	 * Message of the last WeiboException passed to onError; an IOException does not set it.
	 */
	protected String errorStr;

	/**
	 * Type keys that requestParams compares against; a key the called overload does not handle
	 * makes it do nothing.
	 */
	protected static final String FRIENDS_TIMELINE = "friends_timeline";
	protected static final String COMMENTS_SHOW = "comments_show";
	protected static final String STATUSES_REPOST = "statuses_repost";
	protected static final String HOT_COMMENTS_WEEKLY = "hot_comments_weekly";
	protected static final String HOT_COMMENTS_DAILY = "hot_comments_daily";
	protected static final String HOT_REPOST_WEEKLY = "hot_repost_weekly";
	protected static final String HOT_REPOST_DAILY = "hot_repost_daily";
	protected static final String FAVORITES = "favorites";
	protected static final String STATUSES_UPDATE = "statuses_update";
	protected static final String STATUSES_UPLOAD = "statuses_upload";

	// REST API URLs built from the base server URL.
	protected static final String FRIENDS_TIMELINE_URL = Weibo.SERVER
			+ "statuses/friends_timeline.json";
	protected static final String COMMENTS_SHOW_URL = Weibo.SERVER
			+ "comments/show.json";
	protected static final String STATUSES_REPOST_URL = Weibo.SERVER
			+ "statuses/repost.json";
	protected static final String HOT_COMMENTS_WEEKLY_URL = Weibo.SERVER
			+ "statuses/hot/comments_weekly.json";
	protected static final String HOT_COMMENTS_DAILY_URL = Weibo.SERVER
			+ "statuses/hot/comments_daily.json";
	protected static final String HOT_REPOST_WEEKLY_URL = Weibo.SERVER
			+ "statuses/hot/repost_weekly.json";
	protected static final String HOT_REPOST_DAILY_URL = Weibo.SERVER
			+ "statuses/hot/repost_daily.json";
	protected static final String FAVORITES_URL = Weibo.SERVER
			+ "favorites.json";
	protected static final String STATUSES_UPDATE_URL = Weibo.SERVER
			+ "statuses/update.json";
	protected static final String STATUSES_UPLOAD_URL = Weibo.SERVER
			+ "statuses/upload.json";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Implemented by subclasses to handle the response.
	public abstract void onComplete(final String response);

	// Need no input params
	public void requestParams(String params) {
		Weibo weibo = Weibo.getInstance();
		try {
			if (weibo.getAccessToken() != null) {
				if (!TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
					if (params.equals(FRIENDS_TIMELINE)) {
						friendsTimeline(weibo, "YOUR_APP_KEY");
					} else if (params.equals(HOT_COMMENTS_WEEKLY)) {
						hotCommentsWeekly(weibo, "YOUR_APP_KEY");
					} else if (params.equals(HOT_COMMENTS_DAILY)) {
						hotCommentsDaily(weibo, "YOUR_APP_KEY");
					} else if (params.equals(HOT_REPOST_WEEKLY)) {
						hotRepostWeekly(weibo, "YOUR_APP_KEY");
					} else if (params.equals(HOT_REPOST_DAILY)) {
						hotRepostDaily(weibo, "YOUR_APP_KEY");
					} else if (params.equals(FAVORITES)) {
						favoritesList(weibo, "YOUR_APP_KEY");
					}
				} else {
					showShortToast(getString(R.string.please_login));
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WeiboException e) {
			e.printStackTrace();
		}
	}

	// Need one input params
	public void requestParams(String type, String params) {
		Weibo weibo = Weibo.getInstance();
		try {
			if (weibo.getAccessToken() != null) {
				if (!TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
					if (type.equals(FRIENDS_TIMELINE)) {
						friendsTimeline(weibo, "YOUR_APP_KEY", params);
					} else if (type.equals(COMMENTS_SHOW)) {
						commentsShow(weibo, "YOUR_APP_KEY", params);
					} else if (type.equals(STATUSES_UPDATE)) {
						statusesUpdate(weibo, "YOUR_APP_KEY", params);
					}
				} else {
					showShortToast(getString(R.string.please_login));
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WeiboException e) {
			e.printStackTrace();
		}
	}

	// Need two input params
	public void requestParams(String type, String commentParams,
			String paramsInfo) {
		Weibo weibo = Weibo.getInstance();
		try {
			if (weibo.getAccessToken() != null) {
				if (!TextUtils.isEmpty(weibo.getAccessToken().getToken())) {
					if (type.equals(COMMENTS_SHOW)) {
						commentsShow(weibo, "YOUR_APP_KEY", commentParams,
								paramsInfo);
					} else if (type.equals(STATUSES_REPOST)) {
						statusesRepost(weibo, "YOUR_APP_KEY", commentParams,
								paramsInfo);
					} else if (type.equals(STATUSES_UPLOAD)) {
						statusesUpload(weibo, "YOUR_APP_KEY", commentParams,
								paramsInfo);
					}
				} else {
					showShortToast(getString(R.string.please_login));
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (WeiboException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends only count and page; with page 3 that is count=10 and page=3.
	 */
	private void friendsTimeline(Weibo weibo, String appKey)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("count", String.valueOf(PAGE_SIZE));
		bundle.add("page", String.valueOf(page));

		String url = FRIENDS_TIMELINE_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		// A fresh runner is made per call, and this activity is passed as the RequestListener in
		// the last argument, so the reply reaches onComplete or an error callback.
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void friendsTimeline(Weibo weibo, String appKey, String max_id)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		// max_id is added on top of the usual count and page.
		bundle.add("max_id", max_id);
		bundle.add("count", String.valueOf(PAGE_SIZE));
		bundle.add("page", String.valueOf(page));

		String url = FRIENDS_TIMELINE_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	/**
	 * Comments of the status with this id, paged with the same count and page as the timeline.
	 */
	private void commentsShow(Weibo weibo, String appKey, String id)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("id", id);
		bundle.add("count", String.valueOf(PAGE_SIZE));
		bundle.add("page", String.valueOf(page));

		String url = COMMENTS_SHOW_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void commentsShow(Weibo weibo, String appKey, String id,
			String max_id) throws MalformedURLException, IOException,
			WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("id", id);
		bundle.add("max_id", max_id);
		bundle.add("count", String.valueOf(PAGE_SIZE));
		bundle.add("page", String.valueOf(page));

		String url = COMMENTS_SHOW_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void statusesRepost(Weibo weibo, String appKey, String id,
			String content) throws MalformedURLException, IOException,
			WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);
		bundle.add("id", id);
		// TODO 怎么判断文本是否为空哩...算啦 浅析先
		bundle.add("status", content);

		String url = STATUSES_REPOST_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		// Sent as POST, like the other two writing requests, update and upload.
		weiboRunner.request(this, url, bundle, "POST", this);
	}

	private void hotCommentsWeekly(Weibo weibo, String appKey)
			throws MalformedURLException, IOException, WeiboException {
		// The hot lists send only source and take no paging.
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);

		String url = HOT_COMMENTS_WEEKLY_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void hotCommentsDaily(Weibo weibo, String appKey)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);

		String url = HOT_COMMENTS_DAILY_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void hotRepostWeekly(Weibo weibo, String appKey)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);

		String url = HOT_REPOST_WEEKLY_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void hotRepostDaily(Weibo weibo, String appKey)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);

		String url = HOT_REPOST_DAILY_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void favoritesList(Weibo weibo, String appKey)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		// Favorites send source together with count and page.
		bundle.add("source", appKey);
		bundle.add("count", String.valueOf(PAGE_SIZE));
		bundle.add("page", String.valueOf(page));

		String url = FAVORITES_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "GET", this);
	}

	private void statusesUpdate(Weibo weibo, String appKey, String content)
			throws MalformedURLException, IOException, WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);
		// TODO 怎么判断文本是否为空哩...算啦 浅析先
		bundle.add("status", content);

		String url = STATUSES_UPDATE_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
	}

	private void statusesUpload(Weibo weibo, String appKey, String content,
			String picPath) throws MalformedURLException, IOException,
			WeiboException {
		WeiboParameters bundle = new WeiboParameters();
		bundle.add("source", appKey);
		// TODO 怎么判断文本是否为空哩...算啦 浅析先
		bundle.add("status", content);
		// The picture is passed as a path string under "pic", next to the status text.
		bundle.add("pic", picPath);

		String url = STATUSES_UPLOAD_URL;
		AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
		weiboRunner.request(this, url, bundle, "POST", this);
	}

	@Override
	public void onIOException(IOException e) {
		// Only logged; errorStr keeps its previous value.
		Log.e(TAG, "exception = " + e.getMessage());

	}

	@Override
	public void onError(WeiboException e) {
		Log.e(TAG, "error = " + e.getMessage());
		// Kept so subclasses can show the last error.
		errorStr = e.getMessage();
	}

	public void showShortToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
