/*
 * Base for pages that fetch data over SOAP on a background thread and handle the reply in a
 * Handler. Subclasses fill the shared param and value lists, prefix their JSON with initBaseParam,
 * and pass publicHandler to doSoapRequest. PublicHandler reads the "soresult" string from the
 * message. For initial-load messages it turns error strings into a progress-view message with a
 * retry that calls initData again. All other results go to onHandlerReturn.
 */
package com.sollavan.mcd3_53.activity.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sollavan.mcd.vo.base.BaseDynPageVo;
import com.sollavan.mcd.vo.simpleparser.JsonParserPublic;
import com.sollavan.mcd.widget.ILoadDataProgress;
import com.sollavan.mcd.widget.LoadDataProgress;
import com.sollavan.mcd3_53.HQCHApplication;
import com.sollavan.mcd3_53.R;
import com.sollavan.mcd3_53.network.webservice.SoapRequestThread;

import java.util.ArrayList;

/**
 * Subclasses build a request with initArray and initBaseParam, send it with doSoapRequest, and get
 * the reply through publicHandler and onHandlerReturn.
 */
public abstract class BaseDynPageActivity extends BasePageActivity
{
	/**  请求数据  */
	protected static final int INITDATA_WHAT					= 1;
	/** 下部 RefreshFoot执行完毕 */
	protected static final int REFFOOT_WHAT					= 3;
	/** 提交或则取消收藏的操作 */
	protected static final int SUBDATA_WHAT					= 4;
	/** 保存数据 */
	protected static final int SAVE_WHAT					= 5;
	/** 图片加载完毕 */
	protected static final int IMGLOAD_WHAT					= 6;
	/** 图片加载失败 */
	protected static final int IMGLOAD_FAIL_WHAT			= 7;
	/** 上部 RefreshHead执行完毕 */
	protected static final int REFHEAD_WHAT					= 2;
	/**  删除本地数据  */
	protected static final int DELETEDATA_WHAT				= 9;
	/** 请求数据进度 */
	protected LoadDataProgress load;		// 调用加载数据的进度条外部控件
	
	/** 底部加载当前的页码 */
	protected int footcurrPage = 1;
	/** 上侧加载刷新当前的页码 */
	protected int headcurrPage = 1;
	/** 网络请求被加载的上下文 */
	protected Context context = this;
	
	protected String baseParam;			// 每个网页都在用的固定的 参数
	protected ArrayList<String> param;		// 中间参数的KEY
	protected ArrayList<String> value;		// 中间参数的VALUE
	protected JsonParserPublic jsonParse = new JsonParserPublic();	// 解析JSON
	
	public PublicHandler publicHandler = new PublicHandler();
	
	/** 初始化数据的集合等 */
	protected void initArray()
	{
		// Lists are created on first use and cleared afterwards, so each request starts empty
		// while the same list objects are reused.
		if(param == null) param = new ArrayList<String>();
		else param.clear();
		
		if(value == null) value = new ArrayList<String>();
		else value.clear();
	}
	
	/**
	 * 为了方便编写 拿到两个集合 参数KEY VALUE 声明的工作。 
	 * @param param
	 */
	protected void doSoapRequest(int msgWhat, Handler handler, ArrayList<String> param, ArrayList<String> value, String nameSpace, String subUrl, String methodName)
	{
		// Each call starts its own new thread; msgWhat is handed along so the handler can branch
		// on the request kind.
		SoapRequestThread thread = new SoapRequestThread(msgWhat, handler, param, value, nameSpace, subUrl, methodName);
		new Thread(thread).start();
	}
	
	/**
	 * 判断返回结果是否为错误字符：000无数据 404 接口错误 ，null 超时接收到的字符串。结果正常时隐藏进度条。
	 * @param result
	 * @return
	 */
	protected boolean checkNull(String result)
	{
		// Only the three literal strings count as errors; a real null reference is not equal to
		// "null", so it returns false and hides the progress view like a normal result.
		if(!"000".equals(result) && !"404".equals(result) && !"null".equals(result))
		{
			if(load != null) load.hidden();
			return false;
		}
		
		return true;
	}
	
	/**
	 * 初始化每次网络访问时都必须要的参数。APPID和TID，PID
	 * @return
	 */
	protected String initBaseParam(BaseDynPageVo pageVo)
	{
		// The result opens a JSON object and ends with a trailing comma and no closing brace, so
		// it is only a prefix.
		return "{\"appId\":\""+HQCHApplication.CLIENT_FLAG+"\",\"amsTid\":\"" + pageVo.getTemplateid() + "\",\"amsPid\":\"" + pageVo.getPageid() + "\",";
	}
	
	/** 重刷 的 内部类的声明 */
	class ILoadDataProgressImp implements ILoadDataProgress
	{
		@Override
		public void refresh()
		{
			// Retry from the progress view simply reruns the subclass's initial load.
			initData();
		}
	}
	
	
	protected abstract void initWidget();
	
	protected abstract void initData();
	
	protected abstract void onHandlerReturn(String soResult, Message msg);
	
	/**
	 * 网络请求后的 回调方法 已经判断了不为 网络错误等错误字符
	 */
	public class PublicHandler extends Handler
	{
		protected PublicHandler(){}
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			String result = msg.getData().getString("soresult");
			// The retry hook is cleared on every message, so a hook from an earlier failure does
			// not survive a later reply.
			load.setInterfaceRef(null);
			// Error strings are intercepted only for INITDATA_WHAT; for every other code, "000",
			// "404" or "null" reach onHandlerReturn unchanged.
			if(msg.what == INITDATA_WHAT)
			{
				if("000".equals(result))
				{
					// For example, an initial load returning "000" shows the no-data text and arms
					// retry, and onHandlerReturn is skipped.
					load.show(R.string.loaddatano, true, false);
					load.setInterfaceRef(new ILoadDataProgressImp());
					return;
				}
				if("404".equals(result) || "null".equals(result))
				{
					load.show(R.string.loadfail, true, false);
					load.setInterfaceRef(new ILoadDataProgressImp());
					return;
				}
			} else load.setInterfaceRef(null);
			onHandlerReturn(result, msg);
		}
	}
	
}
