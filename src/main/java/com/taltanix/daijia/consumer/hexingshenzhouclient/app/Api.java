/*
 * Fetches one order by id over OkHttp and unwraps the backend's HttpResult envelope. It hands the
 * data, the backend message or a connection failure to an ApiCallbackJson1, and one shared client
 * serves every call through the singleton.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.app;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.hexingshenzhouclient.http.HttpResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 代驾、专车等订单的网络请求
 */
public class Api {
    private static final Api instance = new Api();

    private final OkHttpClient client = new OkHttpClient();

    public static Api getInstance() {
        return instance;
    }

    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String message);

        void connErr();
    }

    /**
     * 查询一个订单：GET url + orderId，成功时回调data，失败时回调后台的message
     */
    public void findOne(String url, long orderId, final ApiCallbackJson1 callback) {
        // The id is appended straight to the url, so a url ending in "order/" plus 42 requests
        // "order/42"; enqueue runs asynchronously, and OkHttp invokes both callback methods on a
        // background thread, not the main thread.
        client.newCall(new Request.Builder().url(url + orderId).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.connErr();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                HttpResult<JsonElement> result = new Gson().fromJson(response.body().string(),
                        new TypeToken<HttpResult<JsonElement>>() {
                        }.getType());
                if (result.isSuccess()) {
                    callback.doSuccess(result.data);
                } else {
                    callback.doError(result.message);
                }
            }
        });
    }
}
