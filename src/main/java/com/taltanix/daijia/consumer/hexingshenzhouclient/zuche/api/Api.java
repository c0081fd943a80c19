/*
 * Builds one Retrofit instance with Gson conversion and RxJava call adaptation, so service methods
 * return Observables, and creates the three service proxies from it. The instance is made lazily
 * on the first getInstance call, and synchronized stops concurrent first calls from building two.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 租车后台的接口，地址取系统属性 zuche.baseUrl
 */
public class Api {
    private static Api instance;

    public final ZuCheService zuCheService;
    public final PayService payService;
    public final PhotoService photoService;

    private Api() {
        // Retrofit requires the base url to end with a slash, and the service paths are resolved
        // against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zuche.baseUrl", "http://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        zuCheService = retrofit.create(ZuCheService.class);
        payService = retrofit.create(PayService.class);
        photoService = retrofit.create(PhotoService.class);
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }
}
