/*
 * Shows a grouped catalog as one flat list, with each group's header row followed by its child
 * rows, and opens a child's content page when that child row is tapped. The catalog JSON comes
 * from one of two places. When jsonContent is present it is read from a directory.json file in a
 * downloaded data folder; otherwise a SOAP request fetches it. Both paths hand the text to
 * onHandlerReturn under INITDATA_WHAT. That handler flattens the parsed groups into mData and then
 * builds the adapter on the listView that initWidget looks up in onResume.
 */
package com.sollavan.mcd3_53.activity.dyn;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sollavan.mcd.util.file.SDFileUtils;
import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.client.DownloadInfo;
import com.sollavan.mcd.vo.dyn.DynGroupCatalogVo;
import com.sollavan.mcd.vo.dynreturn.DynGroupCatalogReturnChildVo;
import com.sollavan.mcd.vo.dynreturn.DynGroupCatalogReturnVo;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.activity.base.BaseDynPageActivity;
import com.sollavan.mcd3_53.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd3_53.activity.base.TempVoResult;
import com.sollavan.mcd3_53.activity.base.VoClassParsedProvider;
import com.sollavan.mcd3_53.adapter.dyn.DynGroupCatalogAdapt;
import com.sollavan.mcd3_53.function.FunctionPublic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynGroupCatalog extends BaseDynPageActivity{

	private DynGroupCatalogVo pageVo;
	private FrameLayout fra_back;	//背景
	private ListView listView;
	private DynGroupCatalogAdapt adapter;
	private ArrayList<DynGroupCatalogReturnVo> returnVo;
	/**
	 * Every row map has a "fid" key. "0" marks a group header that holds groupName, groupid and
	 * bgcolor. "1" marks a child row that holds its DynGroupCatalogReturnChildVo under "child".
	 * The click handler reads these keys.
	 */
	private List<Map<String, Object>> mData=new ArrayList<Map<String,Object>>();//存放小类
	/**
	 * Set only when the page is opened with downloaded-data JSON. Its data name picks both the
	 * catalog file and the picture folder for the adapter.
	 */
	DownloadInfo info;
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.dyn_groupcatalog);
		pageVo = (DynGroupCatalogVo)result.getMyBaseDynPageVo();
		load = (LoadDataProgress)findViewById(R.id.wid_loaddata);
		// Common prefix for the request JSON object. It ends with a comma so each caller can
		// append its own fields and the closing brace.
		baseParam="{\"appId\":\""+HQCHApplication.CLIENT_FLAG+"\","
				+"\"amsTid\":\""+pageVo.getTemplateid()+"\","
				+"\"amsPid\":\""+pageVo.getPageid()+"\","
				;
		if(jsonContent!=null){							//如果是下载文件形式，则jsonContent为json串，从本地目录文件读取
			Gson gson = new Gson();
			info = gson.fromJson(jsonContent,DownloadInfo.class);
			// With a data name of "cat1", the catalog is read from "cat1/directory.json" inside
			// the "download" resource path.
			String cataPath =  HQCHApplication.getInstance().mDirGenerator.getFileResourcePath("download",info.getDataname()+File.separator+"directory.json");
			String cataStr = SDFileUtils.SDFileRead(cataPath);
			// The file text goes under the "soresult" key and is queued to publicHandler with
			// INITDATA_WHAT, the same code that initData's request uses.
			Message msg = Message.obtain();
			msg.what = INITDATA_WHAT;
			Bundle reg = new Bundle();
			reg.putString("soresult", cataStr);
			msg.setData(reg);
			publicHandler.sendMessage(msg);
		}else{
			initData();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the background and divider are reapplied and listView is looked
		// up again each time.
		initWidget();
	}
	
	@Override
	protected void initWidget() {
		// 实例化
		fra_back = (FrameLayout)findViewById(R.id.dyn_groupcatalog_fra_back);
		FunctionPublic.setBackground(fra_back, pageVo.getBgType()+"", pageVo.getBgPic(), pageVo.getBgColor());
		listView = (ListView)findViewById(R.id.dyn_groupcatalog_listView);
		FunctionPublic.setDivider(listView, pageVo.getDividerType(), pageVo.getDividerPic(), pageVo.getDividerColor(), pageVo.getDividerHeight());
	}

	private void initDynData() {
		// picFolder stays null for catalogs loaded from the server. With downloaded data, the
		// adapter gets the data name.
		String picFolder = null;
		if(info!=null){
			picFolder = info.getDataname();
		}
		adapter = new DynGroupCatalogAdapt(context, pageVo, mData,picFolder);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only child rows (fid "1") respond to taps. Header rows, and child rows without a
				// child object, do nothing.
				if("1".equals(mData.get(position).get("fid"))){
					// 内容nFlag跳转，可跳转到变形页面
					DynGroupCatalogReturnChildVo childVo = (DynGroupCatalogReturnChildVo) mData.get(position).get("child");
					if(childVo!=null){
						// Opens the configured next template page for the child's content id and
						// passes jsonContent along unchanged.
						DynGroupCatalog.this.goNextPage(pageVo.getnTemplateid(), pageVo.getnPageid(), true,childVo.getContentId(),jsonContent);
					}
				}
			}
		});
	}

	@Override
	protected void initData() {
		load.show(R.string.loaddata, true, true, "100");
		// 传参
		initArray();
		param.add("json");
		// Always asks for page 1, with the page size taken from the config. For example, itemNum
		// 20 and contentId 7 append "fid":"7","pageSize":"20","currPage":"1"}.
		value.add(baseParam + "\"fid\":\""+contentId+"\","
				+ "\"pageSize\":\"" + pageVo.getItemNum() + "\","
				+ "\"currPage\":\"" + 1 + "\"} ");
		doSoapRequest(INITDATA_WHAT,publicHandler,param,value,pageVo.getDomainName(),pageVo.getSubmitURL(),pageVo.getFunctionName());
	}

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new NoItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return DynGroupCatalogVo.class;
			}
		};
	}
	
	@Override
	protected void onHandlerReturn(String result, Message msg) {
		// Replies that checkNull treats as empty leave the list untouched.
		if (!checkNull(result)) {
			switch (msg.what) {
			case INITDATA_WHAT:
				returnVo = jsonParse.parseGroupCatalogJson2List(result);
				if(returnVo!=null){
					// Flattening example: two groups with 2 and 0 children give header, child,
					// child, header. List positions therefore index mData directly.
					for(int i=0;i<returnVo.size();i++){
						Map<String, Object> groupRow=new HashMap<String, Object>();
						groupRow.put("groupName", returnVo.get(i).getGroupName());
						groupRow.put("groupid", returnVo.get(i).getGroupcontentId());
						groupRow.put("bgcolor", returnVo.get(i).getBgcolor());
						groupRow.put("fid", "0");
						mData.add(groupRow);
						if(returnVo.get(i).getChildVoList()!=null && returnVo.get(i).getChildVoList().size()>0){
							for(int j=0;j<returnVo.get(i).getChildVoList().size();j++){
								Map<String, Object> childRow=new HashMap<String, Object>();
								childRow.put("child", returnVo.get(i).getChildVoList().get(j));
								childRow.put("fid", "1");
								mData.add(childRow);
							}
						}
					}
					initDynData();
				}else{
					// A null parse shows the no-data message in the loading widget, and no adapter
					// is attached.
					load.show(R.string.loaddatano, true, false);
				}
			default:
				break;
			}
		}
	}
}
