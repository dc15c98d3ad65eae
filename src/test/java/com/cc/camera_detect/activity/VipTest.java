/*
 * Exercises membership purchase against a local BillingServer that is started on a free port
 * before each test and stopped after it, with HttpUtils.baseUrl pointed at it. The buy helper
 * clicks a plan, then a payment button in the dialog that opens, and waits for the activity that
 * gets started. The tests then check the payment page intent and the error toasts. They also check
 * how PayWebViewActivity handles the wallet redirect and that resuming VipActivity or MainActivity
 * picks up a paid order. Checks that depend on a server reply go through waitFor, which polls
 * while idling the main looper.
 */
package com.cc.camera_detect.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cc.camera_detect.R;
import com.cc.camera_detect.utils.HttpUtils;
import com.cc.camera_detect.utils.SPUtils;

import billing.BillingServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership jobs against the billing stand-in in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private BillingServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose any free port; getPort reports the one chosen, which
        // becomes the base URL.
        server = new BillingServer(0);
        HttpUtils.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, so about five seconds; each pass idles the main
        // looper so queued callbacks run, and the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Intent buy(VipActivity vip, int plan, int method) throws InterruptedException {
        vip.findViewById(plan).performClick();
        ShadowDialog.getLatestDialog().findViewById(method).performClick();
        // Peeking leaves the intent in place; getNextStartedActivity below then removes it, so the
        // next buy sees only its own intent.
        waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
        return shadowOf(vip).getNextStartedActivity();
    }

    @Test
    public void planAndMethodCreateAnOrderAndOpenThePaymentPage() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Intent page = buy(vip, R.id.iv_left, R.id.btn_wx_pay);
        // The saved order id must equal the one BillingServer put into the prepay URL, which shows
        // that the reply was parsed and stored.
        String orderId = SPUtils.getString(vip, SPUtils.ORDER_ID_KEY, "");
        assertEquals(PayWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(VipActivity.WX_PAY, page.getStringExtra(PayWebViewActivity.payment_method_key));
        assertEquals("weixin://wap/pay?prepayid=" + orderId, page.getStringExtra(PayWebViewActivity.info_key));
        assertEquals("http://pay.example/pay.html", page.getStringExtra(PayWebViewActivity.url_key));

        // A second purchase overwrites the saved order id and payment method, which are read again
        // below.
        page = buy(vip, R.id.iv_right, R.id.btn_ali_pay);
        orderId = SPUtils.getString(vip, SPUtils.ORDER_ID_KEY, "");
        assertEquals(VipActivity.ALI_PAY, page.getStringExtra(PayWebViewActivity.payment_method_key));
        assertTrue(page.getStringExtra(PayWebViewActivity.info_key).contains("alipays://platformapi/startApp?orderId=" + orderId));
        assertEquals(VipActivity.ALI_PAY, SPUtils.getString(vip, SPUtils.PAY_METHOD_KEY, ""));
    }

    @Test
    public void serverErrorCodeAndNoServerShowTheirToasts() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // BillingServer accepts only price types 0 to 2, and the test expects plan 5 to end in its
        // error-code toast.
        vip.createOrder(5, VipActivity.WX_PAY);
        waitFor(() -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped the request itself fails, which must give a different toast and
        // start no payment page.
        server.stop();
        vip.findViewById(R.id.iv_center).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wx_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    /**
     * Calls the page's WebViewClient directly with a request that carries only the URL, as a
     * main-frame GET redirect without a gesture, mimicking the page being sent to a wallet scheme;
     * callers ignore the return value.
     */
    private static boolean redirect(PayWebViewActivity page, String url) {
        WebView webView = page.findViewById(R.id.webView);
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
    }

    @Test
    public void paymentPageGivesOrderInfoAndHandsTheRedirectToTheWallet() throws Exception {
        String payUrl = "weixin://wap/pay?prepayid=1";
        Intent intent = new Intent().putExtra(PayWebViewActivity.payment_method_key, VipActivity.WX_PAY)
                .putExtra(PayWebViewActivity.info_key, payUrl).putExtra(PayWebViewActivity.url_key, "http://pay.example/pay.html");
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
        assertEquals("http://pay.example/pay.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        JSONObject info = new JSONObject(page.getOrderInfo());
        assertEquals(VipActivity.WX_PAY, info.getString("payMethod"));
        assertEquals(payUrl, info.getString("info"));
        page.onClose();
        assertTrue(page.isFinishing());

        // A fresh page is built for each case because the previous one has finished.
        page = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
        redirect(page, payUrl);
        assertEquals("微信未安装，请安装微信后支付！", ShadowToast.getTextOfLatestToast());
        // Reading with a default of true proves the page actively wrote false for the order-query
        // flag when the wallet package is missing.
        assertFalse(SPUtils.getBoolean(page, SPUtils.IS_QUERY_ORDER_KEY, true));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Once that package is installed, the same redirect is handed to the system as ACTION_VIEW
        // on the URL and the query flag is written true, checked against a default of false.
        shadowOf(page.getPackageManager()).installPackage(weixin);
        page = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
        redirect(page, payUrl);
        Intent wallet = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertEquals(payUrl, wallet.getDataString());
        assertTrue(SPUtils.getBoolean(page, SPUtils.IS_QUERY_ORDER_KEY, false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnVipScreenOnlyAPaidOrderShowsSuccessAndCloses() throws Exception {
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = controller.get();
        buy(vip, R.id.iv_left, R.id.btn_wx_pay);
        // The order exists but is not in the paid set, so after a second of real time and an idle
        // there must be no toast and the screen stays open.
        controller.pause().resume();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(vip.isFinishing());

        // markPaid makes the next order query succeed, so the following resume must toast and
        // finish.
        server.markPaid(SPUtils.getString(vip, SPUtils.ORDER_ID_KEY, ""));
        controller.pause().resume();
        waitFor(vip::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenResumeKeepsTheMembershipStatus() throws Exception {
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        buy(vip, R.id.iv_left, R.id.btn_wx_pay);
        server.markPaid(SPUtils.getString(vip, SPUtils.ORDER_ID_KEY, ""));
        // Resetting the static flag means the wait can only pass if the new launch sets it again;
        // BillingServer reports 1 only when a paid order was created under the same device_id.
        MainActivity.is_subscription = 0;
        Launcher.start();
        waitFor(() -> MainActivity.is_subscription == 1);
        assertEquals(1, MainActivity.bean.getIs_subscription());
    }
}
