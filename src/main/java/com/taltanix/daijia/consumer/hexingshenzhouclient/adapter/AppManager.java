/*
 * Keeps every open activity on one process-wide stack so other code, such as Utils, can find the
 * foreground one; activities push themselves when created and pop themselves when destroyed.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的界面栈，栈顶就是当前界面
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * 界面创建时入栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 界面销毁时出栈
     */
    public void removeActivity(Activity activity) {
        // Removes only the first matching entry, so an activity that was added twice stays on the
        // stack once.
        activityStack.remove(activity);
    }

    /**
     * 当前界面，没有时为null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
