/*
 * Declares the rental backend's endpoints for Retrofit: cars, real-name verification, orders,
 * shops, violation records, rules and filter options. Every method sends appKey and replies in an
 * HttpResult envelope that RxSchedulers.sTransformer can unwrap. Reads use GET with query
 * parameters; writes use form-encoded POST fields.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.HttpResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.http.Page;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RealNameResult;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentCar;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentConfig;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentProperty;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentRecord;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentScreen;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.RentStore;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.Rule;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 租车接口，参数的顺序与各 model 传入的顺序一致
 */
public interface ZuCheService {
    /**
     * The filters are boxed so callers can pass null, and Retrofit leaves out any query parameter
     * whose value is null; a null typeId therefore returns cars of every type. page and rows are
     * primitives and are always sent. The price and seat arguments fill priceId and seatId.
     */
    @GET("rent/cars")
    Observable<HttpResult<Page<RentCar>>> queryRentCar(@Query("typeId") Long typeId, @Query("brandId") Long brandId,
            @Query("displacementId") Long displacementId, @Query("transmissionId") Long transmissionId,
            @Query("priceId") Long price, @Query("seatId") Long seat, @Query("page") int page, @Query("rows") int rows,
            @Query("shopId") Long shopId, @Query("lat") Double lat, @Query("lng") Double lng, @Query("appKey") String appKey);

    /**
     * Same path as insertInforMation: GET reads the stored details and POST submits new ones.
     */
    @GET("rent/realName")
    Observable<HttpResult<RealNameResult>> queryRealName(@Query("phone") String phone, @Query("appKey") String appKey);

    /**
     * The three photo fields carry strings, not file contents; RealNameContract uploads the files
     * separately.
     */
    @FormUrlEncoded
    @POST("rent/realName")
    Observable<HttpResult<Object>> insertInforMation(@Field("phone") String phone, @Field("name") String name,
            @Field("idcard") String idcard, @Field("drivernumber") String drivernumber,
            @Field("idcardpositivephoto") String idcardpositivephoto, @Field("idcardbackphoto") String idcardbackphoto,
            @Field("driverphoto") String driverphoto, @Field("appKey") String appKey);

    /**
     * The 37 form fields mirror RentParameter one for one and in the same order, with appKey
     * appended last, so the two must be kept in step when a field is added. Coordinates go
     * longitude first here, and a null String field is left out of the form.
     */
    @FormUrlEncoded
    @POST("rent/order/create")
    Observable<HttpResult<Object>> createRentOrder(@Field("takeCarWay") int takeCarWay, @Field("backCarWay") int backCarWay,
            @Field("rentTime") int rentTime, @Field("shopId") long shopId, @Field("shopName") String shopName,
            @Field("category") String category, @Field("bookTime") String bookTime, @Field("passengerId") long passengerId,
            @Field("passengerName") String passengerName, @Field("passengerPhone") String passengerPhone,
            @Field("passengerPhoneUse") String passengerPhoneUse, @Field("companyId") long companyId,
            @Field("companyName") String companyName, @Field("gasFee") double gasFee,
            @Field("noDeductible") double noDeductible, @Field("driverFee") double driverFee,
            @Field("safetySeatFee") double safetySeatFee, @Field("insurance") double insurance,
            @Field("remoteBackFee") double remoteBackFee, @Field("gpsFee") double gpsFee,
            @Field("peccancyFee") double peccancyFee, @Field("memo") String memo, @Field("rentFee") double rentFee,
            @Field("totalFee") double totalFee, @Field("startLng") double startLng, @Field("startLat") double startLat,
            @Field("endLng") double endLng, @Field("endLat") double endLat, @Field("startAddress") String startAddress,
            @Field("endAddress") String endAddress, @Field("vehicle") String vehicle,
            @Field("takeCarFee") double takeCarFee, @Field("backCarFee") double backCarFee,
            @Field("takeCarDis") double takeCarDis, @Field("backCarDis") double backCarDis,
            @Field("counterFee") double counterFee, @Field("payType") int payType, @Field("appKey") String appKey);

    @GET("rent/config")
    Observable<HttpResult<RentConfig>> getRentConfig(@Query("appKey") String appKey);

    /**
     * Returns one RentStore, not a Page as queryRentShops does; lat comes first here, while
     * cityName leads in queryRentShops.
     */
    @GET("rent/shop/near")
    Observable<HttpResult<RentStore>> queryNearShop(@Query("lat") double lat, @Query("lng") double lng,
            @Query("cityName") String cityName, @Query("appKey") String appKey);

    @GET("rent/shops")
    Observable<HttpResult<Page<RentStore>>> queryRentShops(@Query("cityName") String cityName, @Query("lat") double lat,
            @Query("lng") double lng, @Query("appKey") String appKey);

    @FormUrlEncoded
    @POST("rent/order/cancel")
    Observable<HttpResult<Object>> cancelRentOrder(@Field("id") long id, @Field("appKey") String appKey);

    /**
     * Returns the whole RentStore for the order id, not just a phone number.
     */
    @GET("rent/order/shop")
    Observable<HttpResult<RentStore>> queryPhone(@Query("id") long id, @Query("appKey") String appKey);

    /**
     * page and rows select the slice; MyOrderActivity asks for page 1 with 20 rows through its
     * model.
     */
    @GET("rent/orders")
    Observable<HttpResult<Page<RentOrder>>> queryRentOrders(@Query("phone") String phone, @Query("passengerId") long pid,
            @Query("page") int page, @Query("rows") int rows, @Query("appKey") String appKey);

    /**
     * appKey comes first here, unlike the other id lookups, so positional callers must match this
     * order.
     */
    @GET("rent/order")
    Observable<HttpResult<RentOrder>> queryRentOrderById(@Query("appKey") String appKey, @Query("id") long id);

    /**
     * Unpaged: the whole list arrives at once.
     */
    @GET("rent/records")
    Observable<HttpResult<List<RentRecord>>> queryRegulationsRecords(@Query("appKey") String appKey,
            @Query("passengerId") long pid);

    @FormUrlEncoded
    @POST("rent/order/rate")
    Observable<HttpResult<Object>> rateRentOrder(@Field("id") long id, @Field("score") double score,
            @Field("mark") String mark, @Field("appKey") String appKey);

    /**
     * Filters rules by the parent id pid, and each returned Rule carries its own pid.
     */
    @GET("rent/rules")
    Observable<HttpResult<List<Rule>>> selectCategoryByPid(@Query("pid") long pid, @Query("appKey") String appKey);

    @GET("rent/properties")
    Observable<HttpResult<List<RentProperty>>> queryAllProperty(@Query("appKey") String appKey);

    /**
     * propertyId narrows the screens to one RentProperty, matching RentScreen.propertyId.
     */
    @GET("rent/screens")
    Observable<HttpResult<List<RentScreen>>> queryRentScreen(@Query("appKey") String appKey,
            @Query("propertyId") long id);
}
