/*
 * Builds a styled comment-submit page from a parsed page value object and lets the user attach one
 * picture, either picked from the gallery or taken with the camera. onTempVoCreate stores the page
 * object and then calls initWidget, which styles the title bar, text box and buttons from it. Both
 * picture buttons start their requests through the parent activity, and the results are handled in
 * onActivityGroupResult, which shows the image in img. The camera path first sends its thumbnail
 * through doCropPhoto as a second request. onHandlerReturn reacts only to message 4, reporting a
 * failed submit.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd.util.ButtonColorFilter;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;
import com.sollavan.mcd.vo.dyn.DynMessageSubmitTwoVo;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.base.OnActivityGroupResultListener;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.File;

public class DynMessageSubmitTwo extends BaseDynPageActivity implements OnActivityGroupResultListener {
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.dyn_messagesubmittwo);
		pageVo = (DynMessageSubmitTwoVo) result.getMyBaseDynPageVo();
		// initWidget reads pageVo throughout, so it must run after the assignment above.
		initWidget();
	}
	
	private DynMessageSubmitTwoVo pageVo;
	
	private LinearLayout lin_back;		
	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	private LinearLayout linlay_menu;
	
	private EditText et;
	private ProgressBar pro;
	private ImageView img;
	private Button btn_file;
	private Button btn_camera;
	private Button btn_location;
	private TextView tv_textNum;
	
	/**
	 * The three request codes differ so onActivityGroupResult can tell apart the gallery pick (0),
	 * the camera shot (1) and the crop reply (3021).
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_PICTURE = 1;
	private static final int SELECT_PICTURE = 0;
	
	@Override
	protected void initWidget() {
		
		lin_back = (LinearLayout) findViewById(R.id.dyn_commenttwo_linlay_back);
		FunctionPublic.setBackground(lin_back, pageVo.getBgType()+"", pageVo.getBgPic(),pageVo.getBgColor());
		
		btn_left = (Button) findViewById(R.id.dyn_commenttwo_btn_return);
		btn_right = (Button) findViewById(R.id.dyn_commenttwo_btn_right);
		tv_title = (TextView) findViewById(R.id.dyn_commenttwo_tv_title);
		linlay_menu = (LinearLayout) findViewById(R.id.dyn_commenttwo_rel_menu);
		
		// The title bar is styled only when the flag is exactly "1"; any other value, null
		// included, hides the whole bar instead.
		if("1".equals(pageVo.getHisBarShowFlag())){
			
			FunctionPublic.setViewBackByHeight(btn_left,pageVo.getHisLeftBtnPic(),pageVo.getHisBarHeight());
			FunctionPublic.setViewBackByHeight(btn_right,pageVo.getHisRightBtnPic(),pageVo.getHisBarHeight());
			FunctionPublic.setTextStyle(tv_title, pageVo.getText1Size(), pageVo.getText1Color(), pageVo.getText1Bold());
			FunctionPublic.setBackground(linlay_menu, pageVo.getHisBarBgType(), pageVo.getHisBarBgPic(), pageVo.getHisBarBgColor());
			// The bar height is the configured HisBarHeight turned into an int by str2int and
			// written straight into the layout params.
			linlay_menu.getLayoutParams().height = FunctionPublic.str2int(pageVo.getHisBarHeight());
			
		}else{
			linlay_menu.setVisibility(View.GONE);
		}
		
		
		et = (EditText) findViewById(R.id.dyn_commenttwo_et_content);
		pro = (ProgressBar) findViewById(R.id.dyn_commenttwo_progress);
		img = (ImageView) findViewById(R.id.dyn_commenttwo_img);
		FunctionPublic.setEditTextStyle(et, pageVo.getText2Size(), pageVo.getText2Color(), pageVo.getText2Bold());
		FunctionPublic.setBackground(et, pageVo.getInputBgType(), pageVo.getInputBgPic(), pageVo.getInputBgColor());
		btn_camera = (Button) findViewById(R.id.dyn_commenttwo_btn_camara);
		btn_file = (Button) findViewById(R.id.dyn_commenttwo_btn_file);
		btn_location = (Button) findViewById(R.id.dyn_commenttwo_btn_location);
		tv_textNum = (TextView) findViewById(R.id.dyn_commenttwo_tv_textnum);
		FunctionPublic.setBackground(pageVo.getCameraBtnPic(), btn_camera, "60", "50");
		FunctionPublic.setBackground(pageVo.getAlbumBtnPic(), btn_file, "60", "50");
		FunctionPublic.setBackground(pageVo.getLocationBtnPic(), btn_location, "50", "20");
		
		ButtonColorFilter.setButtonFocusChanged(btn_camera);
		ButtonColorFilter.setButtonFocusChanged(btn_file);
		
		btn_file.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The crop writes its result into this file, and the SELECT_PICTURE branch reads
				// the same path back (the field starts with it too, for a page made again).
				tempFile = new File("/sdcard/a.jpg");
				
				// The crop extras ask for a 1:1 crop of 128 by 128 written to tempFile; when the
				// reply carries no URI, onActivityGroupResult reads that file back instead.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
				intent.setType("image/*");
				intent.putExtra("crop", "true"); 
				intent.putExtra("aspectX", 1); 
				intent.putExtra("aspectY", 1); 
				// outputX,outputY 是剪裁图片的宽高
				intent.putExtra("outputX", 128); 
				intent.putExtra("outputY", 128); 
				intent.putExtra("output", Uri.fromFile(tempFile)); 
				intent.putExtra("outputFormat", "JPEG"); 
				// Because the request is started on the parent, Android delivers the result to the
				// parent activity rather than to this one, and it is handled here in
				// onActivityGroupResult.
				getParent().startActivityForResult(Intent.createChooser(intent, "选择图片"), SELECT_PICTURE);
			}
		});
		
		
		btn_camera.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // No output URI is given, so the camera app returns only a small thumbnail Bitmap
			    // under the "data" extra, which the CAMERA_PICTURE branch reads.
			    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			    getParent().startActivityForResult(intent, CAMERA_PICTURE); 
			}
		});
	}
	
	
	/** 
	 * 裁剪图片方法实现 
	 * @param bitmap 
	 */  
	protected void doCropPhoto(Bitmap bitmap) {  
		// Hands the bitmap to the crop action with return-data set, so the 128 by 128 square comes
		// back as a Bitmap in the "data" extra under PHOTO_PICKED_WITH_DATA rather than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setType("image/*");  
		intent.putExtra("data", bitmap); 
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); 
		intent.putExtra("aspectY", 1); 
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 128); 
		intent.putExtra("outputY", 128); 
		intent.putExtra("return-data", true); 
		getParent().startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}
	

	@Override
	protected void initData() {}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider(){

			@Override
			@SuppressWarnings("unchecked")
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynMessageSubmitTwoVo.class;
			}

			@Override
			@SuppressWarnings("unchecked")
			public Class<? extends ItemVo>[] getMultiParsedItemVoClass() {
				// No item classes: this page parses only its container object.
				return null;
			}
			
		};
	}

	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// Only what 4 is handled; when checkNull reports the reply as empty, a "comment submit
		// failed" toast is shown, and a non-empty reply does nothing further here.
		switch(msg.what){
			case 4:
				if(checkNull(result)){
					showToast("评论提交失败");
				}
				break;
		}
	}
	
	private File tempFile = new File("/sdcard/a.jpg");
	
	@Override
	public void onActivityGroupResult(int requestCode, int resultCode, Intent data) {
		
		// Cancelled or failed requests are ignored, so img keeps whatever it showed before.
		if(resultCode == RESULT_OK){
			if (requestCode == SELECT_PICTURE) {
				// A reply with a URI is shown directly; without one, the crop written to tempFile
				// is loaded from its path as the view's background.
				if (data != null && data.getData() != null) {
					img.setImageURI(data.getData());
				} else {
					img.setBackgroundDrawable(Drawable.createFromPath(tempFile.getAbsolutePath()));
				}
				
			}else if(requestCode == CAMERA_PICTURE){
				
				Bitmap bmp = (Bitmap) data.getExtras().get("data");
				if (bmp != null) {  
					
				    this.doCropPhoto(bmp);  
				} 
				
				if(bmp !=null){
					bmp.recycle();
				}
				
			}else if (requestCode == PHOTO_PICKED_WITH_DATA) { 
				// The crop result arrives as a Bitmap because doCropPhoto set return-data.
				Bitmap bmp = (Bitmap) data.getExtras().get("data");
				if (bmp != null) {  
					img.setImageBitmap(bmp);
				} 
			}
		}
		
		
	}

}
