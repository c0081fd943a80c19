/*
 * Declares the verification model: uploading three photo files, then submitting identity details
 * with the photos as strings. Both return data without the HttpResult envelope.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.contract;

import com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry.PhotoResult;

import java.io.File;

import rx.Observable;

public interface RealNameContract {
    interface RCModel {
        Observable<PhotoResult> uploadFile(File photo1, File photo2, File photo3);

        Observable<Object> realName(String phone, String name, String idcard, String drivernumber
                , String idcardpositivephoto, String idcardbackphoto, String driverphoto);
    }
}
