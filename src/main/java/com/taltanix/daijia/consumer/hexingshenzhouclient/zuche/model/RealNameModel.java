/*
 * Handles real-name verification in two steps: uploading three photo files one after another to
 * photoService, and submitting the identity details to zuCheService.insertInforMation. The private
 * uploadFile builds one multipart request per file. The public overload chains three of these with
 * concat before setting threads.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.model;

import com.taltanix.daijia.consumer.hexingshenzhouclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.api.Api;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract.RealNameContract;
import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.PhotoResult;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameModel implements RealNameContract.RCModel {

    private Observable<PhotoResult> uploadFile(File file) {
        // The key travels as its own form part next to the photo, typed multipart/form-data. The
        // photo part is named photo, is sent as image/jpg, and keeps the file's own name.
        RequestBody appKey = RequestBody.create(MediaType.parse("multipart/form-data"), "APP_KEY_PLACEHOLDER");
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("photo", file.getName(), requestBody);
        return Api.getInstance().photoService.uploadFile(appKey, part);
    }

    /**
     * 上传图片
     *
     * @param photo1 图片文件
     * @param photo2 图片文件
     * @param photo3 图片文件
     * @return Observable
     */
    @Override
    public Observable<PhotoResult> uploadFile(File photo1, File photo2, File photo3) {
        // All three requests are built eagerly, so a null file fails here with
        // NullPointerException before anything is returned.
        Observable<PhotoResult> ob1 = uploadFile(photo1);
        Observable<PhotoResult> ob2 = uploadFile(photo2);
        Observable<PhotoResult> ob3 = uploadFile(photo3);

        // concat subscribes to the next upload only after the previous one completes, so results
        // arrive in photo1, photo2, photo3 order and an error stops the remaining uploads. Unlike
        // the other calls, this chain skips RxSchedulers.sTransformer.
        return Observable.concat(ob1, ob2, ob3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交实名认证信息
     *
     * @param phone               手机号码
     * @param name                名字
     * @param idcard              身份证号
     * @param drivernumber        驾驶证号
     * @param idcardpositivephoto 身份证正面照片
     * @param idcardbackphoto     身份证背面照片
     * @param driverphoto         驾驶证照片
     * @return Observable
     */
    @Override
    public Observable<Object> realName(String phone, String name, String idcard, String drivernumber
            , String idcardpositivephoto, String idcardbackphoto, String driverphoto) {
        return Api.getInstance().zuCheService.insertInforMation(phone, name, idcard, drivernumber
                , idcardpositivephoto, idcardbackphoto, driverphoto, "APP_KEY_PLACEHOLDER")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<Object>sTransformer())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
