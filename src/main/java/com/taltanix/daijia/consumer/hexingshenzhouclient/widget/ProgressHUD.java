/*
 * Builds a loading dialog in code, with a spinner followed by a message in one horizontal row, and
 * shows it at once.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的对话框：转圈和一行提示
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    /**
     * Returns the dialog already showing, so the caller keeps it to dismiss later; when cancelable
     * is true the back key cancels it and calls cancelListener, which may be null.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(indeterminate);
        layout.addView(spinner);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
