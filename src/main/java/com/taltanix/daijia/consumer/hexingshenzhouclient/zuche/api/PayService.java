/*
 * Declares the payment endpoints as form-encoded POSTs that each send the order id and the amount.
 * The WeChat call returns its data as raw JSON, the Alipay call returns an APay, and prePay
 * returns untyped data.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.HttpResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.APay;
import com.google.gson.JsonElement;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 支付：微信、支付宝、余额
 */
public interface PayService {
    @FormUrlEncoded
    @POST("pay/wx")
    Observable<HttpResult<JsonElement>> wxPay(@Field("id") long id, @Field("money") double money);

    @FormUrlEncoded
    @POST("pay/alipay")
    Observable<HttpResult<APay>> alipayPay(@Field("id") long id, @Field("money") double money);

    @FormUrlEncoded
    @POST("pay/prepay")
    Observable<HttpResult<Object>> prePay(@Field("id") long id, @Field("money") double money);
}
