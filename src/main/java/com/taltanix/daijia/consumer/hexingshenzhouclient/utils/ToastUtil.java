/*
 * Shows a short toast; it must be called on a thread with a Looper, normally the main thread.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * 显示一条短提示
     */
    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
