/*
 * Reports the foreground activity's fully qualified class name by reading the top of AppManager's
 * stack.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.hexingshenzhouclient.adapter.AppManager;

public class Utils {
    /**
     * 当前界面的类名，没有界面时为""
     */
    public static String getCurrentActivityName(Context context) {
        Activity activity = AppManager.getAppManager().currentActivity();
        return activity == null ? "" : activity.getClass().getName();
    }
}
