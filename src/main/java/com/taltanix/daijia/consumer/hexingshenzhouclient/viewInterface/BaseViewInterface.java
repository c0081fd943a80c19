/*
 * Declares the loading-dialog, message and finish operations that every screen implements.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.viewInterface;

import android.content.Context;

/**
 * 每个界面都有的操作
 */
public interface BaseViewInterface {
    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String msg);

    void finishActivity();
}
