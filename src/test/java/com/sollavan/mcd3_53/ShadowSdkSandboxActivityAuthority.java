/*
 * Robolectric shadow that answers false for every intent, so LocalActivityManager starts each
 * embedded page as an ordinary activity. It takes effect only where a test's Robolectric config
 * lists it among its shadows.
 */
package com.sollavan.mcd3_53;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's package manager cannot answer the SDK sandbox check that
 * LocalActivityManager.startActivity makes on SDK 35; no embedded page is a sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
