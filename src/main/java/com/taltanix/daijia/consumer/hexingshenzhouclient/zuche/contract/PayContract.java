/*
 * Declares the payment model: WeChat, Alipay and a plain payment call, plus reloading an order by
 * id. The WeChat result is exposed as an org.json JSONObject.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentOrder;

import org.json.JSONObject;

import rx.Observable;

public interface PayContract {
    interface PayModel {
        Observable<JSONObject> wxPay(long id, double money);

        Observable<APay> alipay(long id, double money);

        Observable<Object> payment(long id, double money);

        Observable<RentOrder> queryRentOrderById(long id);
    }
}
