/*
 * Base screen that every activity in the app extends: on create it registers itself with
 * AppManager, and on destroy it removes itself. Between onStart and onStop it listens for seven
 * push broadcasts guarded by PUSH_PERMISSION. Each broadcast becomes an alert dialog whose button
 * sends the user to the agreement, login, message, running-order, payment, review or order-list
 * screen. It also supplies one reusable loading dialog, a private preferences file, a snackbar
 * helper, an order lookup through the Api singleton, and a runtime-permission check that
 * remembers, per request code, whether it has already asked once. Registration and unregistration
 * of the receivers must stay paired across onStart and onStop.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.hexingshenzhouclient.R;
import com.taltanix.daijia.consumer.hexingshenzhouclient.adapter.AppManager;
import com.taltanix.daijia.consumer.hexingshenzhouclient.app.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.app.App;
import com.taltanix.daijia.consumer.hexingshenzhouclient.app.Application;
import com.taltanix.daijia.consumer.hexingshenzhouclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.hexingshenzhouclient.snackbar.SnackBar;
import com.taltanix.daijia.consumer.hexingshenzhouclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.hexingshenzhouclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.hexingshenzhouclient.utils.Utils;
import com.taltanix.daijia.consumer.hexingshenzhouclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.hexingshenzhouclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Implements BaseViewInterface so callers can drive the loading dialog, toasts and finishing
 * through this class. It also implements SnackBar.OnMessageClickListener so that tapping a
 * snackbar shown by snackBarShow dismisses it.
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {
    // 来新消息时广播的ACTION
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.NEW_NOTICE_ARRIVED";
    // 来新活动时广播的ACTION
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.NEW_ACTIVITY_ARRIVED";

    /**
     * Order-state actions, each matched by exactly one receiver created in onStart. A sender must
     * hold PUSH_PERMISSION for its broadcast to reach these receivers.
     */
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.ORDER_ACCEPT";

    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.ORDER_ARRIVE";

    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.ORDER_CONFIRM";

    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.ORDER_CANCEL";

    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.hexingshenzhouclient.view.activity.ORDER_FINISHED";

    // 以上广播的权限（签名级）：只收本应用发出的广播
    public static final String PUSH_PERMISSION = "com.taltanix.daijia.consumer.hexingshenzhouclient.permission.PUSH";

    //此应用的application
    protected Application mApp;
    /**
     * Replaced on every snackBarShow call, so onMessageClick only ever clears the most recent
     * snackbar.
     */
    SnackBar snackBar;

    String message = "";

    /**
     * Written asynchronously by the success callback in findOne and is null until a lookup has
     * completed.
     */
    private ShenBuOrder mOder;

    /**
     * Builds and shows a new SnackBar with this activity as its click listener. The duration of
     * 2000 is cast to short, which is fine because it is well under the short maximum of 32767.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }

    /**
     * Makes the status bar translucent on API 21 and above. It also marks the first child of the
     * content frame to fit system windows, which pads the layout below the status bar instead of
     * drawing under it. It must run after setContentView; before that, getChildAt(0) returns null
     * and only the window flag is applied.
     */
    @TargetApi(21)
    protected void setStateBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so AppManager holds this activity exactly for
        // its created lifetime.
        AppManager.getAppManager().addActivity(this);

        //获得此app对象
        mApp = (Application) Application.getContext();
        //注册这个异常捕捉
        new CrashHandler(mApp);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // New receiver instances are created on every onStart because onStop unregisters the
        // previous ones. Passing PUSH_PERMISSION as the broadcast permission means only senders
        // holding it are delivered here.
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter filter = new IntentFilter(NEW_NOTICE_ARRIVED);

        /*注册相应的receiver*/
        registerReceiver(newNoticeReceiver, filter, PUSH_PERMISSION, null);

        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter filter2 = new IntentFilter(NEW_ACTIVITY_ARRIVED);
        /*注册相应的receiver*/
        registerReceiver(newActivityReceiver, filter2, PUSH_PERMISSION, null);

        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter filter3 = new IntentFilter(ORDER_ACCEPT);
        /*注册相应的receiver*/
        registerReceiver(orderAcceptReceiver, filter3, PUSH_PERMISSION, null);


        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter filter4 = new IntentFilter(ORDER_ARRIVE);
        /*注册相应的receiver*/
        registerReceiver(orderArriveReceiver, filter4, PUSH_PERMISSION, null);


        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter filter5 = new IntentFilter(ORDER_CONFIRM);
        /*注册相应的receiver*/
        registerReceiver(orderConfirmBroadcastReceiver, filter5, PUSH_PERMISSION, null);


        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter filter6 = new IntentFilter(ORDER_CANCEL);
        /*注册相应的receiver*/
        registerReceiver(orderCancelBroadcastReceiver, filter6, PUSH_PERMISSION, null);

        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter filter7 = new IntentFilter(ORDER_FINISHED);
        /*注册相应的receiver*/
        registerReceiver(orderPayCompleteReceiver, filter7, PUSH_PERMISSION, null);


    }

    /**
     * 通过orderId查询订单信息
     *
     * @param orderId
     */
    private void findOnOrder(long orderId, final int type) {
        // Picks the lookup endpoint from the order type: 0 uses daijia findOne, 1 zhuanche
        // findOne, 2 freight findByOrderId, and 3 errand v2 findOne. Any other value makes no
        // request and shows no loading dialog.
        if (type == 0) {
            findOne("http://api.example/api/daijia/findOne?", orderId, type);
        } else if (type == 1) {
            findOne("http://api.example/api/zhuanche/findOne?", orderId, type);

        } else if (type == 2) {
            findOne("http://api.example/api/freight/findByOrderId?", orderId, type);
        } else if (type == 3) {
            findOne("http://api.example/api/errand/v2/orders/findOne?", orderId, type);
        }
    }

    /**
     * Shows the shared loading dialog, then asks Api to fetch the order from the given host and
     * id. The three callbacks report success, a server-side error message, or a connection
     * failure.
     */
    private void findOne(String urlHost, long orderId, final int type) {
        showLoading(this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {
                Gson gson = new Gson();
                // Gson maps the JSON fields onto ShenBuOrder by field name. The type is then set
                // from the caller's argument rather than read from the response.
                mOder = gson.fromJson(data, ShenBuOrder.class);
                mOder.setType(type);
            }

            @Override
            public void doError(String message) {
                //网络请求失败
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                //联网失败
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    /**
     * 得到该应用的SharedPreferences
     *
     * @return
     */
    public SharedPreferences getMyPreferences() {
        // Every caller of this method shares the private file "em". The notice receivers read the
        // "login" and "isAgreed" flags from it. myCheckPermission uses a different store,
        // App.me().getSharedPreferences().
        return getSharedPreferences("em", MODE_PRIVATE);
    }

    /**
     * 得到SharedPreferences的Editor
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        // Returns a fresh Editor on each call, so the caller must apply or commit on that same
        // instance. The lint suppression covers the uncommitted edit returned here.
        return getMyPreferences().edit();
    }


    /**
     * A single ProgressHUD per activity, created lazily by showLoading and reused afterwards.
     */
    ProgressHUD dialog;

    @Override
    public void showLoading(Context context) {
        // Does nothing while the activity is finishing, because showing a dialog on a window that
        // is going away can throw BadTokenException. Only the first call uses the context argument
        // to create the dialog; later calls just re-show that same dialog if it is hidden.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else {
                if (!dialog.isShowing()) dialog.show();
            }
        }
    }

    @Override
    public void hideLoading(Context context) {
        // Dismisses only when the dialog exists, is visible and the activity is not finishing.
        // Calling it before any showLoading is therefore a no-op.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        // Delegates straight to ToastUtil; the context argument decides where the toast is
        // attached.
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void onMessageClick(Parcelable token) {
        // The token is ignored. The null check covers a click callback arriving before any
        // snackbar was built by snackBarShow.
        if (null != snackBar) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    /**
     * 注册的广播接收器
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;
    /**
     * Protected so subclasses can reach them. Each is assigned in onStart and passed to
     * unregisterReceiver in onStop, so none may be replaced in between without breaking that
     * pairing.
     */
    protected NewActivityBroadcastReceiver newActivityReceiver;
    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;
    protected OrderArriveBroadcastReceiver orderArriveReceiver;
    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;
    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;
    protected OrderPayCompleteReceiver orderPayCompleteReceiver;

    /**
     * 对话框
     */
    AlertDialog alertDialog;

    /**
     * 接收新消息的广播接收器
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the pushed title and message. On confirm, it routes according to the "em"
            // preferences. If isAgreed is false, it opens AgreementActivity whatever the login
            // flag says. If isAgreed is true and login is false, it opens LoginActivity. If both
            // are true, it opens MessageNotifiActionActivity.
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");

            new AlertDialog.Builder(BaseActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            SharedPreferences sp = getMyPreferences();
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed) {//已经同意了协议
                                if (isLogin) {
                                    Intent intent2 = new Intent();
                                    intent2.setClass(
                                            BaseActivity.this,
                                            MessageNotifiActionActivity.class);
                                    // True here and false in the activity receiver. This extra is
                                    // the only difference between the two routes to
                                    // MessageNotifiActionActivity.
                                    intent2.putExtra("message", true);
                                    BaseActivity.this.startActivity(intent2);
                                } else {//还没有登陆的话
                                    //先进行登录动作
                                    Intent intent2 = new Intent();
                                    intent2.setClass(
                                            BaseActivity.this,
                                            LoginActivity.class);
                                    BaseActivity.this.startActivity(intent2);
                                }
                            } else {//没有同意协议的话，显示协议
                                Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                                BaseActivity.this.startActivity(intent);
                            }

                        }
                    }).show();
        }
    }

    /**
     * Same agreement, then login, then message routing as the notice receiver, but opens
     * MessageNotifiActionActivity with "message" set to false.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");

            new AlertDialog.Builder(BaseActivity.this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            SharedPreferences sp = getMyPreferences();
                            boolean isLogin = sp.getBoolean("login", false);
                            boolean isAgreed = sp.getBoolean("isAgreed", false);
                            if (isAgreed) {//已经同意了协议
                                if (isLogin) {
                                    Intent intent = new Intent();
                                    intent.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                                    intent.putExtra("message", false);
                                    BaseActivity.this.startActivity(intent);
                                } else {//还没有登陆的话
                                    //先进行登录动作
                                    Intent intent2 = new Intent();
                                    intent2.setClass(BaseActivity.this, LoginActivity.class);
                                    BaseActivity.this.startActivity(intent2);
                                }
                            } else {//没有同意协议的话，显示协议
                                Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                                BaseActivity.this.startActivity(intent);
                            }
                        }
                    }).show();
        }
    }

    /**
     * 司机接单广播
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // alertDialog is shared by the accept, arrive, confirm and pay-complete receivers.
            // Dismissing it first keeps only the newest of those order dialogs on screen.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            // A missing orderId extra reads as 0 and a missing orderType as 0. The long is boxed
            // to Long before being put back into the next intent.
            final Long orderID = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Compares the top activity's name with the fully qualified class name
                            // as a literal string. Moving or renaming OrderDetailRunning makes
                            // this check never match.
                            String currentName = Utils.getCurrentActivityName(context);
                            // Both branches open OrderDetailRunning with the same extras. When the
                            // running screen is already on top, this instance finishes first, so
                            // the screen is rebuilt for the pushed order instead of being stacked.
                            // For example, if OrderDetailRunning is current, this instance
                            // finishes and a new one starts; from any other screen, the running
                            // screen is simply pushed on top.
                            if (!currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.OrderDetailRunning")) {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderID);
                                intent.putExtra("orderType", type);
                                BaseActivity.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderID);
                                intent.putExtra("orderType", type);
                                BaseActivity.this.finish();
                                BaseActivity.this.startActivity(intent);
                            }
                        }
                    });

            alertDialog = builder.show();
        }
    }

    /**
     * 司机到达广播
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Same flow as the accept receiver: it dismisses the shared dialog, then opens or
            // reopens OrderDetailRunning with the pushed orderId and orderType.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);

            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            String currentName = Utils.getCurrentActivityName(context);
                            if (!currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.OrderDetailRunning")) {//如果不在运行中，才会打开运行中的页面
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", type);
                                BaseActivity.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailRunning.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", type);
                                BaseActivity.this.finish();
                                BaseActivity.this.startActivity(intent);
                            }
                        }
                    });

            alertDialog = builder.show();
        }
    }

    /**
     * 订单确认广播
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The dialog is not cancelable, so the user has to choose one of the two buttons.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final long orderId = intent.getLongExtra("orderId", 0);
            final int orderType = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // On confirm, PostPaid opens unless it is already on top, and the
                            // running screen is closed. Tracing it: from OrderDetailRunning,
                            // PostPaid starts and this instance finishes; from PostPaid, nothing
                            // happens; from any other screen, PostPaid starts and this activity
                            // stays.
                            String currentName = Utils.getCurrentActivityName(context);
                            if (!currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.PostPaid")) {
                                Intent intent = new Intent(context, PostPaid.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", orderType);
                                BaseActivity.this.startActivity(intent);
                            }
                            if (currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.OrderDetailRunning")) {
                                BaseActivity.this.finish();
                            }
                        }

                    });
            builder.setNegativeButton(BaseActivity.this.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            //点击取消按钮后
                            String currentName = Utils.getCurrentActivityName(context);
                            if (currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.OrderDetailRunning")) {
                                BaseActivity.this.finish();
                            }
                        }
                    });
            alertDialog = builder.show();
        }
    }

    /**
     * 取消订单广播
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Its dialog is never stored in alertDialog, so the other order receivers do not
            // dismiss it, and it can appear alongside their dialogs.
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final String serviceType = intent.getStringExtra("serviceType");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //点击确定按钮后
                            String currentName = Utils.getCurrentActivityName(context);
                            // If this instance is already MyOrderActivity, the list refreshes in
                            // place. Otherwise MyOrderActivity starts with the pushed serviceType
                            // string. Afterwards the running screen finishes if it is on top, for
                            // example when a cancel arrives while the user is watching
                            // OrderDetailRunning.
                            if (BaseActivity.this instanceof MyOrderActivity) {
                                MyOrderActivity activity = (MyOrderActivity) BaseActivity.this;
                                activity.onRefresh();
                            } else {
                                Intent intent = new Intent(context, MyOrderActivity.class);
                                intent.putExtra("serviceType", serviceType);
                                startActivity(intent);
                            }
                            if (currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.OrderDetailRunning")) {
                                BaseActivity.this.finish();
                            }
                        }
                    });
            builder.setNegativeButton(BaseActivity.this.getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            //点击取消按钮后不做任何动作
                        }
                    });
            builder.show();
        }
    }

    /**
     * 订单付款完成广播
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Replaces any pending order dialog before showing the payment-complete message.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            final Long orderId = intent.getLongExtra("orderId", 0);
            final String title = intent.getStringExtra("title");
            final String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(BaseActivity.this.getResources().getString(R.string.ensure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            String currentName = Utils.getCurrentActivityName(context);

                            // Opens OrderDetailReview unless the top screen is already the review
                            // or the PostPaid screen. For example, finishing payment on PostPaid
                            // leaves the user there, while from the running screen the review
                            // opens on top without finishing anything.
                            if (!currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.OrderDetailReview") &&
                                    !currentName.equals("com.taltanix.daijia.consumer.hexingshenzhouclient.view.PostPaid")) {
                                Intent intent = new Intent();
                                intent.setClass(BaseActivity.this, OrderDetailReview.class);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderType", type);
                                BaseActivity.this.startActivity(intent);
                            }
                        }
                    });

            alertDialog = builder.show();
        }
    }

    /**
     * Its single View parameter fits an android:onClick handler in a layout. It simply finishes
     * the activity.
     */
    public void backAction(View view) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters all seven receivers registered in onStart. Unregistering one that was never
        // registered throws IllegalArgumentException, so the set here must match the set
        // registered there.
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager before the framework teardown runs in
        // super.onDestroy.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called synchronously by myCheckPermission only when every requested permission is already
     * granted. Grants made through the system dialog arrive via onRequestPermissionsResult
     * instead.
     */
    public interface PermissionCallback {
        void perAccept();
    }

    /**
     * 对请求权限码的判断处理
     * 最好在有界面的地方执行 可以提示
     *
     * @param permissions    请求的权限
     * @param shouldShowStr
     * @param refuseStr      拒绝了不再提示 就引导手动打开
     * @param requestCode
     * @param rootView
     * @param callback       授权后 调用什么
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, String shouldShowStr, String refuseStr,
                                     final int requestCode,
                                     View rootView, PermissionCallback callback) {

        // Checks every permission and ANDs the results. Example: with two permissions where only
        // the first is granted, canNext ends false and the request path runs.
        int[] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            canNext &= (permissionInt[i] == PackageManager.PERMISSION_GRANTED);
        }
        if (canNext) {
            callback.perAccept();
            return;
        }
        //判断是否能直接申请 或者直接跳转
        //先看是否需要提示
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
        Log.e("shouldShow", "" + shouldShow);
        // The rationale is checked only for the first permission in the array. When it is true,
        // the snackbar's ensure action asks for the whole array again with the same request code.
        if (shouldShow) {
            Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG)
                    .setAction(R.string.ensure,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //请求权限
                                    ActivityCompat.requestPermissions(
                                            BaseActivity.this,
                                            permissions,
                                            requestCode
                                    );
                                }
                            }).show();
        } else {//到这的话 有两种情况，一是第一次进入， 或者点了不再询问 区别在于文件

            // Uses the App-level preferences with the key "notFirstLocPer" followed by the request
            // code; request code 3 gives "notFirstLocPer3". Because the flag is per code,
            // different permission groups track their first request separately.
            SharedPreferences pre = App.me().getSharedPreferences();
            SharedPreferences.Editor ed = pre.edit();

            boolean notFirstShow = pre.getBoolean("notFirstLocPer" + requestCode, false);
            // No rationale together with the flag already set is taken to mean the user chose not
            // to be asked again. The snackbar's action therefore opens this app's system details
            // screen, where the permission can be enabled by hand.
            if (notFirstShow) {//第二次进入，就是点击了不再询问的，提升
                Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG)
                        .setAction(R.string.ensure,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Reads the package name from this app's PackageInfo. It
                                        // builds a "package:" URI from that name, which
                                        // ACTION_APPLICATION_DETAILS_SETTINGS needs in order to
                                        // open this app's settings page.
                                        PackageManager packageManager = BaseActivity.this.getPackageManager();
                                        PackageInfo packInfo = null;

                                        String packageName = "";
                                        try {
                                            packInfo = packageManager.getPackageInfo(BaseActivity.this.getPackageName(), 0);

                                            packageName = packInfo.packageName;
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        Uri packageURI = Uri.parse("package:" + packageName);
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                        startActivity(intent);
                                    }
                                }).show();

            } else {
                //第一次进入 设置一个 flag，下次进入就是点击了 不再提示的操作了
                requestPermissions(
                        permissions,
                        requestCode);
                // The flag is set right after the framework requestPermissions call, whatever the
                // user answers. apply writes asynchronously, so an immediate second call may still
                // read the old value.
                ed.putBoolean("notFirstLocPer" + requestCode, true);
                ed.apply();
            }
        }
    }


}
