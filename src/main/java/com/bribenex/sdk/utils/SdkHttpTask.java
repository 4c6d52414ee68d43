/*
 * Sends a UTF-8, URL-encoded form POST on an AsyncTask background thread and hands the response
 * text, or null after an I/O error, to a listener on the main thread. doPost stores the listener,
 * parameters and URL before calling execute(), so doInBackground and the callbacks read those
 * fields.
 */
package com.bribenex.sdk.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 网络请求任务：在后台以表单 POST 参数，把响应内容交给回调
 */
public class SdkHttpTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = "SdkHttpTask";
    private SdkHttpListener mListener;
    private ArrayList<NameValuePair> mParams;
    private String mUrl;

    /**
     * The Context argument is ignored, so nothing here keeps a reference to it.
     */
    public SdkHttpTask(Context context) {
    }

    public void doPost(SdkHttpListener listener, ArrayList<NameValuePair> params, String url) {
        mListener = listener;
        mParams = params;
        mUrl = url;
        // AsyncTask runs an instance only once, so calling doPost again on the same task throws
        // IllegalStateException. Use a new SdkHttpTask for each request.
        execute();
    }

    @Override
    protected String doInBackground(Void... unused) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair pair : mParams) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Pairs are joined in list order as name=value with '&'. URLEncoder turns spaces
                // into '+' and other reserved characters into %XX escapes.
                body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // HttpURLConnection throws IOException here for HTTP error statuses such as 404 or
            // 500, so those replies also end in the catch and give null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                response.write(buffer, 0, n);
            }
            in.close();
            // The whole body is buffered in memory before it is decoded as UTF-8.
            return response.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "doPost " + mUrl, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the main thread. A null response means the request failed with an I/O error, not
        // that the body was empty.
        mListener.onResponse(response);
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute when the task was cancelled, so the
        // listener gets exactly one of the two callbacks.
        mListener.onCancelled();
    }
}
