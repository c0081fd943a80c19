/*
 * Shows a text bar pinned to the bottom of an activity's content view and removes it after a delay
 * or on request. Builder collects the settings, and show creates the view, attaches it and
 * schedules hideRunnable on a main-looper Handler. clear cancels that pending hide, and hide
 * detaches the view. Tapping the bar only notifies the listener; it does not hide the bar.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 界面底部的提示条：显示一段时间后自动隐藏，点击时通知监听者
 */
public class SnackBar {

    public enum Style {
        DEFAULT(Color.WHITE);

        final int textColor;

        Style(int textColor) {
            this.textColor = textColor;
        }
    }

    public interface OnMessageClickListener {
        void onMessageClick(Parcelable token);
    }

    /**
     * Bound to the main looper so the delayed hide runs on the UI thread, where view changes must
     * happen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private SnackBar(Activity activity) {
        view = new TextView(activity);
        view.setPadding(32, 24, 32, 24);
    }

    /**
     * 取消还没到时的自动隐藏
     */
    public void clear() {
        // After this the bar stays attached until hide is called directly.
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * 从界面上移除
     */
    public void hide() {
        ViewGroup parent = (ViewGroup) view.getParent();
        // A bar that is already detached, or was never attached, makes hide a no-op, so calling it
        // twice does nothing more.
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private OnMessageClickListener listener;
        private String message;
        private Style style = Style.DEFAULT;
        private int backgroundColorId;
        /**
         * A short, so at most 32767 ms; left unset it is 0 and the hide is posted with no delay.
         */
        private short duration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withOnClickListener(OnMessageClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder withBackgroundColorId(int colorId) {
            this.backgroundColorId = colorId;
            return this;
        }

        public Builder withDuration(short duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 把提示条放到界面底部，duration 毫秒后隐藏
         */
        public SnackBar show() {
            final SnackBar snackBar = new SnackBar(activity);
            snackBar.view.setText(message);
            snackBar.view.setTextColor(style.textColor);
            // backgroundColorId is resolved as a color resource id, so it must be set to a valid
            // one before show.
            snackBar.view.setBackgroundColor(activity.getResources().getColor(backgroundColorId));
            snackBar.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The token passed to the listener is always null.
                        listener.onMessageClick(null);
                    }
                }
            });
            // android.R.id.content is the FrameLayout that holds the activity's layout, which is
            // why FrameLayout params with bottom gravity apply.
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(snackBar.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // For example, withDuration((short) 3000) removes the bar about three seconds after
            // show returns, unless clear runs first.
            snackBar.handler.postDelayed(snackBar.hideRunnable, duration);
            return snackBar;
        }
    }
}
