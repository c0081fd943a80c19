/*
 * Upload reply, which PhotoService returns without the HttpResult envelope.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.zuche.entry;

/**
 * 上传图片的结果：图片所在的地址
 */
public class PhotoResult {
    public String url;
}
