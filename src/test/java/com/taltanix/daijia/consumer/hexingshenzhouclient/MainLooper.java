/*
 * Drains the main looper every 50 ms for up to 200 rounds, about 10 s, until the condition holds.
 * It then drains once more and fails the test if the condition is still false.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试和启动用：运行主线程的消息，直到后台的回答到达
 */
public class MainLooper {
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer within 10 s", done.getAsBoolean());
    }
}
