/*
 * Converts streams of HttpResult envelopes into streams of their data, so subscribers see only
 * payloads or errors.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.http;

import rx.Observable;
import rx.functions.Func1;

public class RxSchedulers {

    /**
     * 拆开后台返回的外层：成功时发出data，否则以后台的message报错
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                // flatMap handles each envelope on its own; a failed one becomes an error that
                // ends the stream and reaches the subscriber's onError carrying the backend
                // message.
                return observable.flatMap(new Func1<HttpResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(HttpResult<T> result) {
                        if (result.isSuccess()) {
                            return Observable.just(result.data);
                        }
                        return Observable.error(new Exception(result.message));
                    }
                });
            }
        };
    }

    /**
     * 列表结果用的，与 sTransformer 相同
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> sTransformer2() {
        // Returns the same transformer, so the two behave identically.
        return sTransformer();
    }
}
