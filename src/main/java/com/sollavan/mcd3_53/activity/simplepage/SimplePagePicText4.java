/*
 * Shows a page with a picture, a back button and a text panel whose body can be folded away by
 * tapping the title or the arrow button. onTempVoCreate stores the parsed SimplePagePicText4Vo and
 * then calls initWidget, which reads it throughout, so the assignment has to come first.
 * initWidget looks up the views, applies backgrounds, paddings and text styles from the page data,
 * and ends with one call to changeArrow. The class is its own click listener for the title and the
 * arrow. Both route to changeArrow, which keeps the body's visibility and the arrow image in step.
 */
package com.sollavan.mcd3_53.activity.simplepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePagePicText4Vo;
import com.sollavan.mcd.widget.MatrixZoomImageView;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BasePageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

public class SimplePagePicText4 extends BasePageActivity implements View.OnClickListener {

	private FrameLayout fra_back;
	private LinearLayout lay_topmenu;
	private Button btn_back;
	private MatrixZoomImageView img;
	private FrameLayout fra_content;
	private FrameLayout fra_text;
	private LinearLayout lay_content;
	private Button btn_arrow;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_subtitle;
	private SimplePagePicText4Vo pageVo;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult voResult) {
		setContentView(R.layout.simplepage_pictext4);
		pageVo = (SimplePagePicText4Vo) voResult.getPageVo();
		System.out.println("pageVo:" + pageVo);
		initWidget();
	}

	private void initWidget() {
		this.fra_back = (FrameLayout) this
				.findViewById(R.id.simplepage_pictext4_fra_back);
		this.lay_topmenu = (LinearLayout) this
				.findViewById(R.id.simplepage_pictext4_lin_topmenu);
		this.btn_back = (Button) this
				.findViewById(R.id.simplepage_pictext4_btn_back);
		this.img = (MatrixZoomImageView) this
				.findViewById(R.id.simplepage_pictext4_img);
		this.fra_content = (FrameLayout) this
				.findViewById(R.id.simplepage_pictext4_fra_content);
		this.fra_text = (FrameLayout) this
				.findViewById(R.id.simplepage_pictext4_fra_text);
		this.lay_content = (LinearLayout) this
				.findViewById(R.id.simplepage_pictext4_lin_content);
		this.tv_title = (TextView) this
				.findViewById(R.id.simplepage_pictext4_tv_title);
		this.tv_content = (TextView) this
				.findViewById(R.id.simplepage_pictext4_tv_content);
		this.tv_subtitle = (TextView) this
				.findViewById(R.id.simplepage_pictext4_tv_subtitle);
		this.btn_arrow = (Button) this
				.findViewById(R.id.simplepage_pictext4_btn_arrow);
		this.tv_title.setOnClickListener(this);
		// Both views share this activity as their listener, and onClick tells them apart by view
		// id.
		this.btn_arrow.setOnClickListener(this);

		// 设置fra_back属性
		FunctionPublic.setBackground(fra_back, pageVo.getBgType() + "",
				pageVo.getBgPic(), pageVo.getBgColor());

		// 设置back按钮属性
		FunctionPublic.setBackground(pageVo.getBackBtnPic(), btn_back,
				pageVo.getBackBtnWidth(), pageVo.getBackBtnHeight());
		ButtonColorFilter.setButtonFocusChanged(btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back is handed to the page group held by the application's static main activity;
				// this activity does not call finish itself.
				HQCHApplication.mainActivity.pageGroup.pageBack();
			}
		});

		// 设置图片区域的内边距
		fra_content.setPadding(FunctionPublic.str2int(pageVo.getPicViewLeftSpace()),
				FunctionPublic.str2int(pageVo.getPicViewTopSpace()),
				FunctionPublic.str2int(pageVo.getPicViewRightSpace()),
				FunctionPublic.str2int(pageVo.getPicViewBottomSpace()));
		// 设置图片
		FunctionPublic.setImageDrawable(pageVo.getPic(), img);
		// 设置文字内容的背景属性
		FunctionPublic.setBackground(lay_content, pageVo.getTextBgType(),
				pageVo.getTextBgPic(), pageVo.getTextBgColor());
		// The helper may leave no background, so the alpha is applied only when one exists.
		// Drawable.setAlpha expects 0 to 255; for example, "128" makes the panel about half
		// transparent.
		if (lay_content.getBackground() != null) {
			lay_content.getBackground().setAlpha(
					FunctionPublic.str2int(pageVo.getTextBgAlpha()));
		}
		// 设置文字内容的位置信息
		fra_text.setPadding(FunctionPublic.str2int(pageVo
				.getTextViewLeftSpace()), FunctionPublic.str2int(pageVo
				.getTextViewTopSpace()), FunctionPublic.str2int(pageVo
				.getTextViewRightSpace()), FunctionPublic.str2int(pageVo
				.getTextViewBottomSpace()));

		// 设置文字内容
		FunctionPublic.setTextStyle(tv_title, pageVo.getTitle1(),
				pageVo.getText1Size(), pageVo.getText1Color(),
				pageVo.getText1Bold());
		// The subtitle reuses text 1's size, color and bold settings, so it always matches the
		// title's style.
		FunctionPublic.setTextStyle(tv_subtitle, pageVo.getTitle2(),
				pageVo.getText1Size(), pageVo.getText1Color(),
				pageVo.getText1Bold());
		// The body text goes through the HTML variant of the style helper and uses the text 2
		// settings.
		FunctionPublic.setTextStyleHtml(tv_content, pageVo.getText(),
				pageVo.getText2Size(), pageVo.getText2Color(),
				pageVo.getText2Bold());
		// This single toggle at startup flips the body from the visibility its layout declares. A
		// body that is visible in the layout therefore starts folded here, showing the second
		// arrow image.
		changeArrow();
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePagePicText4Vo.class;
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through and do nothing.
		switch (v.getId()) {
		case R.id.simplepage_pictext4_tv_title:
			changeArrow();
			break;
		case R.id.simplepage_pictext4_btn_arrow:
			changeArrow();
			break;
		}
	}

	private void changeArrow() {
		// Only GONE counts as folded; VISIBLE and INVISIBLE both fold the body. The first arrow
		// image marks the open state and the second the folded state, and both use the same
		// configured size.
		if (this.tv_content.getVisibility() == View.GONE) {
			this.tv_content.setVisibility(View.VISIBLE);
			FunctionPublic.setBackground(pageVo.getRightArrowPic1(),
					this.btn_arrow, this.pageVo.getRightArrowPicWidth(),
					this.pageVo.getRightArrowPicHeight());
		} else {
			this.tv_content.setVisibility(View.GONE);
			FunctionPublic.setBackground(this.pageVo.getRightArrowPic2(),
					this.btn_arrow, this.pageVo.getRightArrowPicWidth(),
					this.pageVo.getRightArrowPicHeight());
		}
	}
}
