/*
 * Callback through which an activity group receives forwarded activity results.
 */
package com.sollavan.mcd3_53.base;

import android.content.Intent;

/**
 * activity回调接口，用于处理activity回调的事件
 */

public interface OnActivityGroupResultListener {
	public void onActivityGroupResult(int requestCode, int resultCode, Intent data);
}
