/*
 * Calls each rent model against the local backend that RentBackend.start serves. It checks both
 * the data that comes back and that results arrive on the main thread. run subscribes a
 * TestSubscriber and drains the main looper until the stream completes or fails. result and error
 * take the first value or the first error message from it. Tests that create orders use their own
 * phone and passenger id, because order lists are filtered by both.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import android.os.Looper;

import com.taltanix.daijia.consumer.hexingshenzhouclient.MainLooper;
import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.PhotoResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.Rule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rentbackend.RentBackend;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * 租车 model 的各个调用，对着 stubs/ 里的租车后台替身
 */
@RunWith(RobolectricTestRunner.class)
public class RentModelTest {

    @Before
    public void startBackend() throws Exception {
        // Only the first call launches a server, so calling this before every test reuses the same
        // one.
        RentBackend.start();
    }

    /**
     * 订阅并运行主线程，直到结束；结果必须在主线程上到达
     */
    private static <T> TestSubscriber<T> run(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = TestSubscriber.create();
        observable.subscribe(subscriber);
        // The wait ends on completion or on error. A stream that emits values but never completes
        // would time out after about 10 s.
        MainLooper.idleUntil(() -> subscriber.getCompletions() > 0 || !subscriber.getOnErrorEvents().isEmpty());
        // The last event must have been seen on Android's main thread, so the models have to
        // deliver results there.
        assertSame(Looper.getMainLooper().getThread(), subscriber.getLastSeenThread());
        return subscriber;
    }

    private static <T> T result(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = run(observable);
        // Fails before indexing if the stream errored, so a backend message shows up in place of
        // an index error.
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    private static String error(Observable<?> observable) throws InterruptedException {
        return run(observable).getOnErrorEvents().get(0).getMessage();
    }

    private static List<Long> carIds(Page<RentCar> page) {
        List<Long> ids = new ArrayList<>();
        for (RentCar car : page.rows) {
            ids.add(car.id);
        }
        return ids;
    }

    @Test
    public void queryRentCarAppliesOnlyGivenFiltersAndPages() throws Exception {
        CarModelImp model = new CarModelImp();
        // Null arguments leave a filter out. Type 11 matches 3 cars; page 2 with 2 rows per page
        // covers indexes 2 to 3, which holds only car 105. The coordinates do not narrow the cars.
        Page<RentCar> economy = result(model.queryRentCar(11L, null, null, null, null, null, 2, 2, null, 22.5, 114.0));
        assertEquals(3, economy.total);
        assertEquals(Collections.singletonList(105L), carIds(economy));
        Page<RentCar> toyotaAtShop1 = result(model.queryRentCar(null, 22L, null, null, null, null, 1, 10, 1L, null, null));
        assertEquals(Arrays.asList(102L, 103L), carIds(toyotaAtShop1));
        Page<RentCar> suv7Seats = result(model.queryRentCar(12L, null, 32L, 41L, 52L, 62L, 1, 10, null, null, null));
        assertEquals(Collections.singletonList(103L), carIds(suv7Seats));
    }

    @Test
    public void uploadedPhotosAndDetailsComeBackThroughQueryRealName() throws Exception {
        File[] photos = new File[3];
        for (int i = 0; i < 3; i++) {
            photos[i] = File.createTempFile("photo" + i, ".jpg");
            // The bytes 0xFF, 13 and 10 check that a multipart upload keeps binary content
            // unchanged, including a CR LF pair inside the file.
            Files.write(photos[i].toPath(), new byte[]{(byte) i, (byte) 0xFF, 13, 10});
        }
        List<PhotoResult> uploaded = run(new RealNameModel().uploadFile(photos[0], photos[1], photos[2])).getOnNextEvents();
        assertEquals(3, uploaded.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(Arrays.equals(Files.readAllBytes(photos[i].toPath()),
                    Files.readAllBytes(Paths.get(URI.create(uploaded.get(i).url)))));
        }
        CarModelImp carModel = new CarModelImp();
        // Before anything is submitted, the phone has no record and the answer says verified is
        // false.
        assertFalse(result(carModel.queryRealName("13700137000")).verified);
        run(new RealNameModel().realName("13700137000", "张三", "440301199001011234", "D440301",
                uploaded.get(0).url, uploaded.get(1).url, uploaded.get(2).url)).assertNoErrors();
        RealNameResult realName = result(carModel.queryRealName("13700137000"));
        assertTrue(realName.verified);
        assertEquals("张三", realName.name);
        assertEquals("440301199001011234", realName.idcard);
        assertEquals("D440301", realName.drivernumber);
        assertEquals(uploaded.get(0).url, realName.idcardpositivephoto);
        assertEquals(uploaded.get(1).url, realName.idcardbackphoto);
        assertEquals(uploaded.get(2).url, realName.driverphoto);
    }

    @Test
    public void getRentSetting() throws Exception {
        assertEquals(50, result(new EModel().getRentSetting()).noDeductible, 0);
    }

    @Test
    public void shopsOfTheCityNearestFirst() throws Exception {
        // queryRentShop returns only the nearest shop of the named city. The same point gives shop
        // 3 in one city and the nearest shop in another.
        assertEquals(1, result(new EModel().queryRentShop(22.541, 114.05, "深圳")).id);
        assertEquals(3, result(new EModel().queryRentShop(22.533, 113.93, "广州")).id);
        // queryStore lists every shop of the city sorted by distance from the point, so shop 2
        // comes before shop 1 here.
        Page<RentStore> shops = result(new StoreModel().queryStore("深圳", 22.533, 113.93));
        assertEquals(2, shops.total);
        assertEquals(2, shops.rows.get(0).id);
        assertEquals(1, shops.rows.get(1).id);
    }

    private static long createOrder(long passengerId, String phone, String bookTime) throws InterruptedException {
        RentParameter parameter = new RentParameter();
        parameter.passengerId = passengerId;
        parameter.passengerPhone = phone;
        parameter.shopId = 2;
        parameter.shopName = "南山店";
        parameter.vehicle = "大众途观";
        parameter.bookTime = bookTime;
        parameter.totalFee = 656;
        run(new EModel().createRentOrder(parameter)).assertNoErrors();
        // The new order is the single row of page 1 with one row per page, because the backend
        // lists a passenger's orders with the newest id first.
        return result(new OrderMangeModel().getOrders(phone, passengerId, 1, 1)).rows.get(0).id;
    }

    @Test
    public void createdOrderIsListedRatedAndCancelled() throws Exception {
        long first = createOrder(2001, "13900139000", "2026-12-20 09:00");
        long second = createOrder(2001, "13900139000", "2026-12-24 09:00");
        // Page 2 with one row per page holds the older of the two orders, while total still counts
        // both.
        Page<RentOrder> page = result(new OrderMangeModel().getOrders("13900139000", 2001, 2, 1));
        assertEquals(2, page.total);
        RentOrder order = page.rows.get(0);
        assertEquals(first, order.id);
        assertTrue(second > first);
        assertEquals("2026-12-20 09:00", order.bookTime);
        assertEquals("大众途观", order.vehicle);
        assertEquals(656, order.totalFee, 0);
        assertEquals(RentBackend.UNPAID, order.status);

        OrderDetailsModel details = new OrderDetailsModel();
        assertEquals("0755-88880002", result(details.queryPhone(first)).phone);
        run(new RentEstimateModelImp().rate(first, 4.5, "车很干净")).assertNoErrors();
        // Rating and cancelling both change the stored order, which queryRentOrderById then reads
        // back.
        run(details.cancelRentOrder(first)).assertNoErrors();
        order = result(new PayModel().queryRentOrderById(first));
        assertEquals(4.5, order.score, 0);
        assertEquals("车很干净", order.mark);
        assertEquals(RentBackend.CANCELLED, order.status);
        // A second cancel of the same order fails with the backend's message.
        assertEquals("订单已取消", error(details.cancelRentOrder(first)));
    }

    @Test
    public void billingAnswersLeaveTheOrderUnpaid() throws Exception {
        long id = createOrder(2002, "13900139001", "2026-12-21 09:00");
        PayModel pay = new PayModel();
        JSONObject wx = result(pay.wxPay(id, 656));
        // The amount is sent multiplied by 100 and rounded: 656 × 100 = 65600.
        assertEquals(65600, wx.getLong("total_fee"));
        assertTrue(wx.getString("prepayid").startsWith("wx" + id));
        // The amount appears in the order string exactly as the model sent it, which is the text
        // 656.0.
        assertTrue(result(pay.alipay(id, 656)).orderString.contains("out_trade_no=" + id + "&total_amount=656.0"));
        // The plain payment call always fails, so the order is still unpaid after all three calls.
        assertEquals("余额不足，订单未支付", error(pay.payment(id, 656)));
        assertEquals(RentBackend.UNPAID, result(pay.queryRentOrderById(id)).status);
    }

    @Test
    public void unknownOrderArrivesAsErrorWithTheBackendMessage() throws Exception {
        // A code-500 answer reaches subscribers as an error that carries the backend's message.
        assertEquals("订单不存在", error(new PayModel().queryRentOrderById(99999)));
        assertEquals("订单不存在", error(new OrderDetailsModel().cancelRentOrder(99999)));
    }

    @Test
    public void queryRentRecordsOfOnePassenger() throws Exception {
        List<RentRecord> records = result(new RegulationsRecordsModel().queryRentRecords(1002));
        assertEquals(1, records.size());
        assertEquals("超速", records.get(0).content);
    }

    @Test
    public void queryRulesOfParent4() throws Exception {
        // Rules are fetched for parent id 4 only.
        List<Rule> rules = result(new RuleModel().queryRules());
        assertEquals(2, rules.size());
        for (Rule rule : rules) {
            assertEquals(4, rule.pid);
        }
    }

    @Test
    public void propertiesAndTheScreenValuesOfOne() throws Exception {
        ScreenModelImp model = new ScreenModelImp();
        assertEquals(6, result(model.queryAllProperty()).size());
        // Screen values are fetched for property 2 and come back in stored order.
        List<RentScreen> brands = result(model.queryRentScreen(2));
        assertEquals(2, brands.size());
        assertEquals("大众", brands.get(0).name);
        assertEquals("丰田", brands.get(1).name);
    }
}
