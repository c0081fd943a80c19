/*
 * Installs itself as the process-wide handler for uncaught exceptions. It logs each crash with the
 * package and thread name, then passes it on to the handler that was installed before.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.utils;

import android.content.Context;
import android.util.Log;

/**
 * 异常捕捉：记下崩溃，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        // Read before replacing the handler; otherwise previous would point at this object and
        // delegation would loop.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", context.getPackageName() + " crashed in " + thread.getName(), ex);
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
