/*
 * Shows one article's introduction page. The page has a cover image and a type image, a styled
 * title, counts and dates, a scrollable text body, two reader buttons, a call button and a row of
 * recommended items. The page configuration pageVo comes from onTempVoCreate. initData then sends
 * one request for the current contentId, and onHandlerReturn parses the reply into returnVo and
 * galleryVo before initDynData fills the views. The view fields are assigned in initWidget, which
 * runs on every onResume, so initDynData depends on initWidget having run before the reply is
 * handled. Sizes from pageVo pass through FunctionPublic.scaleNumber before they are applied.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.util.ScaleAnima;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynArticleIntroVo;
import com.sollavan.mcd.vo.dynreturn.DynArticleIntroReturnChildVo;
import com.sollavan.mcd.vo.dynreturn.DynArticleIntroReturnVo;
import com.sollavan.mcd.widget.IphoneDialog;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd.widget.RemoteImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：介绍页面</p>
 */
public class DynArticleIntro extends BaseDynPageActivity {
	// 页码对应的Vo
	private DynArticleIntroVo pageVo;
	// 布局
	private FrameLayout fra_back;
	private LinearLayout lay_btnback;
	private RemoteImageView img_book, img_type;
	private TextView tv_title, tv_time, tv_readtime, tv_commenttime, tv_releasetime, tv_content;
	private ImageView img_artcommenttitle, img_gallerytitle;
	private Button btn_phone, btn_textReader, btn_soundReader; 
	private LinearLayout gallery;
	// 返回Vo
	private DynArticleIntroReturnVo returnVo;
	/**
	 * Holds the recommended items parsed from the same reply as returnVo. It stays null until the
	 * INITDATA reply is parsed, and the item click handlers index it by view id.
	 */
	private ArrayList<DynArticleIntroReturnChildVo> galleryVo = null;

	// 临时Vo解析完成
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		// The layout must be set before the findViewById calls here and in initWidget.
		setContentView(R.layout.dyn_articleintro);
		pageVo = (DynArticleIntroVo) result.getMyBaseDynPageVo();
		// 设置进度信息
		this.load = (LoadDataProgress) this.findViewById(R.id.wid_loaddata);
		// baseParam is the leading part of the JSON body, and initData appends its own fields to
		// it.
		baseParam = super.initBaseParam(pageVo);// 基础通讯头信息
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Views are looked up here rather than in onTempVoCreate, so each resume re-assigns the
		// same fields and re-applies the page background.
		initWidget();
	}

	// 初始化控件
	@Override
	protected void initWidget() {
		fra_back = (FrameLayout) findViewById(R.id.dynarticleintro_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType() + "",
				pageVo.getBgPic(), pageVo.getBgColor());
		
		lay_btnback = (LinearLayout) findViewById(R.id.dynarticleintro_lay_btnback);
		img_book = (RemoteImageView) findViewById(R.id.dynarticleintro_img_book);
		img_type = (RemoteImageView) findViewById(R.id.dynarticleintro_img_type);
		tv_title = (TextView) findViewById(R.id.dynarticleintro_tv_title);
		tv_time = (TextView) findViewById(R.id.dynarticleintro_tv_time);
		tv_readtime = (TextView) findViewById(R.id.dynarticleintro_tv_readtime);
		tv_commenttime = (TextView) findViewById(R.id.dynarticleintro_tv_commenttime);
		tv_releasetime = (TextView) findViewById(R.id.dynarticleintro_tv_releasetime);
		img_artcommenttitle = (ImageView) findViewById(R.id.dynarticleintro_img_artcommenttitle);
		tv_content = (TextView) findViewById(R.id.dynarticleintro_tv_artcomment);
		img_gallerytitle = (ImageView) findViewById(R.id.dynarticleintro_img_gallerytitle);

		btn_textReader = (Button) findViewById(R.id.dynarticleintro_btn_textread);
		btn_soundReader = (Button) findViewById(R.id.dynarticleintro_btn_musicread);
		btn_phone = (Button) findViewById(R.id.dynarticleintro_btn_phone);

		gallery = (LinearLayout) findViewById(R.id.dynarticleintro_gall_gallery);
	}

	// 拼界面
	private void initDynData() {
		// The cover is shown only when its path is neither empty nor the text "null"; otherwise
		// the view is set to GONE. Its size is set only in the shown case.
		if(!"".equals(returnVo.getImagePath()) && !"null".equals(returnVo.getImagePath())){
			img_book.setImageUrl(returnVo.getImagePath());
			// Width and height come from the page config rather than from the image, so the cover
			// is drawn in a fixed scaled box.
			img_book.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getArticlePicWidth());
			img_book.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getArticlePicHeight());
		}else{
			img_book.setVisibility(View.GONE);
		}
		if(!"".equals(returnVo.getTypePicUrl()) && !"null".equals(returnVo.getTypePicUrl())){
			img_type.setImageUrl(returnVo.getTypePicUrl());
			img_type.getLayoutParams().width = FunctionPublic.scaleNumber(pageVo.getTypeImageWidth());
			img_type.getLayoutParams().height = FunctionPublic.scaleNumber(pageVo.getTypeImageHeight());
		}else{
			img_type.setVisibility(View.GONE);
		}
		
		// The button strip gets its own background, and on the next step a scaled height, both
		// taken from the page config.
		FunctionPublic.setBackground(lay_btnback, pageVo.getBtnBgType(),
				pageVo.getBtnBgPic(), pageVo.getBtnBgColor());
		// 按钮区域高度
		lay_btnback.getLayoutParams().height = FunctionPublic
				.scaleNumber(pageVo.getBtnBgHeight());
		// 标题
		FunctionPublic.setTextStyle(tv_title, returnVo.getTitle(),
				pageVo.getText1Size(), pageVo.getText1Color(),
				pageVo.getText1Bold());
		// 日期
		FunctionPublic.setTextStyle(tv_time, returnVo.getSubtitle(),
				pageVo.getText2Size(), pageVo.getText2Color(),
				pageVo.getText2Bold());
		// 阅读次数
		FunctionPublic.setTextStyle(tv_readtime, returnVo.getReadnum(),
				pageVo.getText3Size(), pageVo.getText3Color(),
				pageVo.getText3Bold());
		// 评论次数
		FunctionPublic.setTextStyle(tv_commenttime, returnVo.getCommentnum(),
				pageVo.getText4Size(), pageVo.getText4Color(),
				pageVo.getText4Bold());
		// 发布日期
		FunctionPublic.setTextStyle(tv_releasetime, returnVo.getReleasetime(),
				pageVo.getText5Size(), pageVo.getText5Color(),
				pageVo.getText5Bold());
		// 内容
		FunctionPublic.setTextStyle(tv_content, returnVo.getContent(),
				pageVo.getText6Size(), pageVo.getText6Color(),
				pageVo.getText6Bold());
		// Lets a long body scroll inside the TextView itself instead of growing the layout.
		tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		// 艺术文摘标题
		FunctionPublic.setViewBackByHeightNo(img_artcommenttitle,
				pageVo.getIntrTopPic(), pageVo.getIntrTopPicHeight());

		// 艺廊荐推标题
		FunctionPublic.setViewBackByHeightNo(img_gallerytitle,
				pageVo.getRecTopPic(), pageVo.getRecTopPicHeight());

		FunctionPublic.setBackground(fra_back, pageVo.getBgType() + "",
				pageVo.getBgPic(), pageVo.getBgColor());
		// Both reader buttons share one scaled width and height; only their button images differ.
		FunctionPublic.setBackground(pageVo.getTextReadBtn(), btn_textReader,
				pageVo.getBtnWidth(), pageVo.getBtnHeight());
		FunctionPublic.setBackground(pageVo.getSoundReadBtn(), btn_soundReader,
				pageVo.getBtnWidth(), pageVo.getBtnHeight());
		
		// 添加焦点切换监听效果
		ButtonColorFilter.setButtonFocusChanged(btn_textReader);
		ButtonColorFilter.setButtonFocusChanged(btn_soundReader);
		ButtonColorFilter.setButtonFocusChanged(btn_phone);
		
		// The call button asks for confirmation in a dialog built on HQCHApplication.mainActivity,
		// not on this activity. Only the positive choice starts a call.
		btn_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new IphoneDialog.Builder(HQCHApplication.mainActivity)
					.setTitle("提示信息:")
		        	.setMessage("确定拨打: 400-000-0000 吗?")
		        	.setPositiveButton(R.string.alertYES,
		        			new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// ACTION_CALL places the call directly instead of opening the
									// dialer, which on Android needs the CALL_PHONE permission.
									Intent mIntent = new Intent(
											"android.intent.action.CALL", Uri
													.parse("tel:4000000000"));
									context.startActivity(mIntent);
								}
							})
					.setNegativeButton(R.string.alertNO,
							new DialogInterface.OnClickListener() {
								// The negative choice has an empty handler, so no call is made.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			}
		});

		btn_textReader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "" test comes first and tolerates null, so a null id also reaches the toast
				// branch. The id string is turned into an int by str2int, and the current
				// article's contentId is passed on.
				if (!"".equals(pageVo.getTextReadBtnNTID())
						&& pageVo.getTextReadBtnNTID() != null) {
					goNext(FunctionPublic.str2int(pageVo
							.getTextReadBtnNTID()), pageVo
							.getTextReadBtnNPID(), true, returnVo
							.getContentId());
				} else {
					showToast("无下一页");
				}
			}
		});

		btn_soundReader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the text reader, using the sound reader's target ids.
				if (!"".equals(pageVo.getSoundReadBtnNTID())
						&& pageVo.getSoundReadBtnNTID() != null) {
					goNext(FunctionPublic.str2int(pageVo
							.getSoundReadBtnNTID()), pageVo
							.getSoundReadBtnNPID(), true, returnVo
							.getContentId());
				} else {
					showToast("无下一页");
				}
			}
		});

		// One child view is inflated per recommended item and appended to gallery. Children are
		// only added, never removed.
		int size = galleryVo.size();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// MATCH_PARENT with weight 1 makes every item take an equal share of the gallery's space
		// along its orientation.
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layParam.weight = 1;
		for (int i = 0; i < size; i++) {
			// The view is inflated with a null parent, so the root's layout params from the item
			// layout are not used; layParam is applied in addView instead.
			View convertView = mInflater.inflate(
					R.layout.dyn_gallerytextitem, null);
			RemoteImageView mImageView = (RemoteImageView) convertView
					.findViewById(R.id.dyn_gallerytextitem_ImageView);
			TextView mTextView1 = (TextView) convertView
					.findViewById(R.id.dyn_gallerytextitem_TextView1);

			mImageView.getLayoutParams().height = FunctionPublic
					.scaleNumber(pageVo.getRecommendPicHeight());
			mImageView.getLayoutParams().width = FunctionPublic
					.scaleNumber(pageVo.getRecommendPicWidth());

			// The caption is 5 px wider than the scaled image; for example, a scaled width of 100
			// gives a 105 px caption.
			mTextView1.setWidth(5 + FunctionPublic
					.scaleNumber(pageVo.getRecommendPicWidth()));

			// id 即推荐项的下标, 点击时据此取数据
			mImageView.setId(i);
			// 按钮放大效果
			mImageView.setOnTouchListener(new ScaleAnima());

			// An item with a null picture URL or null text keeps a sized but empty image and
			// caption, and its click handler is still attached.
			if (galleryVo.get(i).getPicURL() != null
					&& galleryVo.get(i).getText() != null) {
				mImageView.setImageUrl(galleryVo.get(i).getPicURL());
				mImageView.setBackgroundResource(R.drawable.white);
				mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				mTextView1.setText(galleryVo.get(i).getText());
				mTextView1.setTextSize(FunctionPublic
						.scaleNumber("12"));
			}

			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click needs a non-empty target template id and a non-null page id.
					// v.getId() is the index set above, which selects the clicked item's
					// contentId.
					if (!"".equals(pageVo.getRecommendBtnNTID()) && pageVo.getRecommendBtnNTID() != null
							&& pageVo.getRecommendBtnNPID() != null) {

						String cid = galleryVo.get(v.getId())
								.getContentId();
						goNext(FunctionPublic.str2int(pageVo
								.getRecommendBtnNTID()), pageVo
								.getRecommendBtnNPID(), true, cid);
					} else {
						showToast("没有下一页");
					}
				}
			});
			// Added with the shared layParam, which takes the place of the inflated view's own
			// params.
			gallery.addView(convertView, layParam);
		}
	}

	// 初始化默认要执行的动作
	@Override
	protected void initData() {
		load.show(R.string.loaddata, true, true, "100");
		initArray();
		// param and value are filled as one name/value pair: the name "json" and a JSON body built
		// by appending fields to baseParam. With contentId 12 and an item number of 6, the tail
		// reads "fid":"12","pageSize":"6","currPage":"1"} .
		param.add("json");
		value.add(baseParam + "\"fid\":\"" + contentId + "\"," + "\"pageSize\":\"" + pageVo.getItemNum() + "\","
				+ "\"currPage\":\"1" + "\"} ");
		// INITDATA_WHAT passed here is the tag that onHandlerReturn switches on for the reply.
		doSoapRequest(INITDATA_WHAT, publicHandler, param, value, pageVo.getDomainName(), pageVo.getSubmitURL(), pageVo.getFunctionName());
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The page config is parsed as DynArticleIntroVo, the type that onTempVoCreate casts to;
		// no item classes are given (null).
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynArticleIntroVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				return null;
			}
		};
	}
	
	// 收集后台返回数据并处理
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		if(!checkNull(result)){
			switch (msg.what) {
			case INITDATA_WHAT:
				// The same reply text is parsed twice: once for the article fields, and once, with
				// a Gson TypeToken for the generic list type, for the recommended items.
				returnVo = (DynArticleIntroReturnVo) jsonParse.parseJson2Vo(result, DynArticleIntroReturnVo.class);
				Type type = new TypeToken<List<DynArticleIntroReturnChildVo>>() {}.getType();
				// initDynData reads galleryVo.size(), so this list must be parsed before it runs.
				galleryVo = (ArrayList<DynArticleIntroReturnChildVo>)jsonParse.parseJson2ChildList(result, type);
				initDynData();// 处理动态界面
				break;
			default:
				break;
			}
		}
	}

}
