/*
 * Builds a StateListDrawable that picks press, selected or normal by view state, with the state
 * arrays read from View's static fields by reflection; if any step throws, the plain normal
 * drawable is returned instead.
 */
package com.sollavan.mcd.util.imge;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 多状态背景Drawable的生成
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
		
		try{
			// Entries are matched in the order they are added, so pressed comes first and wins
			// over focused when both apply.
			Field f_pressed = View.class.getDeclaredField("PRESSED_ENABLED_STATE_SET");
			f_pressed.setAccessible(true);
			drawable.addState((int[])f_pressed.get(null), press);
			
			Field f_focused = View.class.getDeclaredField("ENABLED_FOCUSED_STATE_SET");
			f_focused.setAccessible(true);
			drawable.addState((int[])f_focused.get(null), selected);
			
			Field f_enabled = View.class.getDeclaredField("ENABLED_STATE_SET");
			f_enabled.setAccessible(true);
			drawable.addState((int[])f_enabled.get(null), normal);
			
			Field f_focusedOnly = View.class.getDeclaredField("FOCUSED_STATE_SET");
			f_focusedOnly.setAccessible(true);
			drawable.addState((int[])f_focusedOnly.get(null), selected);
			
			// The empty set matches any state, so it must stay last or it would hide every entry
			// added after it.
			Field f_empty = View.class.getDeclaredField("EMPTY_STATE_SET");
			f_empty.setAccessible(true);
			drawable.addState((int[])f_empty.get(null), normal);
			
		}catch(Exception e){
			e.printStackTrace();
			return normal;
		}
		
		return drawable;
	}
}
