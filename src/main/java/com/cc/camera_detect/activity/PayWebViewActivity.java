/*
 * Hosts a payment web page in a WebView and bridges it to the native payment apps. The caller's
 * intent supplies the page URL, a payment method and an order payload, which init copies into
 * static fields. The page reads them back as JSON through the AndroidSDK bridge and can close the
 * screen through it. A WebViewClient, chosen by SDK level, watches navigations: WeChat and Alipay
 * scheme links go to the installed app, a preference flag records whether an order query should
 * follow, and the activity then finishes.
 */
package com.cc.camera_detect.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cc.camera_detect.Constants;
import com.cc.camera_detect.R;
import com.cc.camera_detect.bean.CreateOrderBean;
import com.cc.camera_detect.utils.AbScreenUtils;
import com.cc.camera_detect.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebViewActivity extends BaseActivity {
    private static final String TAG = "PayWebViewActivity";

    @BindView(R.id.webView)
    WebView webView;
    private WebSettings webSettings;
    private CreateOrderBean bean;
    /**
     * The *_key strings name the intent extras. The plain static fields hold the values read from
     * the last intent; every instance shares them, and getOrderInfo reads them later.
     */
    public static String payment_method_key = "payment_method_key";
    public static String payment_method;
    public static String info_key = "info_key";
    public static String info;
    public static String url_key="url_key";
    public static String url;
    public static String price_type_key="price_type_key";
    public static int price_type;

    @Override
    protected void init() {
        Intent intent = getIntent();
        // When the extra is absent the price type falls back to 3. launch adds no such extra, so
        // an intent built there always yields 3.
        price_type=intent.getIntExtra(price_type_key,3);
        payment_method = intent.getStringExtra(payment_method_key);
        info = intent.getStringExtra(info_key);
        url=intent.getStringExtra(url_key);

        Log.i(TAG,"price_type:"+price_type);
        Log.i(TAG,"payment_method:"+payment_method);
        Log.i(TAG,"info:"+info);
        Log.i(TAG,"url:"+url);
        webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the AndroidSDK bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //解码
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //与前端页面进行交互
        webView.addJavascriptInterface(this, "AndroidSDK");
        webView.loadUrl(url);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // API 23 and below route navigations through the String-based shouldOverrideUrlLoading,
        // and newer levels use the WebResourceRequest overload. Both branches apply the same
        // rules.
        if (Build.VERSION.SDK_INT <= 23) {
            //重定向处理
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i("重定向地址：", url);
                    // A WeChat payment link is opened with ACTION_VIEW only when WeChat is
                    // installed. IS_QUERY_ORDER_KEY is then set true so the next order query runs;
                    // otherwise it is set false with a toast, so the query is skipped.
                    if (url.contains("weixin://wap/pay")) {
                        //判读是否已安装微信
                        if (Constants.isWeixinAvilible(PayWebViewActivity.this)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, true);
                        } else {
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, false);
                            AbScreenUtils.showToast(PayWebViewActivity.this, "微信未安装，请安装微信后支付！");
                        }
                    }
                    if (url.contains("alipays://platformapi/startApp")) {
                        //判读是否已安装支付宝
                        if (Constants.checkAliPayInstalled(PayWebViewActivity.this)) {
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, true);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } else {
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, false);
                            AbScreenUtils.showToast(PayWebViewActivity.this, "支付宝未安装，请安装支付宝后支付！");
                        }
                    }
                    // finish runs for every URL this client sees, whether it is a payment scheme
                    // or not. Returning false leaves loading of the URL to the WebView.
                    PayWebViewActivity.this.finish();//跳转至浏览器后web页面关闭
                    return false;
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    Log.i("重定向地址：", request.getUrl().toString());
                    if (request.getUrl().toString().contains("weixin://wap/pay")) {
                        //判读是否已安装微信
                        if (Constants.isWeixinAvilible(PayWebViewActivity.this)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, true);
                        } else {
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, false);
                            AbScreenUtils.showToast(PayWebViewActivity.this, "微信未安装，请安装微信后支付！");
                        }
                    }
                    // Same check for Alipay, except that the flag is written before the app is
                    // started rather than after.
                    if (request.getUrl().toString().contains("alipays://platformapi/startApp")) {
                        //判读是否已安装支付宝
                        if (Constants.checkAliPayInstalled(PayWebViewActivity.this)) {
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, true);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                        } else {
                            SPUtils.putBoolean(PayWebViewActivity.this, SPUtils.IS_QUERY_ORDER_KEY, false);
                            AbScreenUtils.showToast(PayWebViewActivity.this, "支付宝未安装，请安装支付宝后支付！");
                        }
                    }
                    PayWebViewActivity.this.finish();//跳转至浏览器后Web页面关闭
                    return false;
                }
            });
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pay_web_view;
    }

    @Override
    public void onClick(View v) {
    }

    @JavascriptInterface
    public String getOrderInfo() {
        //返回数据即可
        JSONObject payInfoObject = new JSONObject();
        try {
            payInfoObject.put("payMethod", payment_method);
            payInfoObject.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "payInfoObject.toString():" + payInfoObject.toString());
        return payInfoObject.toString();
    }

    @JavascriptInterface
    public String onClose() {
        // Lets the page close this screen; the return value is always null.
        finish();
        return null;
    }
    /**
     * Starts this screen with the three extras that init reads back into the static fields.
     */
    public static void launch(Activity activity,String payment_method,String info,String url){
        Intent intent=new Intent(activity, PayWebViewActivity.class);
        intent.putExtra(payment_method_key,payment_method);
        intent.putExtra(info_key,info);
        intent.putExtra(url_key,url);
        activity.startActivity(intent);
    }

    //用来转换文本字符
    private String translation(String html) {
        // Decodes four HTML entities in sequence. &amp; is handled after &lt; and &gt;, so
        // "&amp;lt;" becomes "&lt;" rather than "<": one level of escaping is removed per call.
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").replace("&copy;", "©");
    }
}
