/*
 * Stores the running application instance in a static field on creation; getContext returns null
 * until onCreate has run.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.app;

import android.content.Context;

/**
 * 此应用的application，启动时记下自己，供各界面取用
 */
public class Application extends android.app.Application {
    private static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
