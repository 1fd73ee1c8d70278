package com.sollavan.mcd3_53.activity.base;

import com.sollavan.mcd.vo.base.ContainerVo;
import com.sollavan.mcd.vo.base.ItemVo;

/**
 * <p>类功能描述:<br>
 * 界面Vo解析时类属性提供器<br>
 * 每一个界面需要解析的有(containerVo,ItemVo,ItemVo[])
 * </p>
 */
public interface VoClassParsedProvider {
	
	/**
	 * <p>功能说明：提供需要解析的ContainerVo类</p>
	 * 
	 */
	Class<? extends ContainerVo> getParsedContainerVoClass();
	/**
	 * <p>功能说明：提供需要解析的ItemVo类</p>
	 * 
	 * return { NavigationItemVo 和 PageItemVo },if no item xml,we return null;
	 */
	Class<? extends ItemVo> getParsedItemVoClass();
	/**
	 * <p>功能说明：提供需要解析的多个ItemVo类</p>
	 * if no item xml,we return null;
	 */
	Class<? extends ItemVo> [] getMultiParsedItemVoClass();
}
