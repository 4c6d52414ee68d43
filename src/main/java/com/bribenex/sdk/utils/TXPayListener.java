/*
 * Reports a payment outcome. TXTask passes null to onPayFail on every failure path.
 */
package com.bribenex.sdk.utils;

public interface TXPayListener {
    void onPaySuccess(TXPayResult result);
    void onPayFail(TXPayResult result);
}
