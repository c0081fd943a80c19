/*
 * Boots the app as a launcher would, with Robolectric as host. It starts the local rent backend
 * and writes the passenger data that sign-in leaves. It then builds the manifest's launch
 * activity, waits until its list has rows and prints each row.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentbackend.RentBackend;

/**
 * 启动应用（宿主是 Robolectric）：清单里的 Application，再打开启动界面，租车后台用 stubs/ 里的替身，
 * 打印界面列出的订单。mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        RentBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        // 登录（不在本项目里）会留下的乘客信息
        app.getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800138000").putLong("passengerId", 1001).apply();
        // The launch activity is read from the manifest, so this run follows whichever screen the
        // manifest marks as the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ListAdapter list = ((ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        // The list only fills once the backend's answer has been handled on the main thread, so
        // reading it earlier would print nothing.
        MainLooper.idleUntil(() -> !list.isEmpty());
        System.out.println(screen.getClass().getSimpleName() + " lists:");
        for (int i = 0; i < list.getCount(); i++) {
            System.out.println("  " + list.getItem(i));
        }
    }
}
