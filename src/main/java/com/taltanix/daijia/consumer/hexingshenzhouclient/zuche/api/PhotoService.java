/*
 * Uploads one photo as multipart together with an appKey part; the reply is a bare PhotoResult, so
 * sTransformer cannot unwrap it.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api;

import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.PhotoResult;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * 上传图片，结果不带外层
 */
public interface PhotoService {
    @Multipart
    @POST("upload/photo")
    Observable<PhotoResult> uploadFile(@Part("appKey") RequestBody appKey, @Part MultipartBody.Part photo);
}
