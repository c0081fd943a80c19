/*
 * Drives BaseActivity through Robolectric. Each test opens real screens, sends push broadcasts
 * under the ACTION constants and clicks a button on the resulting dialog. It then checks which
 * screen is started next and whether the current one finishes. open keeps one ActivityController
 * and stops the previous screen before building the next, so each step has a single resumed
 * screen. The last tests cover the loading, toast, snackbar, status-bar and permission helpers and
 * the app's launch setup.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.view;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltanix.daijia.consumer.hexingshenzhouclient.MainLooper;
import com.taltanix.daijia.consumer.hexingshenzhouclient.adapter.AppManager;
import com.taltanix.daijia.consumer.hexingshenzhouclient.app.App;
import com.taltanix.daijia.consumer.hexingshenzhouclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.hexingshenzhouclient.widget.ProgressHUD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rentbackend.RentBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseActivity 的推送对话框和界面帮手，界面由 Robolectric 建起，广播以各个 ACTION 发出
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Set before every test. Pushes are broadcast through it, and permissions and packages are set
     * on it.
     */
    private Application app;

    @Before
    public void signIn() throws Exception {
        RentBackend.start();
        app = RuntimeEnvironment.getApplication();
        // These are the same values AppStart writes, so the screens start as a signed-in
        // passenger.
        app.getSharedPreferences("em", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800138000").putLong("passengerId", 1001).apply();
    }

    /**
     * Holds the controller of the screen opened last. It is null until the first open in each
     * test, because JUnit builds a new instance for every test.
     */
    private ActivityController<? extends BaseActivity> current;

    /**
     * 打开一个界面；像 Android 一样，前一个界面随之停止
     */
    private BaseActivity open(Class<? extends BaseActivity> screen) {
        // Pause and then stop is the order Android uses when a new activity covers the old one.
        // Without this step two screens would be resumed at once.
        if (current != null) {
            current.pause().stop();
        }
        current = Robolectric.buildActivity(screen).setup();
        return current.get();
    }

    /**
     * Every push carries order 42, order type 1 and service type zuche. assertOrderScreen and the
     * cancel test look for these on the started intent.
     */
    private Intent push(String action) {
        return new Intent(action).putExtra("title", "通知").putExtra("message", "内容")
                .putExtra("orderId", 42L).putExtra("orderType", 1).putExtra("serviceType", "zuche");
    }

    /**
     * 发出推送，点对话框的按钮，返回接着打开的界面（没有时为null）
     */
    private Intent clickOnPush(BaseActivity screen, Intent push, int button) {
        app.sendBroadcast(push);
        // Broadcast delivery and the building of the dialog both run as main-looper messages, so
        // the looper is drained before the latest dialog is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // This also proves that the dialog shows the push's message extra.
        assertEquals("内容", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Drain again so the click's handling has run before the next started intent is read.
        ShadowLooper.idleMainLooper();
        // Returns null when the click started nothing, which several tests assert.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets the given screen and carried over orderId 42 and orderType 1.
     * The value 0 is the default used when an extra is missing.
     */
    private static void assertOrderScreen(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("orderId", 0));
        assertEquals(1, started.getIntExtra("orderType", 0));
    }

    /**
     * For notice and activity pushes, the positive button routes by the stored flags. isAgreed
     * false leads to AgreementActivity, and agreed but not logged in leads to LoginActivity. Both
     * true leads to MessageNotifiActionActivity with a boolean message extra, which is true only
     * for notices.
     */
    @Test
    public void noticeAndActivityPushesRouteByAgreementAndLogin() {
        BaseActivity screen = open(LoginActivity.class);
        String[] actions = {BaseActivity.NEW_NOTICE_ARRIVED, BaseActivity.NEW_ACTIVITY_ARRIVED};
        for (String action : actions) {
            // Both flags are reset each round because the last step of the previous round left
            // them true.
            screen.getPreferencesEditor().putBoolean("isAgreed", false).putBoolean("login", false).commit();
            Intent started = clickOnPush(screen, push(action), DialogInterface.BUTTON_POSITIVE);
            assertEquals(AgreementActivity.class.getName(), started.getComponent().getClassName());

            screen.getPreferencesEditor().putBoolean("isAgreed", true).commit();
            started = clickOnPush(screen, push(action), DialogInterface.BUTTON_POSITIVE);
            assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

            screen.getPreferencesEditor().putBoolean("login", true).commit();
            started = clickOnPush(screen, push(action), DialogInterface.BUTTON_POSITIVE);
            assertEquals(MessageNotifiActionActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.hasExtra("message"));
            assertEquals(action.equals(BaseActivity.NEW_NOTICE_ARRIVED), started.getBooleanExtra("message", false));
        }
    }

    /**
     * Broadcasts sent from another installed package's context must bring up no dialog for any of
     * the seven actions.
     */
    @Test
    public void pushesFromAnotherAppShowNoDialog() throws Exception {
        open(LoginActivity.class);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // The package is installed in the shadow package manager first, so that
        // createPackageContext can find it.
        shadowOf(app.getPackageManager()).installPackage(other);
        Context otherApp = app.createPackageContext(other.packageName, 0);
        String[] actions = {BaseActivity.NEW_NOTICE_ARRIVED, BaseActivity.NEW_ACTIVITY_ARRIVED, BaseActivity.ORDER_ACCEPT,
                BaseActivity.ORDER_ARRIVE, BaseActivity.ORDER_CONFIRM, BaseActivity.ORDER_CANCEL, BaseActivity.ORDER_FINISHED};
        for (String action : actions) {
            otherApp.sendBroadcast(push(action));
            ShadowLooper.idleMainLooper();
            assertNull(action, ShadowDialog.getLatestDialog());
        }
    }

    /**
     * Accept and arrive pushes always start OrderDetailRunning with the order extras. A screen of
     * another kind stays open. An OrderDetailRunning that received the push finishes, so the new
     * one replaces it.
     */
    @Test
    public void driverAcceptedOrArrivedOpensOrReopensTheRunningOrder() {
        for (String action : new String[]{BaseActivity.ORDER_ACCEPT, BaseActivity.ORDER_ARRIVE}) {
            BaseActivity elsewhere = open(MyOrderActivity.class);
            assertOrderScreen(OrderDetailRunning.class, clickOnPush(elsewhere, push(action), DialogInterface.BUTTON_POSITIVE));
            assertFalse(elsewhere.isFinishing());

            BaseActivity running = open(OrderDetailRunning.class);
            assertOrderScreen(OrderDetailRunning.class, clickOnPush(running, push(action), DialogInterface.BUTTON_POSITIVE));
            assertTrue(running.isFinishing());
        }
    }

    /**
     * The confirmation dialog must not be cancelable. On OrderDetailRunning, the positive button
     * opens PostPaid and finishes the screen. The negative button starts nothing but still
     * finishes it. On PostPaid, the positive button starts nothing and the screen stays open.
     */
    @Test
    public void orderConfirmedOpensPostPaidAndClosesTheRunningOrder() {
        BaseActivity running = open(OrderDetailRunning.class);
        assertOrderScreen(PostPaid.class, clickOnPush(running, push(BaseActivity.ORDER_CONFIRM), DialogInterface.BUTTON_POSITIVE));
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertTrue(running.isFinishing());

        running = open(OrderDetailRunning.class);
        assertNull(clickOnPush(running, push(BaseActivity.ORDER_CONFIRM), DialogInterface.BUTTON_NEGATIVE));
        assertTrue(running.isFinishing());

        BaseActivity postPaid = open(PostPaid.class);
        assertNull(clickOnPush(postPaid, push(BaseActivity.ORDER_CONFIRM), DialogInterface.BUTTON_POSITIVE));
        assertFalse(postPaid.isFinishing());
    }

    @Test
    public void orderCancelledReloadsOrOpensMyOrders() throws Exception {
        MyOrderActivity myOrders = (MyOrderActivity) open(MyOrderActivity.class);
        // Two is the number of orders the backend holds for the signed-in passenger. Waiting for
        // it ensures the first load has landed before the list is cleared. Otherwise a late answer
        // could refill the list without any push, and the second wait would prove nothing.
        MainLooper.idleUntil(() -> myOrders.adapter.getCount() == 2);
        myOrders.adapter.clear();
        // On MyOrderActivity, a cancel push starts no screen. The refilled list shows that the
        // screen reloaded its own orders instead.
        assertNull(clickOnPush(myOrders, push(BaseActivity.ORDER_CANCEL), DialogInterface.BUTTON_POSITIVE));
        MainLooper.idleUntil(() -> myOrders.adapter.getCount() == 2);

        BaseActivity running = open(OrderDetailRunning.class);
        // From the running order, a cancel opens MyOrderActivity with the push's serviceType and
        // closes the running screen.
        Intent started = clickOnPush(running, push(BaseActivity.ORDER_CANCEL), DialogInterface.BUTTON_POSITIVE);
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("zuche", started.getStringExtra("serviceType"));
        assertTrue(running.isFinishing());
    }

    /**
     * ORDER_FINISHED opens OrderDetailReview from the running order. It starts nothing when
     * PostPaid or the review screen is the current one.
     */
    @Test
    public void orderFinishedOpensReviewUnlessReviewOrPostPaidIsCurrent() {
        assertOrderScreen(OrderDetailReview.class,
                clickOnPush(open(OrderDetailRunning.class), push(BaseActivity.ORDER_FINISHED), DialogInterface.BUTTON_POSITIVE));
        assertNull(clickOnPush(open(PostPaid.class), push(BaseActivity.ORDER_FINISHED), DialogInterface.BUTTON_POSITIVE));
        assertNull(clickOnPush(open(OrderDetailReview.class), push(BaseActivity.ORDER_FINISHED), DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void screenHelpers() {
        BaseActivity screen = open(LoginActivity.class);
        screen.showLoading(screen);
        ProgressHUD hud = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        screen.hideLoading(screen);
        assertFalse(hud.isShowing());

        screen.showMessage(screen, "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The snackbar is added as the last child of the content view. A click on it detaches it.
        screen.snackBarShow("已复制");
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertTrue(bar.isShown());
        bar.performClick();
        assertNull(bar.getParent());
        screen.snackBarShow("已复制");
        // Advancing the looper clock by two seconds lets the second bar's timed dismissal run,
        // after which content holds no children.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, content.getChildCount());

        screen.setStateBar();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        screen.finishActivity();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myCheckPermissionBranches() {
        String[] camera = {Manifest.permission.CAMERA};
        BaseActivity screen = open(LoginActivity.class);
        View root = screen.findViewById(android.R.id.content);
        final int[] accepted = {0};
        // Counts callback runs. It is an array because a lambda cannot change a captured local
        // variable.
        BaseActivity.PermissionCallback callback = () -> accepted[0]++;

        // 第一次：直接申请，并记下已经问过
        screen.myCheckPermission(camera, "需要相机", "请在设置里打开相机", 7, root, callback);
        assertEquals(7, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The flag key ends with the request code, so code 7 gives notFirstLocPer7 in the app's
        // shared preferences.
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer7", false));

        // 问过又被拒绝：提示条的确定打开应用详情
        screen.myCheckPermission(camera, "需要相机", "请在设置里打开相机", 7, root, callback);
        // The permission is still not granted and no rationale is due, so the snackbar's action
        // leads to this app's details page in Settings.
        clickSnackbarAction(screen);
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());

        // 需要说明：提示条的确定再申请
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.myCheckPermission(camera, "需要相机", "请在设置里打开相机", 8, root, callback);
        clickSnackbarAction(screen);
        assertEquals(8, shadowOf(screen).getLastRequestedPermission().requestCode);

        // No branch so far has run the callback, because the permission was never granted.
        assertEquals(0, accepted[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the callback runs exactly once.
        screen.myCheckPermission(camera, "需要相机", "请在设置里打开相机", 9, root, callback);
        assertEquals(1, accepted[0]);
    }

    private static void clickSnackbarAction(BaseActivity screen) {
        // The snackbar appears through a main-looper message, so the looper is drained before its
        // action view is looked up by the design library id.
        ShadowLooper.idleMainLooper();
        screen.findViewById(android.support.design.R.id.snackbar_action).performClick();
    }

    /**
     * The manifest must launch MyOrderActivity and use the app's own Application class. Building
     * that screen must give it that application as mApp and install CrashHandler as the default
     * handler. It must also load the two orders and register the screen as AppManager's current
     * activity until it is destroyed.
     */
    @Test
    public void appStartsOnMyOrdersWithScreensTrackedAndCrashHandler() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MyOrderActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(app instanceof com.taltanix.daijia.consumer.hexingshenzhouclient.app.Application);
        ActivityController<MyOrderActivity> controller = Robolectric.buildActivity(MyOrderActivity.class, launch).setup();
        MyOrderActivity myOrders = controller.get();
        assertSame(app, myOrders.mApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        MainLooper.idleUntil(() -> myOrders.adapter.getCount() == 2);
        assertTrue(myOrders.adapter.getItem(0).startsWith("2  南山店  大众途观"));
        assertSame(myOrders, AppManager.getAppManager().currentActivity());
        controller.destroy();
        // Destroying the screen must take it off AppManager's current position.
        assertNotSame(myOrders, AppManager.getAppManager().currentActivity());
    }
}
