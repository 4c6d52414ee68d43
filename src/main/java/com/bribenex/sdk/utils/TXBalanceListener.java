/*
 * Receives a balance result, which is null when the query fails or is cancelled.
 */
package com.bribenex.sdk.utils;

public interface TXBalanceListener {
    void onGetBalance(TXBalance balance);
}
