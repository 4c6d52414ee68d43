/*
 * Posts balance queries and payment requests to a fixed billing server and turns the JSON replies
 * into TXBalance or TXPayResult objects for the caller's listener. Both methods share the
 * mSdkHttpTask field, so starting either request cancels the one still running on the same TXTask.
 * Before copying the caller's parameter map into form pairs, each request adds a millisecond
 * timestamp and its MD5.getSign signature to that map. Replies come back through SdkHttpListener,
 * and the listener receives null on any failure or cancellation.
 */
package com.bribenex.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TXTask {
    private static final String TAG = "UCUserInfoTask";
    private static final String APP_SERVER_URL = "http://billing.example:9001/payservice/";
    /**
     * The request in flight, if any. Each call replaces it, and it is set to null on parse failure
     * or cancellation, but not after a successful reply.
     */
    private SdkHttpTask mSdkHttpTask;



    /**
     * Returns a fresh TXTask each time, so separate instances never cancel each other's requests.
     */
    public static TXTask newInstance() {
        return new TXTask();
    }

    public void doGetBalance(Context context,Map<String,String> paramsMap, TXBalanceListener listener) {
        String url = APP_SERVER_URL + "txpay/getBalance/";
        // Cancels this instance's previous request before the field is overwritten.
        if (mSdkHttpTask != null) {
            mSdkHttpTask.cancel(true);
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        // A null map sends no parameters at all, not even auth_time and auth_sign.
        if(paramsMap!=null){
            Long auth_time = System.currentTimeMillis();
            // Writes into the caller's map, so if the same map is passed again, both keys are
            // simply overwritten with new values.
            paramsMap.put("auth_time",String.valueOf(auth_time));
            paramsMap.put("auth_sign",MD5.getSign(auth_time));
            Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry<String, String> entry = iter.next();
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        mSdkHttpTask = new SdkHttpTask(context);
        mSdkHttpTask.doPost(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,"doGetBalance="+response);
                try {
                    if (response != null) {
                        JSONObject json = new JSONObject(response);
                        // optInt yields 0 when "ret" is missing, so a JSON reply without it is
                        // treated as success. Each missing balance field below likewise becomes 0.
                        int ret = json.optInt("ret");
                        if (ret == 0) {
                            TXBalance txBalance = new TXBalance();
                            txBalance.ret = 0;
                            txBalance.balance = json.optInt("balance");
                            txBalance.gen_balance = json.optInt("gen_balance");
                            txBalance.first_save = json.optInt("first_save");
                            txBalance.save_amt = json.optInt("save_amt");
                            txBalance.gen_expire = json.optInt("gen_expire");
                            listener.onGetBalance(txBalance);
                            return;
                        }

                    }
                    // Reached for a null response or a nonzero ret, so a reply such as {"ret":1}
                    // gives null.
                    listener.onGetBalance(null);

                } catch (JSONException e) {
                    // Malformed JSON also reports null and drops the task reference.
                    listener.onGetBalance(null);
                    mSdkHttpTask = null;
                }


            }

            @Override
            public void onCancelled() {
                listener.onGetBalance(null);
                mSdkHttpTask = null;
            }
        }, params, url);
    }

    public void doPay(Context context,Map<String,String> paramsMap, final TXPayListener listener) {
        // Follows the same cancel, sign and post steps as doGetBalance, differing only in the
        // endpoint and in how the reply is read.
        String url = APP_SERVER_URL + "txpay/pay/";
        if (mSdkHttpTask != null) {
            mSdkHttpTask.cancel(true);
        }
        ArrayList<NameValuePair> params = new ArrayList<>();
        if(paramsMap!=null){
            Long auth_time = System.currentTimeMillis();
            paramsMap.put("auth_time",String.valueOf(auth_time));
            paramsMap.put("auth_sign",MD5.getSign(auth_time));
            Iterator<Map.Entry<String, String>> iter = paramsMap.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry<String, String> entry = iter.next();
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        mSdkHttpTask = new SdkHttpTask(context);
        mSdkHttpTask.doPost(new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "获取支付信息" + response);
                try {
                    if (response != null) {
                        JSONObject json = new JSONObject(response);
                        String result = json.optString("result");
                        // Only the exact string "success" counts. optString returns an empty
                        // string for a missing key, and that falls through to failure.
                        if (result != null && "success".equals(result)) {
                            TXPayResult txPayResult = new TXPayResult();
                            txPayResult.result = result;
                            txPayResult.result_desc = json.optString("result_desc");
                            listener.onPaySuccess(txPayResult);
                            return;
                        }
                    }
                    // A failure carries no TXPayResult, so any result_desc in a failed reply is
                    // not passed on.
                    listener.onPayFail(null);

                } catch (JSONException e) {
                    listener.onPayFail(null);
                    mSdkHttpTask = null;
                }

            }

            @Override
            public void onCancelled() {
                // Cancellation is reported as a payment failure with null.
                listener.onPayFail(null);
                mSdkHttpTask = null;
            }
        }, params, url);
    }

}
