/*
 * Read-only access to the objects TempVoActivity parses. The activity's anonymous voResult
 * implements it and passes it to each creation hook. The getters that are filled depend on which
 * container and item classes the subclass names, and the rest return null.
 */
package com.sollavan.mcd3_53.activity.base;

import com.sollavan.mcd.vo.base.BaseDynPageItemVo;
import com.sollavan.mcd.vo.base.BaseDynPageVo;
import com.sollavan.mcd.vo.base.BaseNavigationItemVo;
import com.sollavan.mcd.vo.base.BaseNavigationVo;
import com.sollavan.mcd.vo.base.BasePageItemVo;
import com.sollavan.mcd.vo.base.BasePageVo;
import com.sollavan.mcd.vo.base.ItemVo;

import java.util.List;

/**
 * <p>类功能描述:<br>
 * TempVoActivity的解析结果，提供页面模板对象的访问方法<br>
 * TempVoActivity本类中有对接口的实现，
 * 其子类中可以进行访问。
 * </p>
 */
public interface TempVoResult {	
	/**
	 * <p>功能说明：解析结果，让子类可以随时获得解析的POJO对象</p>
	 */
	BasePageVo getPageVo();
	/**
	 * <p>功能说明：获得pageItemVo对象</p>
	 * 
	 */
	BasePageItemVo getPageItemVo();
	/**
	 * <p>功能说明：获得pageItemVoList列表</p>
	 * 
	 */
	List<? extends BasePageItemVo> getPageItemVoList();
	
	//-----------------------
	BaseNavigationVo getNavigationVo();
	/**
	 * Filled only when the item class is a BaseNavigationItemVo subtype. The single object and the
	 * list come from the same first item file.
	 */
	BaseNavigationItemVo getNavigationItemVo();
	List<? extends BaseNavigationItemVo> getNavigationItemVoList();
	
	//-----------------------
	/**
	 * <p>功能说明：获得多个单元集合</p>
	 * 
	 */
	List<? extends ItemVo> [] getMultiPageItemVoList();
	
	
	
	//-----------------------
	/** 获得容器xml对应的动态页面vo **/	
	public BaseDynPageVo getMyBaseDynPageVo() ;
	/** 获得单元 xml对应的多个单元的list **/
	public List<? extends BaseDynPageItemVo> getMyBaseDynPageItemVoList() ;
	/** 获得单元模版对应的单元vo对象，如果压根不存在单元的xml，那么返回null **/	
	public BaseDynPageItemVo getMyDynPageItemVo();	
}
