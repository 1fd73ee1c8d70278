/*
 * Shows one magazine article at a time as HTML in two WebViews inside a ViewFlipper, and a
 * horizontal fling moves to the previous or next article. Article lists come from a network
 * request tagged INITDATA_WHAT or, when jsonContent is set, from JSON files in a download folder
 * posted under the same tag. onHandlerReturn parses each list into the returnVoList cache, picks
 * the entry for contentId, stores its fid and nid as neighbour ids, and by currentState renders in
 * place or flips. Flings to an already cached neighbour skip loading and post CACHE_WHAT instead.
 * Buttons step a shared text size, and a bottom menu built from item records opens pages, shares,
 * saves or sends a log request.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.db.CollectionDao;
import com.sollavan.mcd.util.BrowserSettings;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.util.MyAlphaAnima;
import com.sollavan.mcd.util.file.SDFileUtils;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.dyn.DynMagazineContentItemVo;
import com.sollavan.mcd.vo.dyn.DynMagazineContentVo;
import com.sollavan.mcd.vo.dynreturn.DynMagazineContentReturnVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.activity.weibo.ShareAct;
import com.sollavan.mcd3_53.function.FunctionPublic;
import com.sollavan.mcd3_53.network.webservice.SaveLogRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as both the gesture listener and the touch listener of its own WebViews, so every touch on
 * either page goes through one GestureDetector.
 */
public class DynMagazineContent extends BaseDynPageActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener
{
	private FrameLayout fra_back;
	private GestureDetector detector; // 声明一个手势探测器对象
	/**
	 * The two pages alternate: the one off screen is filled with the next article before the
	 * flipper animates to it.
	 */
	private WebView we_content_one, we_content_two; // 内容webview
	private LinearLayout lay_menu, lay_zoom;
	private ViewFlipper viewflipper; // 控制左右滑动界面
	private DynMagazineContentReturnVo returnVo;
	private DynMagazineContentVo pageVo;
	private ArrayList<DynMagazineContentItemVo> itemVoList;
	/**
	 * 1 means we_content_one and 2 means we_content_two; it is toggled before each page turn so it
	 * names the page about to appear.
	 */
	private int currentView = 1; // 设置当前加载出来的界面 1，2
	private static final int CACHE_WHAT = 100;
	/**
	 * 0 means the first load, which renders without flipping; the handler reads this value after
	 * data arrives to pick the animation.
	 */
	private int currentState = 0; // 判断当前操作，判断点了向左还是向右滑动(1-向右滑动，2-向左滑动)
	/**
	 * Neighbour ids of the article shown, copied from its fid and nid; "0" marks a missing
	 * neighbour.
	 */
	private String fid = "", nid = "";// 前后页id
	/**
	 * Sent as the request's type field: "0" first load, "1" previous, "2" next; onHandlerReturn
	 * uses it to decide which neighbour id becomes contentId.
	 */
	private String slipType = "0";

	// 本地加载
	DownloadInfo info;
	private ArrayList<DynMagazineContentReturnVo> returnVoListTemp;
	/**
	 * Every article record loaded so far, appended in arrival order and not trimmed in this class;
	 * onFling searches it before loading again.
	 */
	private LinkedList<DynMagazineContentReturnVo> returnVoList = new LinkedList<DynMagazineContentReturnVo>();
	/**
	 * Stays null for network loads; offline it points at the download folder so relative image
	 * paths in the HTML resolve to local files.
	 */
	private String picBaseUrl = null;
	/**
	 * Five steps ordered smallest to largest; sizeIndex starts at 2, which selects NORMAL, and the
	 * zoom buttons keep it within 0 to 4.
	 */
	private ArrayList<WebSettings.TextSize> textSize;

	// 添加缩放功能
	private int sizeIndex = 2;

	@SuppressWarnings("unchecked")
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result)
	{
		setContentView(R.layout.dyn_magazinecontent);
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		pageVo = (DynMagazineContentVo) result.getMyBaseDynPageVo();
		itemVoList = (ArrayList) result
				.getMyBaseDynPageItemVoList();
		// Opening part of every JSON request body, left open with a trailing comma so callers
		// append their own fields and the closing brace.
		baseParam = "{\"appId\":\"" + HQCHApplication.CLIENT_FLAG + "\","
				+ "\"amsTid\":\"" + pageVo.getTemplateid() + "\","
				+ "\"amsPid\":\"" + pageVo.getPageid() + "\",";

		detector = new GestureDetector(this);
		textSize = new ArrayList<WebSettings.TextSize>();
		textSize.add(WebSettings.TextSize.SMALLEST);
		textSize.add(WebSettings.TextSize.SMALLER);
		textSize.add(WebSettings.TextSize.NORMAL);
		textSize.add(WebSettings.TextSize.LARGER);
		textSize.add(WebSettings.TextSize.LARGEST);

		// A non-null jsonContent selects the offline path, which reads the first article from disk
		// instead of the network and does not build the bottom menu.
		if (jsonContent != null)
		{
			Gson gson = new Gson();
			info = gson.fromJson(jsonContent, DownloadInfo.class);
			// 获取首页id
			if ("0".equals(contentId))
				contentId = info.getFirstId();
			// 获得SD卡上解析出来的内容
			String cataPath = HQCHApplication
					.getInstance()
					.mDirGenerator
					.getFileResourcePath(
							"download",
							info.getDataname() + File.separator + contentId + ".json");
			// Reads the file named after contentId, for example contentId 15 reads 15.json inside
			// this download's folder.
			String cataStr = SDFileUtils.SDFileRead(cataPath);

			picBaseUrl = "file:///"
					+ HQCHApplication
							.getInstance()
							.mDirGenerator
							.getFileResourcePath(
									"download",
									info.getDataname() + File.separator);

			// 返回处理
			Message msg = Message.obtain();
			// The file text travels the same handler path as a network reply, so onHandlerReturn
			// parses both alike.
			msg.what = INITDATA_WHAT;
			Bundle reg = new Bundle();
			reg.putString("soresult", cataStr);
			msg.setData(reg);
			publicHandler.sendMessage(msg);

			initWidget();
		} else
		{
			initData();
			initWidget();
			initBottom();
		}

	}

	/**
	 * Reapplies the page background each time the activity returns to the foreground, before the
	 * base class resumes.
	 */
	@Override
	protected void onResume()
	{
		fra_back = (FrameLayout) findViewById(R.id.dyn_magazinecontent_fra_back);
		FunctionPublic.setBackground(fra_back,
				pageVo.getBgType() + "", pageVo.getBgPic(),
				pageVo.getBgColor());
		super.onResume();
	}

	// 初始化控件
	@SuppressWarnings("deprecation")
	@Override
	protected void initWidget()
	{
		fra_back = (FrameLayout) findViewById(R.id.dyn_magazinecontent_fra_back);
		FunctionPublic.setBackground(fra_back,
				pageVo.getBgType() + "", pageVo.getBgPic(),
				pageVo.getBgColor());

		// 获取底下menu
		lay_menu = (LinearLayout) findViewById(R.id.dyn_magazinecontent_lay_menu);
		// 获取整个viewfilpper
		viewflipper = (ViewFlipper) findViewById(R.id.dyn_magazinecontent_viewflipper);
		// 缩放按钮
		lay_zoom = (LinearLayout) findViewById(R.id.dyn_magezinecontent_lay_zoom);

		// a page whose item file is missing has no list; like initBottom, count it as empty
		if (itemVoList == null || itemVoList.size() == 0)
		{
			viewflipper.setPadding(0, 0, 0,
					FunctionPublic.str2int(pageVo.getFunHeight()));
		}

		// Both pages are created here and added in this order, so child 0, we_content_one, is
		// shown first, matching the starting currentView of 1.
		we_content_one = new WebView(DynMagazineContent.this);
		we_content_two = new WebView(DynMagazineContent.this);

		we_content_one.getSettings().setSupportZoom(true);
		we_content_two.getSettings().setSupportZoom(true);
		we_content_one.setVerticalScrollBarEnabled(false);
		we_content_one.setHorizontalScrollBarEnabled(false);
		we_content_two.setVerticalScrollBarEnabled(false);
		we_content_two.setHorizontalScrollBarEnabled(false);

		we_content_one.getSettings().setDefaultTextEncodingName("UTF-8");
		we_content_two.getSettings().setDefaultTextEncodingName("UTF-8");

		// Touches on either page reach onTouch, which feeds the gesture detector used for flings.
		we_content_one.setOnTouchListener(this);
		we_content_two.setOnTouchListener(this);

		ViewGroup.LayoutParams lay = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		viewflipper.addView(we_content_one, lay);
		viewflipper.addView(we_content_two, lay);

		// Both settings objects are registered with the shared BrowserSettings instance, which the
		// size buttons update after setting its static textSize.
		BrowserSettings.getInstance().addObserver(we_content_one.getSettings());
		BrowserSettings.getInstance().addObserver(we_content_two.getSettings());

		BrowserSettings.textSize = textSize.get(sizeIndex);
		BrowserSettings.getInstance().update();

		Button btn_big = (Button) findViewById(R.id.btn_big);
		Button btn_small = (Button) findViewById(R.id.btn_small);

		ButtonColorFilter.setButtonFocusChanged(btn_big);
		ButtonColorFilter.setButtonFocusChanged(btn_small);

		btn_big.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clamps at the last index: from 3 it goes to 4, and further presses keep 4.
				if (sizeIndex < 4)
				{
					sizeIndex++;
				} else
				{
					sizeIndex = 4;
				}
				System.out.println("sizeIndex:" + sizeIndex);
				BrowserSettings.textSize = textSize.get(sizeIndex);
				BrowserSettings.getInstance().update();
			}
		});

		btn_small.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Steps down and stops at 0: from 2 it goes to 1, from 1 to 0, and further presses
				// keep 0.
				if (sizeIndex > 1)
				{
					sizeIndex--;
				} else
				{
					sizeIndex = 0;
				}
				BrowserSettings.textSize = textSize.get(sizeIndex);
				BrowserSettings.getInstance().update();
			}
		});

	}

	/**
	 * Loads returnVo's HTML into the page numbered by currentView; a null body leaves that page
	 * unchanged. The stored HTML is URL-encoded, so %3Ch1%3E becomes <h1> and a plus sign becomes
	 * a space.
	 */
	private void initWidgetData()
	{

		if (currentView == 1 && returnVo.getContentHtml() != null)
		{
			try
			{
				String result = URLDecoder.decode(returnVo.getContentHtml(),
						"utf-8");

				we_content_one.loadDataWithBaseURL(picBaseUrl, result,
						"text/html", "utf-8", null);
			} catch (UnsupportedEncodingException e)
			{
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// reached in practice.
				e.printStackTrace();
			}

		} else if (currentView == 2 && returnVo.getContentHtml() != null)
		{
			try
			{
				String result = URLDecoder.decode(returnVo.getContentHtml(),
						"utf-8");

				we_content_two.loadDataWithBaseURL(picBaseUrl, result,
						"text/html", "utf-8", null);
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

		}

	}

	/**
	 * Requests articles around contentId from the page's configured endpoint; the reply comes back
	 * to onHandlerReturn as INITDATA_WHAT.
	 */
	@Override
	protected void initData()
	{
		load.show("数据加载", true, true, "100");
		initArray();

		param.add("json");
		// With contentId 12 and slipType "2" the body ends
		// ..."fid":"12","pageSize":"3","type":"2"}; the current id goes in fid and type gives the
		// direction.
		value.add(baseParam + "\"fid\":\"" + contentId + "\"," + "\"pageSize\":\""
				+ 3 + "\"," + "\"type\":\"" + slipType + "\"} ");
		doSoapRequest(INITDATA_WHAT, publicHandler, param,
				value, pageVo.getDomainName(), pageVo.getSubmitURL(),
				pageVo.getFunctionName());
	}

	/** 本地加载数据 */
	protected void initDataFromSD(String fid, String nid)
	{

		// Picks the neighbour file by slipType: "1" reads fid.json, "2" reads nid.json; an id of
		// "0" means there is no such page, so a toast is shown and nothing loads.
		String jsonName = null;

		switch (FunctionPublic.str2int(slipType))
		{
			case 1:
				jsonName = fid + ".json";
				if ("0".equals(fid))
				{
					showToast("没有上一页");
					return;
				}
				break;
			case 2:
				jsonName = nid + ".json";
				if ("0".equals(nid))
				{
					showToast("没有下一页");
					return;
				}
				break;
			default:
				break;
		}
		String cataPath = HQCHApplication
				.getInstance()
				.mDirGenerator
				.getFileResourcePath(
						"download",
						info.getDataname() + File.separator + jsonName);
		String cataStr = SDFileUtils.SDFileRead(cataPath);

		Message msg = Message.obtain();
		msg.what = INITDATA_WHAT;
		Bundle reg = new Bundle();
		reg.putString("soresult", cataStr);
		msg.setData(reg);
		publicHandler.sendMessage(msg);

	}

	/**
	 * Toggles currentView to the hidden page, fills it with returnVo, then animates to it; with
	 * only two children, showPrevious and showNext both land on that other page, keeping the
	 * toggle in step.
	 */
	public void showPreviousView()
	{
		currentView = currentView == 1 ? 2 : 1;
		initWidgetData();
		viewflipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.left_in));
		viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.left_out));

		viewflipper.showPrevious();

		// Both pages return to the top so neither keeps an old scroll position when shown.
		we_content_one.scrollTo(0, 0);
		we_content_two.scrollTo(0, 0);

	}

	/**
	 * Same steps as showPreviousView, with the right-side animations.
	 */
	public void showNextView()
	{
		currentView = currentView == 1 ? 2 : 1;
		initWidgetData();

		viewflipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.right_in));
		viewflipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.right_out));

		viewflipper.showNext();

		we_content_one.scrollTo(0, 0);
		we_content_two.scrollTo(0, 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onHandlerReturn(String result, Message msg)
	{
		if (!checkNull(result))
		{
			switch (msg.what)
			{
				case INITDATA_WHAT:

					Type type = new TypeToken<List<DynMagazineContentReturnVo>>()
					{
					}.getType();
					// A null parse result means the reply could not be read as a list, so the user
					// is told nothing was loaded and state is left as it was.
					returnVoListTemp = (ArrayList<DynMagazineContentReturnVo>) jsonParse
							.parseJson2ChildList(result, type);

					if (returnVoListTemp == null)
					{
						showToast(R.string.loaddatano);
						return;
					}

					// The requested neighbour becomes the current article now that its data is
					// here; on the first load slipType is "0" and contentId stays.
					switch (FunctionPublic.str2int(slipType))
					{
						case 1:
							contentId = fid;
							break;
						case 2:
							contentId = nid;
							break;
						default:
							break;
					}

					// Records are appended even if the cache already holds them.
					returnVoList.addAll(returnVoListTemp);

					// The loop does not stop at the first match, so if the cache holds the same
					// contentId twice, the later record wins.
					for (int i = 0; i < returnVoList.size(); i++)
					{
						if (returnVoList.get(i) != null
								&& contentId.equals(returnVoList.get(i)
										.getContentId()))
						{
							returnVo = returnVoList.get(i);
						}
					}

					// The chosen article's neighbours become fid and nid, then currentState picks
					// rendering in place (0), flipping back (1) or flipping forward (2).
					if (returnVo != null)
					{
						fid = returnVo.getFid();
						nid = returnVo.getNid();

						switch (currentState)
						{
							case 0:
								initWidgetData();
								break;
							case 1:
								showPreviousView();
								break;
							case 2:
								showNextView();
								break;
						}

					}
					break;
				// onFling has already set returnVo and contentId to the cached article, so only
				// the neighbour ids and the flip remain.
				case CACHE_WHAT:
					fid = returnVo.getFid();
					nid = returnVo.getNid();
					switch (currentState)
					{
						case 1:
							showPreviousView();
							break;
						case 2:
							showNextView();
							break;
					}
					break;
			}
		}
	}

	/**
	 * A horizontal travel over 100 pixels turns the page: from x=400 to x=250 (150) goes next,
	 * from x=300 to x=450 (-150) goes back, and anything within 100 either way does nothing.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY)
	{

		// Until an article has arrived there is nothing to move on from.
		if (returnVo == null)
			return false;
		if (e1.getX() - e2.getX() > 100)
		{
			// No next article when nid is "0", empty or null, or when the stored nid equals the
			// current contentId.
			if ("0".equals(returnVo.getNid())
					|| "".equals(returnVo.getNid())
					|| returnVo.getNid() == null
					|| nid.equals(returnVo.getContentId()))
			{
				showToast(R.string.nonextarticle);
				return false;
			} else
			{
				// Direction is recorded before any load so both the request and the later reply
				// see it.
				currentState = 2;
				slipType = "2";
				// 已缓存的数据直接显示
				for (DynMagazineContentReturnVo vo : returnVoList)
				{
					// A neighbour already cached is shown without a load by posting CACHE_WHAT;
					// contentId is set here because that handler case does not change it.
					if (vo != null && nid.equals(vo.getContentId()))
					{
						returnVo = vo;
						Message msg = publicHandler.obtainMessage();
						msg.what = CACHE_WHAT;
						publicHandler.sendMessage(msg);
						contentId = nid;
						return false;
					}
				}

				if (jsonContent != null)
					initDataFromSD(fid, nid);
				else
					initData();

				return false;

			}

		}

		else if (e1.getX() - e2.getX() < -100)
		{
			// Same test for the previous article; getFid is checked for null before trim, so trim
			// never runs on null.
			if (returnVo.getFid() == null
					|| "0".equals(returnVo.getFid())
					|| "".equals(returnVo.getFid().trim())
					|| fid.equals(returnVo.getContentId()))
			{
				showToast(R.string.noprearticle);
				return false;
			} else
			{
				slipType = "1";
				currentState = 1;
				// 已缓存的数据直接显示
				for (DynMagazineContentReturnVo vo : returnVoList)
				{
					if (vo != null && fid.equals(vo.getContentId()))
					{
						returnVo = vo;
						Message msg = publicHandler.obtainMessage();
						msg.what = CACHE_WHAT;
						publicHandler.sendMessage(msg);
						contentId = fid;
						return false;
					}
				}

				if (jsonContent != null)
					initDataFromSD(fid, nid);
				else
					initData();

				return false;

			}

		}

		return false;
	}

	/**
	 * Every listener callback here returns false, so the detector reports events as unhandled and
	 * the WebView still receives them for its own scrolling and zooming.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{

	}

	/**
	 * Names the record types the base class parses this page into; onTempVoCreate casts the parsed
	 * page and item list to them.
	 */
	@Override
	protected VoClassParsedProvider getParsedVoClass()
	{
		return new OneItemClassParsedProvider()
		{
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass()
			{
				return DynMagazineContentVo.class;
			}

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass()
			{
				return DynMagazineContentItemVo.class;
			}
		};
	}

	/**
	 * 初始化底部菜单
	 */
	private void initBottom()
	{
		// With no item records the menu is hidden; otherwise one cell per item is added, each with
		// an image sized to the menu height.
		lay_menu = (LinearLayout) findViewById(R.id.dyn_magazinecontent_lay_menu);
		if (itemVoList == null || itemVoList.size() == 0)
			lay_menu.setVisibility(View.GONE);
		else
		{
			lay_menu = (LinearLayout) findViewById(R.id.dyn_magazinecontent_lay_menu);
			lay_menu.getLayoutParams().height = FunctionPublic
					.scaleNumber(pageVo.getFunHeight());
			FunctionPublic.setBackground(lay_menu, pageVo.getFunBgType(),
					pageVo.getFunBgPic(), pageVo.getFunBgColor());

			LinearLayout.LayoutParams layoutparam_menu_cell = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Weight 1 on every cell splits the menu width evenly, for example four items get a
			// quarter each.
			layoutparam_menu_cell.weight = 1;
			layoutparam_menu_cell.gravity = Gravity.CENTER;
			FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			frameLayoutParam.gravity = Gravity.CENTER;
			for (final DynMagazineContentItemVo vo : itemVoList)
			{
				FrameLayout layCell = new FrameLayout(context);
				ImageView img = new ImageView(context);
				img.setScaleType(ImageView.ScaleType.FIT_CENTER);
				FunctionPublic.setViewBackByHeight(img, vo.getPic(),
						pageVo.getFunHeight());
				img.setOnTouchListener(new MyAlphaAnima());
				layCell.addView(img, frameLayoutParam);
				lay_menu.addView(layCell, layoutparam_menu_cell);

				// funType is parsed with Integer.parseInt, so a non-numeric value throws
				// NumberFormatException; values other than 0 to 4 leave the image without a click
				// action.
				switch (Integer.parseInt(vo.getFunType()))
				{
					case 0:
						// 跳转到指定页面
						img.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Reads contentId when tapped, so the target page receives the
								// article shown at that moment.
								goNextPage(vo.getnTemplateid(),
										vo.getnPageid(), true, contentId);
							}
						});
						break;
					case 1:
						// 分享
						img.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Shares the title of the article on screen at tap time.
								Intent intent = new Intent(context,
										ShareAct.class);
								Bundle bundle = new Bundle();
								bundle.putString("content",
										returnVo.getTitle());
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
						break;
					case 2:
						// 收藏
						img.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Builds a saved-page record of type "1" from the current article
								// and shows saveInfos's result as a toast.
								HCollectionPageItemVo info = new HCollectionPageItemVo();
								info.setTid(pageVo.getTemplateid() + "");
								info.setPid(pageVo.getPageid());
								info.setContentId(contentId);
								info.setType(1 + "");
								info.setTitle(returnVo.getTitle());
								info.setSubTitle(returnVo.getMagazineNO());
								info.setLeftPicUrl(returnVo.getLeftPicURL());
								info.setShareUrl(returnVo.getShareURL());
								CollectionDao dao = new CollectionDao(context);
								showToast(dao.saveInfos(info));
							}
						});
						break;
					case 3:
						// 好评
						img.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showToast("好评发送中");
								SaveLogRequest save = new SaveLogRequest();
								// With contentId 12 the body ends ..."contentId":"12","type":"3"},
								// and it goes to this item's own endpoint rather than the page's.
								String json = baseParam + "\"contentId\":\""
										+ contentId + "\"," + "\"type\":\""
										+ 3 + "\"} ";
								save.collection(json, vo.getDomainName(),
										vo.getSubmitURL(),
										vo.getFunctionName(),
										3);
							}
						});
						break;
					case 4:
						img.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								if (returnVo != null
										&& jsonContent != null)
								{
								}
							}
						});
						break;
				}
			}
		}
	}

}
