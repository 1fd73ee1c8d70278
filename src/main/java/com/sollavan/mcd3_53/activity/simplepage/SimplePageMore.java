/*
 * Builds a settings-style list page from parsed page items, with one row per item chosen by its
 * function type: a blank spacer, a Sina Weibo binding row, a QQ Weibo binding row, or a link row
 * that opens another page. The two binding rows store their buttons in shared fields, and
 * checkWeibostate shows either the unbind or the bind button depending on whether tokens are
 * stored. Tapping bind starts a background thread that fetches an OAuth request token and posts a
 * success or failure code to MyHandler. On success the handler opens an authorization WebView
 * activity through the parent activity. When that activity returns, onActivityGroupResult calls
 * checkWeibostate again so the buttons match the stored tokens.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMoreItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMoreVo;
import com.sollavan.mcd.weibo.qqweibo.OAuth;
import com.sollavan.mcd.weibo.qqweibo.TokenStore;
import com.sollavan.mcd.weibo.qqweibo.utils.OAuthClient;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.OAuthConstant;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.Weibo;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.WeiboException;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.http.RequestToken;
import com.sollavan.mcd.weibo.sinaweibo.sinaapi.util.ConfigUtil;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.weibo.ReleaseAct;
import com.sollavan.mcd3_53.activity.weibo.WebViewQQAct;
import com.sollavan.mcd3_53.activity.weibo.WebViewSINAAct;
import com.sollavan.mcd3_53.base.OnActivityGroupResultListener;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.util.ArrayList;

/**
 * Page activity that also receives result callbacks forwarded by its activity group, which are
 * used to refresh the binding buttons.
 */
public class SimplePageMore extends BasePageActivity implements
		OnActivityGroupResultListener {
	/**
	 * Kept as a field so the anonymous listeners and inner classes can reach the activity as a
	 * Context.
	 */
	private Context context = this;
	private SimplePageMoreVo pageVo;
	private ArrayList<SimplePageMoreItemVo> itemVoList;
	private LinearLayout linLay;

	private LayoutInflater mInflater;

	/**
	 * QQ token pair read from TokenStore; both must be non-null for QQ to count as bound.
	 */
	private String oauth_token, oauth_token_secret;
	/**
	 * Sina token pair read from ConfigUtil; both must be non-null and non-empty for Sina to count
	 * as bound.
	 */
	String oAuthToken, oAuthSecret;


	/**
	 * Message codes sent to MyHandler: positive values mean a token was obtained and negative
	 * values mean the request failed.
	 */
	private static final int SINA_MSG_TOKENGET_OK = 1;
	private static final int SINA_MSG_TOKENGET_FAIL = -1;
	private static final int QQ_MSG_TOKENGET_OK = 2;
	private static final int QQ_MSG_TOKENGET_FAIL = -2;
	/**
	 * Created during field initialization with the no-argument Handler constructor, so it binds to
	 * the looper of the thread building the activity and handleMessage runs there, not on the
	 * token threads.
	 */
	private MyHandler handler = new MyHandler();
	
	/**
	 * Written by SinaTokenThread and read by MyHandler only after SINA_MSG_TOKENGET_OK is posted,
	 * so the message send orders the write before the read.
	 */
	private RequestToken requestToken;
	
	/**
	 * These four fields stay null unless the page contains a type 1 or type 2 row, which is why
	 * checkWeibostate null-checks each pair before touching it.
	 */
	private Button btn_qqband = null;
	private Button btn_qqbandno = null;
	private Button btn_sinaband = null;
	private Button btn_sinabandno = null;


	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		// The content view must be set before initWidget, because initWidget looks up the
		// container with findViewById.
		setContentView(R.layout.simplepage_more);
		pageVo = (SimplePageMoreVo) result.getPageVo();
		itemVoList = (ArrayList<SimplePageMoreItemVo>) result.getPageItemVoList();

		initWidget();
		Weibo.CONSUMER_KEY = "YOUR_SINA_CONSUMER_KEY";
		Weibo.CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
		
	}

	/**
	 * For each service, shows the first button (unbind) when tokens are stored and the second
	 * (bind) when they are not. Example: if oAuthSecret is stored as "", Sina counts as unbound,
	 * so btn_sinaband is hidden and btn_sinabandno is shown. The QQ check tests only for null and
	 * does not treat empty strings as unbound.
	 */
	private void checkWeibostate() {
		String[] oauth_token_array = TokenStore.fetch(this);
		oauth_token = oauth_token_array[0];
		oauth_token_secret = oauth_token_array[1];
		if (oauth_token != null && oauth_token_secret != null) {
			if (btn_qqband != null&&btn_qqbandno!=null) {
				btn_qqband.setVisibility(View.VISIBLE);
				btn_qqbandno.setVisibility(View.GONE);
			}

		} else {
			if (btn_qqband != null&&btn_qqbandno!=null) {
				btn_qqband.setVisibility(View.GONE);
				btn_qqbandno.setVisibility(View.VISIBLE);
			}

		}

		// Copies the current consumer key and secret into system properties on every call.
		System.setProperty("weibo4j.oauth.consumerKey", Weibo.CONSUMER_KEY);
		System.setProperty("weibo4j.oauth.consumerSecret",
				Weibo.CONSUMER_SECRET);
		oAuthToken = ConfigUtil.getString(context, "oAuthToken");
		oAuthSecret = ConfigUtil.getString(context, "oAuthSecret");

		if (oAuthToken == null || "".equals(oAuthToken) || oAuthSecret == null
				|| "".equals(oAuthSecret)) {
			if (btn_sinaband != null&&btn_sinabandno!=null) {
				btn_sinaband.setVisibility(View.GONE);
				btn_sinabandno.setVisibility(View.VISIBLE);
			}

		} else {
			if (btn_sinaband != null&&btn_sinabandno!=null) {
				btn_sinaband.setVisibility(View.VISIBLE);
				btn_sinabandno.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Inflates one row per item, in list order, and appends it to linLay. funType is parsed to an
	 * int. Any value other than 0 to 3 adds nothing, and case 0 throws away the inflated view and
	 * adds a plain spacer instead.
	 */
	private void initWidget() {
		linLay = (LinearLayout) findViewById(R.id.simplePagemore_linlay);
		FunctionPublic.setBackground(linLay, pageVo.getBgType()+"", pageVo.getBgPic(),
				pageVo.getBgColor());

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < itemVoList.size(); i++) {
			final SimplePageMoreItemVo vo = itemVoList.get(i);
			int type = FunctionPublic.str2int(vo.getFunType());
			View view = mInflater.inflate(R.layout.simplepage_more_item, null);
			LinearLayout lay = (LinearLayout) view
					.findViewById(R.id.simplePagemore_item_linlay);
			ImageView img_left = (ImageView) view
					.findViewById(R.id.simplePagemore_item_img_left);
			ImageView img_right = (ImageView) view
					.findViewById(R.id.simplePagemore_item_img_right);
			Button btn_one = (Button) view
					.findViewById(R.id.simplePagemore_item_btn1);
			Button btn_two = (Button) view
					.findViewById(R.id.simplePagemore_item_btn2);
			TextView tv = (TextView) view
					.findViewById(R.id.simplePagemore_item_tv);
			// 0: blank row, 1: Sina Weibo binding, 2: QQ Weibo binding, 3: link row
			switch (type) {
			case 0:
				TextView tvBlank = new TextView(this);
				// The spacer's height comes straight from rowHeight, and there is no background or
				// click handling.
				tvBlank.setHeight(FunctionPublic.str2int(vo.getRowHeight()));
				linLay.addView(tvBlank);
				break;
			case 1:

				// The row keeps full width and the height given by rowHeight.
				LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT,
						FunctionPublic.str2int(vo.getRowHeight()));

				FunctionPublic.setBackgroundNine(vo.getRowBgPic(), lay);
				FunctionPublic.setBackground(vo.getLeftPic(), img_left);
				FunctionPublic.setBackground(vo.getRightBtnPic1(), btn_one);
				FunctionPublic.setBackground(vo.getRightBtnPic2(), btn_two);
				ButtonColorFilter.setButtonFocusChanged(btn_one);
				ButtonColorFilter.setButtonFocusChanged(btn_two);

				tv.setText(vo.getText1Content());
				img_right.setVisibility(View.GONE);
				
				// Assigned before checkWeibostate so that call can set the visibility of this
				// row's buttons right away.
				btn_sinaband = btn_one;
				btn_sinabandno = btn_two;
				checkWeibostate();
				btn_one.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Unbinding deletes the stored Sina token and secret, then refreshes the
						// buttons, which swaps them back to the bind state.
						ConfigUtil.cleanKey(context,"oAuthToken");
						ConfigUtil.cleanKey(context,"oAuthSecret");
						Toast.makeText(context, "解绑定成功",
								Toast.LENGTH_SHORT).show();
						checkWeibostate();
					}
				});
				btn_two.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Sets the consumer properties again at click time, after onTempVoCreate
						// has assigned Weibo.CONSUMER_KEY and CONSUMER_SECRET.
						System.setProperty("weibo4j.oauth.consumerKey",
								Weibo.CONSUMER_KEY);
						System.setProperty("weibo4j.oauth.consumerSecret",
								Weibo.CONSUMER_SECRET);
						// The request-token call runs off the UI thread, and its outcome comes
						// back only through handler messages.
						new Thread(new SinaTokenThread()).start();
					}
				});

				linLay.addView(view, param);
				break;
			case 2:

				LayoutParams qqParam = new LayoutParams(LayoutParams.FILL_PARENT,
						FunctionPublic.str2int(vo.getRowHeight()));
				FunctionPublic.setBackgroundNine(vo.getRowBgPic(), lay);
				FunctionPublic.setBackground(vo.getLeftPic(), img_left);
				FunctionPublic.setBackground(vo.getRightBtnPic1(), btn_one);
				FunctionPublic.setBackground(vo.getRightBtnPic2(), btn_two);
				ButtonColorFilter.setButtonFocusChanged(btn_one);
				ButtonColorFilter.setButtonFocusChanged(btn_two);

				tv.setText(vo.getText1Content());
				img_right.setVisibility(View.GONE);
				
				btn_qqband = btn_one;
				btn_qqbandno = btn_two;
				checkWeibostate();
				
				btn_one.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TokenStore.cleanKey(context);
						checkWeibostate();
						Toast.makeText(context, "解绑定成功",
								Toast.LENGTH_SHORT).show();
					}
				});
				btn_two.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Puts a fresh OAuth and OAuthClient into ReleaseAct's static fields,
						// which QQTokenThread and MyHandler then read and replace.
						ReleaseAct.oauth = new OAuth();
						ReleaseAct.oauth.oauth_consumer_key = "YOUR_QQ_CONSUMER_KEY";
						ReleaseAct.oauth.oauth_consumer_secret = "YOUR_QQ_CONSUMER_SECRET";
						ReleaseAct.auth = new OAuthClient();
						try {
							new Thread(new QQTokenThread()).start();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

				linLay.addView(view, qqParam);
				
				break;
			case 3:
				LayoutParams param2 = new LayoutParams(
						LayoutParams.FILL_PARENT, FunctionPublic
								.str2int(vo.getRowHeight()));

				// Link rows use a selectable nine-patch background so the whole row reacts to
				// taps.
				FunctionPublic.setSelBackNine(lay, vo.getRowBgPic());

				lay.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The toast appears on every tap, but navigation happens only when nFlag
						// is "1".
						showToast("去下一页");
						if ("1".equals(vo.getnFlag())) {
							goNextPage(vo.getnTemplateid(), vo.getnPageid(),
									true, null, "more");
						}
					}
				});

				FunctionPublic.setBackground(vo.getLeftPic(), img_left);
				FunctionPublic.setBackground(vo.getRightPic(), img_right);
				tv.setText(vo.getText1Content());
				linLay.addView(view, param2);
				break;
			}
		}
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageMoreItemVo.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageMoreVo.class;
			}
		};
	}

	@Override
	public void onActivityGroupResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Called after the authorization activity returns, so newly stored tokens take effect on
		// the buttons.
		checkWeibostate();
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case SINA_MSG_TOKENGET_OK:
				// The URL is taken from the request token that SinaTokenThread stored just before
				// posting this message.
				String Url = requestToken.getAuthenticationURL();
				Intent intent = new Intent(context, WebViewSINAAct.class);
				Bundle b = new Bundle();
				b.putString("url", Url);
				intent.putExtras(b);
				// Started through the parent with request code 1 for Sina and 2 for QQ, so the
				// result reaches the activity group, which forwards it to onActivityGroupResult.
				getParent().startActivityForResult(intent, 1);
				break;
			case QQ_MSG_TOKENGET_OK:
				String oauth_token = ReleaseAct.oauth
						.getOauth_token();
				String url = "http://open.t.qq.com/cgi-bin/authorize?oauth_token="
						+ oauth_token;
				Intent intentqq = new Intent(context,
						WebViewQQAct.class);
				Bundle bqq = new Bundle();
				bqq.putString("url", url);
				intentqq.putExtras(bqq);
				getParent().startActivityForResult(intentqq, 2);

				break;
				
			case QQ_MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;
			case SINA_MSG_TOKENGET_FAIL:
				showToast(R.string.gettokenfail);
				break;

			default:
				break;
			}
		}
	}

	private class QQTokenThread implements Runnable {
		public void run() {
			try {
				// Replaces the shared ReleaseAct.oauth with the object returned by requestToken,
				// and the handler later reads its oauth_token from there.
				ReleaseAct.oauth = ReleaseAct.auth
						.requestToken(ReleaseAct.oauth);

				// A status of 1 is treated as failure and every other status as success. Any
				// exception also reports failure.
				if (ReleaseAct.oauth.getStatus() == 1) {
					handler.sendEmptyMessage(QQ_MSG_TOKENGET_FAIL);
				} else {
					handler.sendEmptyMessage(QQ_MSG_TOKENGET_OK);
				}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(QQ_MSG_TOKENGET_FAIL);
			}

		}
	}
	
	private class SinaTokenThread implements Runnable {
		public void run() {
			try {
				Weibo weibo = new Weibo();
				requestToken = weibo.getOAuthRequestToken();
				// The request token is also placed in OAuthConstant's shared instance, besides the
				// field the handler reads.
				OAuthConstant.getInstance().setRequestToken(requestToken);
				handler.sendEmptyMessage(SINA_MSG_TOKENGET_OK);
			} catch (WeiboException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(SINA_MSG_TOKENGET_FAIL);
			}
		}
	}
}
