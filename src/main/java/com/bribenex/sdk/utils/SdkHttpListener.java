/*
 * Receives the response body text of an HTTP request, or a notice that the request was cancelled.
 */
package com.bribenex.sdk.utils;

/**
 * 网络请求回调接口
 */
public interface SdkHttpListener {
    void onResponse(String response);

    void onCancelled();
}
