/*
 * Holds one shared settings object that pushes the static text size to registered WebSettings
 * through java.util.Observable. addObserver wraps a WebSettings in an Observer and records the
 * pair in a map, so each WebSettings has at most one registered observer and can be removed by
 * passing the WebSettings itself. Callers assign textSize and then call update, which notifies
 * every observer to copy it.
 */
package com.sollavan.mcd.util;

import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Observable;

/**
 * Class for managing settings
 *
 */
public class BrowserSettings extends Observable {

    public static final String PREF_DEFAULT_TEXT_ENCODING = "default_text_encoding";
    public static final String PREF_TEXT_SIZE = "text_size";
    public static final String PREF_WEBSITE_SETTINGS = "website_settings";
    public static final String PREF_EXTRAS_RESET_DEFAULTS = "reset_default_preferences";
    public static final String PREF_DEBUG_SETTINGS = "debug_menu";
    public static final String PREF_DEFAULT_ZOOM = "default_zoom";
    public static final String PREF_SEARCH_ENGINE ="search_engine";
    public static final String PREF_HOMEPAGE = "homepage";

    // Privacy
    public static final String PREF_CLEAR_CACHE = "privacy_clear_cache";
    public static final String PREF_CLEAR_HISTORY = "privacy_clear_history";
    public static final String PREF_CLEAR_COOKIES = "privacy_clear_cookies";
	public static final String PREF_CLEAR_FORM_DATA = "privacy_clear_form_data";
	public static final String PREF_CLEAR_GEOLOCATION_ACCESS = "privacy_clear_geolocation_access";
	public static final String PREF_CLEAR_PASSWORDS = "privacy_clear_passwords";

    private boolean javaScriptEnabled;
    private boolean loadsImagesAutomatically;
    private boolean rememberPasswords;
    private boolean saveFormData;
    private boolean loadsPageInOverviewMode;
    /**
     * Static, so every Observer reads this one value whichever instance notified it.
     */
    public static WebSettings.TextSize textSize = WebSettings.TextSize.NORMAL;
    public WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
    public final static int MAX_TEXTVIEW_LEN = 80;
    private String defaultTextEncodingName;
    
    /**
     * On each notification it copies the static textSize into the WebSettings it wraps.
     */
    public static class Observer implements java.util.Observer {
        private WebSettings mSettings;
        Observer(WebSettings w) {
            mSettings = w;
        }
        public void update(Observable o, Object arg) {
            BrowserSettings b = (BrowserSettings) o;
            mSettings.setTextSize(BrowserSettings.textSize);
        }
    }
    
    private HashMap<WebSettings, Observer> mWebSettingsToObservers  
            = new HashMap<WebSettings, Observer>();
    
    /**
     * Any observer already registered for the same WebSettings is removed first, so repeated calls
     * never leave two observers on it.
     */
    public Observer addObserver(WebSettings s) {
        Observer old = mWebSettingsToObservers.get(s);
        if (old != null) {
            super.deleteObserver(old);
        }
        Observer o = new Observer(s);
        mWebSettingsToObservers.put(s, o);
        super.addObserver(o);
        return o;
    }

    public void deleteObserver(WebSettings s) {
        Observer o = mWebSettingsToObservers.get(s);
        if (o != null) {
            mWebSettingsToObservers.remove(s);
            super.deleteObserver(o);
        }
    }
    
    private static BrowserSettings sSingleton;
    /**
     * Created on the first call and reused after that.
     */
    public static BrowserSettings getInstance() {
        if (sSingleton == null) {
            sSingleton = new BrowserSettings();
        }
        return sSingleton;
    }
    
    public void update() {
        // Observable skips notifyObservers unless the changed flag is set. notifyObservers clears
        // the flag again.
        setChanged();
        notifyObservers();
    }

    private BrowserSettings() {
        reset();
    }

    private void reset() {
        loadsImagesAutomatically = true;
        javaScriptEnabled = true;
        rememberPasswords = true;
        saveFormData = true;
        loadsPageInOverviewMode = true;
    }
}
