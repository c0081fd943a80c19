/*
 * Hands out the app-wide SharedPreferences through a singleton; each call looks them up again from
 * the Application context, so Application.onCreate must have run first.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局对象：应用级的SharedPreferences
 */
public class App {
    private static final App me = new App();

    public static App me() {
        return me;
    }

    /**
     * 得到应用的SharedPreferences（与各界面的"em"是同一个文件）
     */
    public SharedPreferences getSharedPreferences() {
        return Application.getContext().getSharedPreferences("em", Context.MODE_PRIVATE);
    }
}
