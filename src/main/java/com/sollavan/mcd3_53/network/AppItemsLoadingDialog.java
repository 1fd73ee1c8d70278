/*
 * An abstract LoadingDialog typed with Void and a list of AppItem; it passes null as the second
 * constructor argument and leaves the rest to subclasses.
 */
package com.sollavan.mcd3_53.network;

import android.app.Activity;

import com.sollavan.mcd.vo.simplepage.AppItem;

import java.util.List;

/**
 * 加载APP列表(AppItem)的对话框
 * 
 */
public abstract class AppItemsLoadingDialog
        extends LoadingDialog<Void, List<AppItem>>
{
    /**
     * @param activity
     * @param loadingMsg
     * @param failMsg
     */
    public AppItemsLoadingDialog(Activity activity, String loadingMsg,
            String failMsg)
    {
        super(activity, null, loadingMsg, failMsg);
    }

}
