package com.sollavan.mcd.util.imge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Downloads and writes to the cache only; callers get no result back from this method.
 */
public class DrawableUtil {
	
	/**
	 * 生成一个多状态的Drawable
	 * @param   normal
	 * @param   press
	 * @param   selected
	 */
	public static final Drawable generateDrawableBG(Drawable normal, Drawable press, Drawable selected){
		StateListDrawable drawable = new StateListDrawable();
		
		// These View state sets are read by reflection; any failure returns normal alone, with no
		// states.
		try{
			// The first added set that matches wins, so pressed must come before focused and
			// enabled.
			Field f_pressed = View.class.getDeclaredField("PRESSED_ENABLED_STATE_SET");
			f_pressed.setAccessible(true);
			drawable.addState((int[])f_pressed.get(null), press);
			
			Field f_focused = View.class.getDeclaredField("ENABLED_FOCUSED_STATE_SET");
			f_focused.setAccessible(true);
			drawable.addState((int[])f_focused.get(null), selected);
			
			Field f_enabled = View.class.getDeclaredField("ENABLED_STATE_SET");
			f_enabled.setAccessible(true);
			drawable.addState((int[])f_enabled.get(null), normal);
			
			Field f_unfocused = View.class.getDeclaredField("FOCUSED_STATE_SET");
			f_unfocused.setAccessible(true);
			drawable.addState((int[])f_unfocused.get(null), selected);
			
			// EMPTY_STATE_SET matches every state, so it stays last as the fallback.
			Field f_unenabled = View.class.getDeclaredField("EMPTY_STATE_SET");
			f_unenabled.setAccessible(true);
			drawable.addState((int[])f_unenabled.get(null), normal);
			
		}catch(Exception e){
			e.printStackTrace();
			return normal;
		}
		
		return (Drawable)drawable;
	}
}
