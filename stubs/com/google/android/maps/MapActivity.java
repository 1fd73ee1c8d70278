/*
 * Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves:
 * the activity that hosts a MapView. A plain Activity here.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	/** Whether the map shows route information; required by the original API. */
	protected abstract boolean isRouteDisplayed();
}
