/*
 * Runs the payment steps for a rental order. The wxPay, alipay and prepay requests go to Api's
 * payService, each with an order id and amount and no key string, and the order is refetched
 * through zuCheService. All four subscribe on the IO scheduler, apply RxSchedulers.sTransformer,
 * and deliver on the Android main thread. Only wxPay adds a mapping step that turns the service's
 * Gson JsonElement into an org.json JSONObject.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.PayContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.APay;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentOrder;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PayModel implements PayContract.PayModel {

    @Override
    public Observable<JSONObject> wxPay(long id, double money) {
        return Api.getInstance().payService.wxPay(id, money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<JsonElement>sTransformer())
                .map(new Func1<JsonElement, JSONObject>() {
                    @Override
                    public JSONObject call(JsonElement s) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<APay> alipay(long id, double money) {
        return Api.getInstance().payService.alipayPay(id, money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<APay>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> payment(long id, double money) {
        return Api.getInstance().payService.prePay(id, money)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<RentOrder> queryRentOrderById(long id) {
        // The key string comes before the id here, unlike most zuCheService calls in this package,
        // to match this service method's parameter order.
        return Api.getInstance().zuCheService.queryRentOrderById("APP_KEY_PLACEHOLDER", id)
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<RentOrder>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
