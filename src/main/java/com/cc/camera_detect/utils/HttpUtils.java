/*
 * Sends GET requests to the app's server for membership status, order creation and order query,
 * and turns each JSON answer into a bean. Each public method builds a path that is appended to
 * baseUrl, so baseUrl must be set before the first call. The device's Android ID is added where
 * the request needs it. get enqueues the call, parses the body with Gson into the requested class,
 * and passes the result to deliver. deliver posts it to the main looper, so callbacks may touch
 * views. A null result is reported through onFail, whatever caused it.
 */
package com.cc.camera_detect.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.cc.camera_detect.bean.CreateOrderBean;
import com.cc.camera_detect.bean.QueryOrderBaen;
import com.cc.camera_detect.bean.VipStatusBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls the app's server. Callbacks arrive on the main thread: onSuccess with the parsed answer,
 * onFail when there is no answer, a non-200 status or an unreadable body.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * One client and one Gson serve every call. OkHttpClient pools its connections and threads, so
     * they are shared rather than built per request.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * The server's address, set by the application from R.string.server_url.
     */
    public static String baseUrl;

    public interface HttpCallback {
        void onSuccess(Object data);

        void onFail();
    }

    /**
     * Answers the device's VipStatusBean.DataBean.
     */
    public static void queryVipStatus(Context context, HttpCallback callback) {
        get("vip/status?device_id=" + deviceId(context), VipStatusBean.class, callback);
    }

    /**
     * Answers the whole parsed CreateOrderBean, including its state code and payment parameters.
     */
    public static void createOrder(Context context, int price_type, String payment_method, HttpCallback callback) {
        get("order/create?device_id=" + deviceId(context) + "&price_type=" + price_type
                + "&payment_method=" + payment_method, CreateOrderBean.class, callback);
    }

    /**
     * Answers a parsed QueryOrderBaen, whose state code the caller reads.
     */
    public static void queryOrder(String order_id, String payment_method, HttpCallback callback) {
        get("order/query?order_id=" + order_id + "&payment_method=" + payment_method, QueryOrderBaen.class, callback);
    }

    /**
     * ANDROID_ID identifies this device to the server in the status and order-creation requests.
     */
    private static String deviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static void get(String path, final Class<?> type, final HttpCallback callback) {
        // enqueue returns at once and runs the request on OkHttp's dispatcher threads, so neither
        // callback below runs on the caller's thread.
        client.newCall(new Request.Builder().url(baseUrl + path).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "request failed: " + call.request().url(), e);
                deliver(null, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object data = null;
                // try-with-resources closes the body on every path, including an unsuccessful
                // status whose body is never read, so the connection is returned.
                try (ResponseBody body = response.body()) {
                    // isSuccessful covers codes 200 to 299. Any other status leaves data null,
                    // which deliver turns into onFail.
                    if (response.isSuccessful()) {
                        data = gson.fromJson(body.string(), type);
                    }
                } catch (IOException | JsonParseException e) {
                    Log.e(TAG, "unreadable answer: " + call.request().url(), e);
                }
                // Only the membership answer is unwrapped: queryVipStatus callers get its
                // DataBean, while order calls get the whole bean. A VipStatusBean without data
                // becomes null here and so reports onFail.
                if (data instanceof VipStatusBean) {
                    data = ((VipStatusBean) data).getData();
                }
                deliver(data, callback);
            }
        });
    }

    private static void deliver(final Object data, final HttpCallback callback) {
        // A fresh Handler on the main looper is enough because it only posts. data and callback
        // are final so the Runnable can capture them.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.onFail();
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }
}
