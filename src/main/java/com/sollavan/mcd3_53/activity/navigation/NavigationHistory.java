/*
 * Builds a navigation bar with a left button, a title and a right button, styled from a
 * NavigationHistoryVo. onTempVoCreate sizes the bar, sets its background and transparency, and
 * then styles or hides each button by its type. The title text comes from the "fPageName" intent
 * extra. One shared click listener handles both buttons by their flags: the left button may go
 * back in the main activity's page group, jump to another page, or save the current page as a
 * collection entry, while the right button may jump or save. Jumps to template ids 6000 to 6999
 * use goNextFunction, and all other ids use goNextPage.
 */
package com.sollavan.mcd3_53.activity.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.db.CollectionDao;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.util.MyAlphaAnima;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.navigation.NavigationHistoryVo;
import com.sollavan.mcd.vo.simpleheight.HCollectionPageItemVo;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseNavigationActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.function.FunctionPublic;

/**
 * 历史记录导航栏
 */
public class NavigationHistory extends BaseNavigationActivity {
	
	private NavigationHistoryVo navItem;
	private Button btnLeft;
	private Button btnRight;
	private TextView textTitle;	
	private String fPageName ;
	
	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	View.OnClickListener clickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if(v.getId() == R.id.navHistory_btnLeft){
				// Flags other than 0, 1 and 2 do nothing.
				switch(FunctionPublic.str2int(navItem.getnLeftFlag())){
				case 0: // 返回上一页
					// If the page group cannot go back, or pageBack throws, both this activity and
					// the main activity are finished.
					if(HQCHApplication.mainActivity.pageGroup.canBack() == true){
						try{
							HQCHApplication.mainActivity.pageGroup.pageBack();
						}catch(Exception e){
							e.printStackTrace();
							NavigationHistory.this.finish();
							HQCHApplication.mainActivity.finish();
						}
					}else{
						NavigationHistory.this.finish();
						HQCHApplication.mainActivity.finish();
					}
					break;
				case 1: // 跳页
					boolean nextFunc = false;
					// The range is 6000 inclusive to 7000 exclusive; for example, 6500 goes to
					// goNextFunction and 7000 goes to goNextPage.
					if(FunctionPublic.str2int(navItem.getnLeftTemplateid()) < 7000 &&
							FunctionPublic.str2int(navItem.getnLeftTemplateid()) >= 6000){
						nextFunc = true;
					}
					if(nextFunc == false){
						goNextPage(FunctionPublic.str2int(navItem.getnLeftTemplateid()), navItem.getnLeftPageid(), true);
					}else{
						goNextFunction(FunctionPublic.str2int(navItem.getnLeftTemplateid()), navItem.getnLeftPageid());
					}
					break;
				case 2: // 收藏页面
					CollectionDao collectionDao = new CollectionDao(NavigationHistory.this);
					// The entry records the page currently shown in the page group with type "0",
					// and the string returned by saveInfos is shown as a toast.
					HCollectionPageItemVo info = new HCollectionPageItemVo();
					info.setTitle(HQCHApplication.mainActivity.pageGroup.currentShowName);
					info.setType("0");
					info.setContentId(HQCHApplication.mainActivity.pageGroup.currentContentId);
					info.setTid(HQCHApplication.mainActivity.pageGroup.currentTid);
					info.setPid(HQCHApplication.mainActivity.pageGroup.currentPid);
					Toast.makeText(NavigationHistory.this, collectionDao.saveInfos(info), Toast.LENGTH_SHORT).show();
					break;
				}				
			}else if(v.getId() == R.id.navHistory_btnRight) {
				// The right button has no case 0, so a flag of 0 does nothing.
				switch(FunctionPublic.str2int(navItem.getnFlag())){
				case 1: // 跳页
					boolean nextFunc = false;
					// Here the template id is compared as an int directly, without str2int.
					if(navItem.getnTemplateid() < 7000 &&
							navItem.getnTemplateid() >= 6000){
						nextFunc = true;
					}
					if(nextFunc == false){
						goNextPage(navItem.getnTemplateid(), navItem.getnPageid(), true);
					}else{
						goNextFunction(navItem.getnTemplateid(), navItem.getnPageid());
					}
					break;
				case 2: // 收藏页面
					CollectionDao collectionDao = new CollectionDao(NavigationHistory.this);
					HCollectionPageItemVo info = new HCollectionPageItemVo();
					info.setTitle(HQCHApplication.mainActivity.pageGroup.currentShowName);
					info.setType("0");
					info.setContentId(HQCHApplication.mainActivity.pageGroup.currentContentId);
					info.setTid(HQCHApplication.mainActivity.pageGroup.currentTid);
					info.setPid(HQCHApplication.mainActivity.pageGroup.currentPid);
					Toast.makeText(NavigationHistory.this, collectionDao.saveInfos(info), Toast.LENGTH_SHORT).show();
					break;
				}
				
			}
		}
	};
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {

		setContentView(R.layout.navigation_history);
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.navHistory_layout);
		this.btnLeft = (Button)this.findViewById(R.id.navHistory_btnLeft);
		this.btnRight = (Button)this.findViewById(R.id.navHistory_btnRight);
		this.textTitle = (TextView)this.findViewById(R.id.navHistory_textTitle);
		
		navItem = (NavigationHistoryVo)result.getNavigationVo();
		// The row height is applied, scaled by scaleNumber, only when it is positive; otherwise
		// the height from the layout stays.
		if(navItem.getRowHeight()>0){
			layout.getLayoutParams().height = FunctionPublic.scaleNumber(navItem.getRowHeight()+"");
		}
		FunctionPublic.setBackground(layout,navItem.getBgType()+"", navItem.getBgPic(), navItem.getBgColor());
		int hisBGAlpha = navItem.getBgAlpha();
		// Converts a 0-100 percentage to the 0-255 alpha range with integer division; for example,
		// 50 becomes 12750 / 100 = 127.
		hisBGAlpha = hisBGAlpha*255/100;
		if(layout != null)layout.getBackground().setAlpha(hisBGAlpha);
		
		// 标题字号
		int titleTextSize = navItem.getText1Size();
		
		// A title size of 0 hides the title instead of setting its size.
		if(titleTextSize == 0){
			textTitle.setVisibility(View.GONE);
		} else {
			textTitle.setTextSize(FunctionPublic.scaleNumber(titleTextSize+""));
		}
		
		// 标题字体颜色
		int titleTextColor = FunctionPublic.convertColor(navItem.getText1Color());
		textTitle.setTextColor(titleTextColor);		
		
		// Type "1" gives a text button with a translucent background (alpha 80 of 255). Type "2"
		// uses the picture when one is set and otherwise looks like type "1". Any other type hides
		// the button.
		if("1".equals(navItem.getLeftBtnType())){
			this.btnLeft.setTextColor(titleTextColor);
			this.btnLeft.getBackground().setAlpha(80);
		}else if("2".equals(navItem.getLeftBtnType())){
			if(navItem.getLeftBtnPic() == null){
				this.btnLeft.setTextColor(titleTextColor);
				this.btnLeft.getBackground().setAlpha(80);
			}else{
				FunctionPublic.setViewBackByHeight(this.btnLeft,navItem.getLeftBtnPic(), navItem.getRowHeight()+"");
			}
		}else{
			this.btnLeft.setVisibility(View.GONE);
			this.btnLeft.setHeight(navItem.getRowHeight());
		}
		this.btnLeft.setOnClickListener(clickListener);
		this.btnLeft.setOnTouchListener(new MyAlphaAnima());
		
		
		if("1".equals(navItem.getRightBtnType())){
			// Only a type "1" right button gets the navStore label.
			this.btnRight.setText(R.string.navStore);
			this.btnRight.setTextColor(titleTextColor);
			this.btnRight.getBackground().setAlpha(80);
		}else if("2".equals(navItem.getRightBtnType())){
			this.btnRight.setVisibility(View.VISIBLE);
			if(navItem.getRightBtnPic() == null){
				this.btnRight.setTextColor(titleTextColor);
				this.btnRight.getBackground().setAlpha(80);
			}else{
				FunctionPublic.setViewBackByHeight(this.btnRight,navItem.getRightBtnPic(), navItem.getRowHeight()+"");
			}
		}else{
			// The right button is hidden with INVISIBLE, so it keeps its space in the layout,
			// unlike the left button, which is hidden with GONE.
			this.btnRight.setVisibility(View.INVISIBLE);
			this.btnRight.setHeight(navItem.getRowHeight());
		}
		this.btnRight.setOnClickListener(clickListener);
		ButtonColorFilter.setButtonFocusChanged(this.btnRight);
		
		Intent intent = getIntent();
		// The title shown is the fPageName intent extra, not a value from the vo.
		fPageName = intent.getStringExtra("fPageName");
		setNavHistoryBar(fPageName);
	}
	

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return NavigationHistoryVo.class;
			}
		};
	}
	
	/**
	 * 设置标题
	 * @param fPageName
	 */
	public void setNavHistoryBar(String fPageName) {
		// Public, so the title can be replaced after creation.
		this.textTitle.setText(fPageName);
	}
}
