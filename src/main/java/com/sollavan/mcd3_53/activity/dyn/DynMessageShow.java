/*
 * Shows a single message page: it styles a top block of four texts with an image, a middle bar
 * with two buttons and a bottom scroll area holding a fifth text, all from DynMessageShowVo. The
 * data comes from a bundled asset JSON rather than a network call. It is posted to publicHandler
 * as an INITDATA_WHAT message, so it reaches onHandlerReturn like a request result.
 * onHandlerReturn parses it into DynMessageShowReturnVo and fills the five texts. initWidget must
 * run before the message is handled, because initDynData writes into the views it looks up.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.dyn.DynMessageShowVo;
import com.sollavan.mcd.vo.dynreturn.DynMessageShowReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

public class DynMessageShow extends BaseDynPageActivity {
	private DynMessageShowVo pageVo;
	private DynMessageShowReturnVo returnVo;
	
	private LinearLayout lin_back;
	
	private LinearLayout top_lin_back;
	private ImageView topImg;
	private TextView topTV1;
	private TextView topTV2;
	private TextView topTV3;
	private TextView topTV4;
	private TextView bottomTV5;
	
	private LinearLayout middle_lin_back;
	private Button middleLeftBtn;
	private Button middleSignBtn;
	
	private ScrollView bottom_scroll_back;
	
	

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider() {

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMessageShowVo.class;
			}
		};
	}

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,TempVoResult voResult) {
		setContentView(R.layout.dyn_messageshow);
		
		pageVo=(DynMessageShowVo) voResult.getMyBaseDynPageVo();
		
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		// pageVo is assigned before initWidget because every style and size in initWidget reads
		// it.
		baseParam = initBaseParam(pageVo);
		initWidget();
		initData();
	}

	@Override
	protected void initData() {
		load.show(R.string.loaddata, true, true, "100");

		// 从assets读取数据，通过handler按请求结果处理
		String result= PublicUtil.getStringFromAssets(this.context, "messageshowreturn.json");
		Message msg=publicHandler.obtainMessage();
		msg.what=INITDATA_WHAT;
		
		Bundle reg=new Bundle();
		reg.putString("soresult", result);
		msg.setData(reg);
		publicHandler.sendMessage(msg);
		
	}

	@Override
	protected void initWidget() {
		System.out.println("pageVo:"+pageVo);
		lin_back=(LinearLayout) findViewById(R.id.dyn_messageshow_lin_back);
		FunctionPublic.setBackground(lin_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		
		top_lin_back=(LinearLayout) findViewById(R.id.dyn_messageshow_top_lin_back);
		FunctionPublic.setBackground(top_lin_back, pageVo.getTopBgType(), pageVo.getTopBgPic(), pageVo.getTopBgColor());
		top_lin_back.getLayoutParams().height=FunctionPublic.str2int(pageVo.getTopHeight());
		
		topImg=(ImageView) findViewById(R.id.dyn_messageshow_top_img);
		topImg.getLayoutParams().width=FunctionPublic.str2int(pageVo.getTopPicWidth());
		topImg.getLayoutParams().height=FunctionPublic.str2int(pageVo.getTopPicHeight());
		topTV1=(TextView) findViewById(R.id.dyn_messageshow_top_tv1);
		topTV2=(TextView) findViewById(R.id.dyn_messageshow_top_tv2);
		topTV3=(TextView) findViewById(R.id.dyn_messageshow_top_tv3);
		topTV4=(TextView) findViewById(R.id.dyn_messageshow_top_tv4);
		bottomTV5=(TextView) findViewById(R.id.dyn_messageshow_bottom_tv5);
		FunctionPublic.setTextStyle(topTV1, pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
		FunctionPublic.setTextStyle(topTV2, pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
		FunctionPublic.setTextStyle(topTV3, pageVo.getText3Size(), pageVo.getText3Color(), pageVo.getText3Bold());
		FunctionPublic.setTextStyle(topTV4, pageVo.getText4Size(), pageVo.getText4Color(), pageVo.getText4Bold());
		FunctionPublic.setTextStyle(bottomTV5, pageVo.getText5Size(), pageVo.getText5Color(), pageVo.getText5Bold());
		
		

		middle_lin_back=(LinearLayout) findViewById(R.id.dyn_messageshow_middle_lin_back);
		FunctionPublic.setBackground(middle_lin_back, pageVo.getMiddleBgType(), pageVo.getMiddleBgPic(), pageVo.getMiddleBgColor());
		middle_lin_back.getLayoutParams().height=FunctionPublic.str2int(pageVo.getMiddleHeight());
		
		middleLeftBtn=(Button) findViewById(R.id.dyn_messageshow_middle_left_btn);
		middleSignBtn=(Button) findViewById(R.id.dyn_messageshow_middle_sign_btn);
		// The left button is sized from the middle height, so it scales with the middle bar.
		FunctionPublic.setViewBackByHeight(middleLeftBtn, pageVo.getMiddleLeftPic(),pageVo.getMiddleHeight());
		FunctionPublic.setBackground(pageVo.getSignPic(), middleSignBtn,pageVo.getSignPicWidth(),pageVo.getSignPicHeight());
		
		bottom_scroll_back=(ScrollView) findViewById(R.id.dyn_messageshow_bottom_scroll_back);
		FunctionPublic.setBackground(bottom_scroll_back, pageVo.getBottomBgType(), pageVo.getBottomBgPic(), pageVo.getBottomBgColor());

	}

	private void initDynData() {
		System.out.println("returnVo:"+returnVo);
		// A null parse result leaves all five texts as the layout defined them.
		if(returnVo!=null){
			topTV1.setText(returnVo.getRet1());
			topTV2.setText(returnVo.getRet2());
			topTV3.setText(returnVo.getRet3());
			topTV4.setText(returnVo.getRet4());
			bottomTV5.setText(returnVo.getRet5());
		}
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		switch (msg.what) {
    	case INITDATA_WHAT:
    		// The loader is hidden before parsing. Message codes other than INITDATA_WHAT are
    		// ignored.
    		load.hidden();
    		returnVo=(DynMessageShowReturnVo) jsonParse.parseJson2Vo(result, DynMessageShowReturnVo.class);
    		initDynData();
			break;
    	}
	}

}
