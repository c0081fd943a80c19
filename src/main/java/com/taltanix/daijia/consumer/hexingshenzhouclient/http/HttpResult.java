/*
 * Envelope for backend replies; a reply without a code parses to 0, which isSuccess treats as
 * failure.
 */
package com.taltanix.daijia.consumer.hexingshenzhouclient.http;

/**
 * 后台返回的外层：code 为 200 时 data 是结果，否则 message 说明原因
 */
public class HttpResult<T> {
    public static final int SUCCESS = 200;

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
