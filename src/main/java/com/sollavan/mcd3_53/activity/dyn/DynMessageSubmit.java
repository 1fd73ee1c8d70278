/*
 * Builds a message-submission form at runtime from a parsed page container VO and its item VOs,
 * then sends the entered values as one JSON string through a SOAP request. onTempVoCreate reads
 * the parsed page, seeds the date fields with the current time and calls initWidget, which adds an
 * image picker for each type "4" item and a titled EditText for every other item. The submit
 * button checks required fields and phone or email format, then subData builds the JSON and sends
 * it with what 4, which onHandlerReturn reports. Time fields open a picker dialog from initDialog,
 * and picked pictures come back through onActivityGroupResult into img_current.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.InputFilter;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.google.gson.JsonPrimitive;
import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.util.PublicUtil;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynMessageSubmitItemVo;
import com.sollavan.mcd.vo.dyn.DynMessageSubmitVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.base.OnActivityGroupResultListener;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DynMessageSubmit extends BaseDynPageActivity implements OnActivityGroupResultListener {
	
    // 请求码  
    private static final int SELECT_PICTURE = 0;
	
	private DynMessageSubmitVo pageVo; 

	private ArrayList<DynMessageSubmitItemVo> itemVoList;
	
	private FrameLayout fra_back;
	
	private LinearLayout scroll_back;
	
	private LinearLayout lin_back;
	
	private LinearLayout lin_img;
	
	private Button btn_sub;

	private Button btn_clear;
	
	/**
	 * etList, tvList and etVoList are filled together, so index i in each refers to the same
	 * non-image item; the validation loops and subData depend on that alignment.
	 */
	private List<EditText> etList = new ArrayList<EditText>();
	/**
	 * Holds only the type "3" fields; a field's index here is captured as timePosition and passed
	 * to hideIM and initDialog.
	 */
	private List<EditText> etTimeList = new ArrayList<EditText>();
	private List<TextView> tvList = new ArrayList<TextView>();
	private List<DynMessageSubmitItemVo> etVoList = new ArrayList<DynMessageSubmitItemVo>();	// etList中每个输入框对应的表单项
	/**
	 * Each image view's id is set to its index in this list, so the click listener finds it again
	 * with v.getId().
	 */
	private List<ImageView> imgList = new ArrayList<ImageView>();
	/**
	 * The image that a picked picture is written into; it is set on click and saved as an index in
	 * onSaveInstanceState.
	 */
	private ImageView img_current = null;

	Dialog dialog;
	/**
	 * Shared by the picker dialog listeners and the default text of time fields; month is the
	 * zero-based Calendar month and gets +1 only when shown.
	 */
	private int year, month, day, hour, minute;
	
	/**
	 * Crop output target; onActivityGroupResult loads the picture from this path when the result
	 * Intent carries no Uri.
	 */
	private File tempFile = new File("/sdcard/a.jpg");
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult result) {
		setContentView(R.layout.dyn_messagesubmit);
		// These casts hold because getParsedVoClass names DynMessageSubmitVo and
		// DynMessageSubmitItemVo as the parsed classes.
		pageVo = (DynMessageSubmitVo) result.getMyBaseDynPageVo();
		itemVoList = (ArrayList) result.getMyBaseDynPageItemVoList();
		System.out.println("itemVoList.size:" + itemVoList.size());
		load = (LoadDataProgress) findViewById(R.id.wid_loaddata);
		load.hidden();
		// subData appends fields straight after baseParam and closes with "}", so this prefix must
		// already open the JSON object.
		baseParam = this.initBaseParam(pageVo);
		// 初始化日期
		Calendar c = Calendar.getInstance();
		// The current time must be read before initWidget, which uses these fields as the default
		// text of time fields.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		initWidget();
		// made again while the picture picker was open: the picked picture goes to the same image
		if (savedInstanceState != null && savedInstanceState.getInt("img_current", -1) >= 0) {
			img_current = imgList.get(savedInstanceState.getInt("img_current"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// indexOf gives -1 when no image has been clicked, and the restore check in onTempVoCreate
		// skips negative values.
		outState.putInt("img_current", imgList.indexOf(img_current));
	}

	@Override
	protected void initWidget() {
		fra_back = (FrameLayout) findViewById(R.id.dyn_messagesubmit_fra_back);
		scroll_back = (LinearLayout) findViewById(R.id.dyn_messagesubmit_scroll_back);
		lin_img = (LinearLayout) findViewById(R.id.dyn_messagesubmit_lin_img);
	
		// 背景
		FunctionPublic.setBackground(fra_back, 
				String.valueOf(pageVo.getBgType()), pageVo.getBgPic(), pageVo.getBgColor());
		
		// 线性布局
		lin_back = (LinearLayout) findViewById(R.id.dyn_messagesubmit_lin_back);
		// 背景
		FunctionPublic.setBackground(scroll_back, 
				String.valueOf(pageVo.getBgType()), pageVo.getBgPic(), pageVo.getBgColor());
				
		
		// Padding values are raw pixels, not density-scaled units.
		scroll_back.setPadding(46, 14, 46, 20);
		
		
		// 公告
		TextView declareTV = new TextView(context);
		declareTV.setGravity(Gravity.LEFT);
		declareTV.setPadding(0, 10, 0, 10);
		FunctionPublic.setTextStyle(declareTV, pageVo.getText1(),
				pageVo.getText1Size(), pageVo.getText1Color(),"0");
		lin_back.addView(declareTV);
		
		for(DynMessageSubmitItemVo vo : itemVoList){
			// 类型4：选择图片
			if("4".equals(vo.getType())){
				ImageView img = new ImageView(this);
				LinearLayout.LayoutParams layoutParam_img = 
						new LinearLayout.LayoutParams(FunctionPublic.str2int(vo.getPicWidth()), 
								FunctionPublic.str2int(vo.getPicHeight()));
				FunctionPublic.setBackground(vo.getDefaultPic(), img);
				lin_img.addView(img,layoutParam_img);
				img.setScaleType( ImageView.ScaleType.FIT_CENTER); 
				imgList.add(img);
				// Example: the third image added gets id 2, which maps back to imgList.get(2) in
				// onClick.
				img.setId( imgList.size() - 1 );
				img.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						img_current = imgList.get(v.getId());

						// Each pick uses the same file path, so a new pick overwrites the previous
						// crop output.
						tempFile = new File("/sdcard/a.jpg");
	                    Intent intent = new Intent();  
	                    intent.setAction(Intent.ACTION_GET_CONTENT);  
	                    intent.setType("image/*");
	                    // These extras ask for a cropped JPEG written to tempFile; if the chosen
	                    // app writes there instead of returning a Uri, the result handler falls
	                    // back to reading the file.
	                    intent.putExtra("crop", "true");
	                    intent.putExtra("output", Uri.fromFile(tempFile));
	                    intent.putExtra("outputFormat", "JPEG");
	                    // Started through the parent activity, so the result goes to the parent;
	                    // this class handles it in onActivityGroupResult.
	                    DynMessageSubmit.this.getParent().startActivityForResult(
	                    		Intent.createChooser(intent, "选择图片"), SELECT_PICTURE);
					}
				});
			}else{
				//控件布局
				LinearLayout.LayoutParams layoutParam_et = 
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT);
			
				//提示用的文本框
				TextView tv = new TextView(context);
			
				//必填星号
				TextView tv_star = new TextView(context);
			
				// 多行文本框属性
				EditText et = new EditText(context);
				et.setBackgroundResource(R.drawable.circle_cornertran);
				// Fields taller than 50 put text at the top, as a multi-line area would.
				if(FunctionPublic.str2int(vo.getInputHeight()) > 50){
					et.setGravity(Gravity.TOP);
				}else{
					et.setGravity(Gravity.LEFT);
				}
			
				FunctionPublic.setTextStyle(tv, vo.getTitle(),
						pageVo.getText1Size(), pageVo.getText1Color(),"0");
			
				FunctionPublic.setEditTextStyle(et, pageVo.getText2Size(),
						pageVo.getText2Color(),"0");
			
				et.setHint(vo.getPlaceHolder());
				
				if ("1"
						.equals(vo.getFillFlag())) {
					tv_star.setText("*");
					tv_star.setTextColor(Color.RED);
				}
			
				int height = FunctionPublic
						.str2int(vo.getInputHeight());
				int width = FunctionPublic.str2int(vo.getInputWidth());
			
				// Width and height are applied only when positive; otherwise the field keeps its
				// fill-parent width and wrapped height.
				if (width > 0) {
					layoutParam_et.width = width;
					et.setWidth(width);
				}
			
				if (height > 0) {
					et.setHeight(height);
				}
			
				// The typed length is capped at the item's textCount value.
				InputFilter[] filters = { new InputFilter.LengthFilter(
						FunctionPublic.str2int(vo.getTextCount()))};    
				et.setFilters(filters);    
			
				String titlePos = vo.getTitlePos();
//				提示信息位置为0，则：控件下方
//				否则控件左侧
				 if (!titlePos.equals("0")) {
					//控件左侧： 横向排序
					//控件布局
					LinearLayout.LayoutParams layoutParam_out = 
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
					
					LinearLayout lay_out = new LinearLayout(context);
					lay_out.setPadding(0, 10, 0, 10);
					lay_out.setOrientation(LinearLayout.HORIZONTAL);
				
					//标题布局
					LinearLayout.LayoutParams layoutParam_tv = 
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout lay_tv = new LinearLayout(context);
					lay_tv.setGravity(Gravity.LEFT);
					lay_tv.setOrientation(LinearLayout.HORIZONTAL);
					lay_tv.setPadding(0, 0, 5, 0);
					// The star gets a fixed width of 10 only in the side-by-side layout.
					tv_star.setWidth(10);
					lay_tv.addView(tv,layoutParam_tv);
					lay_tv.addView(tv_star,layoutParam_tv);
					lay_out.addView(lay_tv,layoutParam_out);
				
					lay_out.addView(et,layoutParam_et);
				
					// Both layout branches add to the three lists in the same order, keeping them
					// index-aligned.
					tvList.add(tv);
					etList.add(et);
					etVoList.add(vo);
				
					lin_back.addView(lay_out);
				} else {
					//控件下方：纵向排序
					//控件布局
					LinearLayout.LayoutParams layoutParam_out = 
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout lay_out = new LinearLayout(context);
					lay_out.setPadding(0, 10, 0, 10);
					lay_out.setOrientation(LinearLayout.VERTICAL);
				
					//标题布局
					LinearLayout.LayoutParams layoutParam_tv = 
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
								LinearLayout.LayoutParams.WRAP_CONTENT);
					LinearLayout lay_tv = new LinearLayout(context);
					lay_tv.setGravity(Gravity.LEFT);
					lay_tv.setOrientation(LinearLayout.HORIZONTAL);
				
					lay_tv.addView(tv,layoutParam_tv);
				
					lay_tv.addView(tv_star,layoutParam_tv);
				
					lay_out.addView(lay_tv,layoutParam_out);
				
					lay_out.addView(et,layoutParam_et);
				
					tvList.add(tv);
					etList.add(et);
					etVoList.add(vo);
					lin_back.addView(lay_out);
				}
				// 类型3：选择时间
				if("3".equals(vo.getType())){
					etTimeList.add(et);
					final int timePosition = etTimeList.size() - 1;
					// No zero padding is applied: minute 5 shows as ":5", and Calendar month 0
					// shows as 1.
					et.setText(year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute);
					// Both a click and a gain of focus open the picker, so a first tap that only
					// moves focus still opens it.
					et.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							hideIM(timePosition);
							initDialog(timePosition);
							dialog.show();
						}
					});
					et.setOnFocusChangeListener(new OnFocusChangeListener() {
						
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if(hasFocus){
								hideIM(timePosition);
								initDialog(timePosition);
								dialog.show();
							}
						}
					});
				}
			}
		}
		
		//提交按钮
		btn_sub = (Button) findViewById(R.id.dyn_messagesubmit_btn_submit);
		//重置按钮
		btn_clear = (Button) findViewById(R.id.dyn_messagesubmit_btn_clear);
		
		ButtonColorFilter.setButtonFocusChanged(btn_sub);
		ButtonColorFilter.setButtonFocusChanged(btn_clear);
		
		//重置事件
		btn_clear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing empties every text field, including time fields, but leaves picked
				// images as they are.
				for (EditText text : etList) {
					text.setText("");
				}
			}
		});
		
		//提交事件
		btn_sub.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean flag = true;
				boolean formatValid = true;
				//判断必填项
				for (int i = 0; i < etVoList.size(); i++) {
					if ("1".equals(etVoList.get(i).getFillFlag())) {
						String etStr = etList.get(i).getText().toString().trim();
						String tvStr = tvList.get(i).getText().toString().trim();
						String str = "请您填写" + tvStr;
						if (etStr.equals("") || etStr == null) {
							showToast(str);
							return;
						}
					}
				}
				
				// 判断格式
				if (flag) {
					for (int i = 0; i < etVoList.size(); i++) {

						// Format is checked only for required items: type "1" must pass checkPhone
						// and type "2" checkEmail, and the first failure shows a toast and blocks
						// subData.
						if ("1".equals(etVoList.get(i).getType()) && "1".equals(etVoList.get(i).getFillFlag())) {
							if (!PublicUtil.checkPhone(etList.get(i).getText()
									.toString())) {
								showToast(etVoList.get(i).getTitle() + "格式错误");
								formatValid = false;
								break;
							}
						} else if ("2".equals(etVoList.get(i).getType()) && "1".equals(etVoList.get(i).getFillFlag())) {
							if (!PublicUtil.checkEmail(etList.get(i).getText()
									.toString())) {
								showToast(etVoList.get(i).getTitle() + "格式错误");
								formatValid = false;
								break;
							}// end if
						}// end if
					}// end for
				}// end if
				
				if (flag && formatValid) {
					subData();
				}
			}

		});
		
		// 设置重置按钮背景
		FunctionPublic.setBackground(pageVo.getResetPic(), btn_clear,
				pageVo.getButtonWidth(), pageVo.getButtonHeight());
		// A button whose picture setting is empty or null is hidden.
		if("".equals(pageVo.getResetPic()) || pageVo.getResetPic() == null){
			btn_clear.setVisibility(View.GONE);
		}
		// 设置提交按钮
		FunctionPublic.setBackground(pageVo.getCommitPic(), btn_sub,
				pageVo.getButtonWidth(), pageVo.getButtonHeight());
		if("".equals(pageVo.getCommitPic()) || pageVo.getCommitPic() == null){
			btn_sub.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Appends a red-star TextView to ll when fillFlag is "1"; a null fillFlag would throw here.
	 */
	protected void isFillFlag(LinearLayout ll,String fillFlag,TextView tvFill,EditText etFill){
		if (fillFlag.equals("1")) {
			//必填星号
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.LEFT);
			tv.setWidth(10);
			tv.setText("*");
			tv.setTextColor(Color.RED);
			ll.addView(tv);
		}
	}

	@Override
	protected void initData() {
		
	}
	
	/**
	 * 提交数据
	 */
	private void subData() {
		// The progress view shown here is hidden again in onHandlerReturn.
		load.show(R.string.subdata, true, true, "100");
		initArray();
		// param and value are paired by position: the single parameter "json" carries the whole
		// JSON string.
		param.add("json");
		String json = baseParam;
		for (int i = 0; i < etList.size(); i++){
			// JsonPrimitive's toString gives a quoted, escaped JSON string, so input a"b is sent
			// as "a\"b"; the key itself is inserted without escaping.
			json = json + "\"" + etVoList.get(i).getKey()
						+ "\":" + new JsonPrimitive(etList.get(i).getText().toString()) + ",";
		}
		// The trailing fields end the object: title and contentId both carry contentId, content is
		// always 1, and pageName comes from the page VO.
		json = json + "\"title\":\"" + contentId
				+ "\"," + "\"content\":\"" + 1
				+ "\"," + "\"contentId\":\"" + contentId
				+ "\"," + "\"pageName\":\"" + pageVo.getPageName() + "\"}";
		value.add(json);
		// What 4 is the case that onHandlerReturn checks to report success or failure.
		doSoapRequest(4, publicHandler, param,
				value, pageVo.getDomainName(), pageVo.getSubmitURL(),
				pageVo.getFunctionName());
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMessageSubmitVo.class;
			}

			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return DynMessageSubmitItemVo.class;
			}

		};
	}


	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// load is checked for null before it is hidden.
		if(load != null) {
			load.hidden();
		}
		TextView tv = new TextView(this);
		tv.setAutoLinkMask(Linkify.ALL);
		tv.setText("");
		switch (msg.what) {
		case 4:
			// Only a result equal to "1" counts as success; any other value, including null, shows
			// the failure toast.
			if ("1".equals(result)) {
				showToast(R.string.subdatasuccess);

			} else {
				showToast(R.string.subdatafail);
			}
		}
	}
	

	private void initDialog(final int position) {
		// A new dialog is built on every open and replaces the field, and the time fields are
		// reset to now, so the pickers always start at the current time rather than the field's
		// current text.
		dialog = new Dialog(HQCHApplication.mainActivity,R.style.dialog);
		
		View layout = this.getLayoutInflater().inflate(R.layout.datatimepicker, null);
		
		DatePicker datePicker = (DatePicker)layout.findViewById(R.id.datetimepicker_date);
		
		TimePicker timePicker = (TimePicker)layout.findViewById(R.id.datetimepicker_time);
		
		Button confirmBtn = (Button)layout.findViewById(R.id.datetimepicker_btn_sure);
		
		  //设置默认时间  
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		
		datePicker
		.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
					int month, int day) {
				
				// The listeners only store values in the shared fields; the confirm button reads
				// them when the user accepts.
				DynMessageSubmit.this.year = year;
				DynMessageSubmit.this.month = month;
				DynMessageSubmit.this.day = day;
				
				}
			});
		
		timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
				DynMessageSubmit.this.hour = hour;
				DynMessageSubmit.this.minute = minute;
			}
		});
		
		confirmBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// position indexes etTimeList, so the chosen time goes to the field that opened
				// the dialog.
				showDate(year, month, day, hour,minute,etTimeList.get(position));
			}
		});
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		                    LinearLayout.LayoutParams.WRAP_CONTENT);
		
		dialog.setContentView(layout, layoutParams); 
	}
	
	//设置日期
	private void showDate(int year, int month, int day,int hour,int minute,EditText et) {  
		// Writes year-month-day hour:minute with month shifted from zero-based, e.g. month 11
		// prints as 12.
		et.setText(new StringBuilder().append(year).append("-").append(month+1).append("-").append(day).append(" ")
		.append(hour).append(":").append(minute));
	  } 
	
	private void hideIM(int position){
		// A null window token is skipped and any exception is ignored, so a failure to hide the
		// keyboard never stops the dialog from opening.
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			IBinder windowToken = etTimeList.get(position).getWindowToken();
			if (windowToken != null) {
				im.hideSoftInputFromWindow(windowToken, 0);
			}
		} catch (Exception e) {
		}
	}
	
	@Override  
    public void onActivityGroupResult(int requestCode, int resultCode, Intent data) {  
        // Only a successful SELECT_PICTURE result is used: a returned Uri is shown directly,
        // otherwise the image is loaded from tempFile.
        if (resultCode == RESULT_OK) {  
            if (requestCode == SELECT_PICTURE) {  
            	if (data != null && data.getData() != null) {
            		img_current.setImageURI(data.getData());
            	} else {
            		img_current.setImageDrawable(Drawable.createFromPath(tempFile.getAbsolutePath()));
            	}
            }  
        }  
    }  
}
