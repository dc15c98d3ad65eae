/*
 * Shows the VIP purchase screen and drives the order flow for three price tiers. Tapping a tier
 * opens a dialog to pick WeChat or Alipay. createOrder then asks the server for an order, stores
 * its id and method in preferences, and opens PayWebViewActivity with the payment payload. When
 * the user comes back, onResume schedules queryOrder, which asks whether the stored order was paid
 * and closes the screen on success. The order id and pay method in preferences, plus the query
 * flag PayWebViewActivity writes, link these steps.
 */
package com.cc.camera_detect.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.cc.camera_detect.PinholeCameraAppliction;
import com.cc.camera_detect.R;
import com.cc.camera_detect.bean.CreateOrderBean;
import com.cc.camera_detect.bean.QueryOrderBaen;
import com.cc.camera_detect.utils.AbScreenUtils;
import com.cc.camera_detect.utils.DimensionUtils;
import com.cc.camera_detect.utils.HttpUtils;
import com.cc.camera_detect.utils.SPUtils;
import com.orhanobut.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class VipActivity extends BaseActivity {
    private static final String TAG = "VipActivity";
    public static String WX_PAY = "WECHAT";
    public static String ALI_PAY = "ALIPAY";
    /**
     * Price type codes sent with createOrder. As wired in onClick, the left image maps to 0, the
     * right to 1 and the center to 2.
     */
    public static int pay_78 = 0;
    public static int pay_188 = 1;
    public static int pay_298 = 2;
    private View dialogView;
    private AlertDialog paySelectDialog;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.resume_purchase)
    TextView resumePurchase;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    private TimerTask timerTask;
    /**
     * One timer per activity. Each onResume adds a one-shot task to it, so queryOrder runs on the
     * timer's thread, not the UI thread.
     */
    private Timer timer = new Timer();

    @Override
    protected int getContentView() {
        return R.layout.activity_vip;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.resume_purchase:
                // Restore purchase only logs; no action is taken.
                Log.i(TAG, "点击恢复购买");
                break;
            case R.id.iv_left:
                Log.i(TAG, "点击购买78");
                showPaySelectDialog(pay_78);
                break;
            case R.id.iv_center:
                Log.i(TAG, "点击购买298");
                showPaySelectDialog(pay_298);
                break;
            case R.id.iv_right:
                Log.i(TAG, "点击购买188");
                showPaySelectDialog(pay_188);
                break;
        }
    }


    @Override
    protected void init() {
        ivBack.setOnClickListener(this);
        resumePurchase.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivCenter.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, VipActivity.class);
        // Clearing the stored order id and pay method means the query scheduled by the first
        // onResume returns early, since no order exists yet.
        SPUtils.putString(activity, SPUtils.ORDER_ID_KEY, "");
        SPUtils.putString(activity, SPUtils.PAY_METHOD_KEY, "");
        activity.startActivity(intent);
    }

    /**
     * 查单
     */
    private void queryOrder() {
        String payment_method = SPUtils.getString(this, SPUtils.PAY_METHOD_KEY, "");
        String order_id = SPUtils.getString(this, SPUtils.ORDER_ID_KEY, "");
        // Skips the query when PayWebViewActivity recorded that the payment app was missing (flag
        // false) or when no order has been created. The flag defaults to true, so an order that
        // never passed through that check is still queried.
        if (!SPUtils.getBoolean(this, SPUtils.IS_QUERY_ORDER_KEY, true) || TextUtils.isEmpty(order_id))
            return;
        HttpUtils.queryOrder(order_id, payment_method, new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(Object data) {
                QueryOrderBaen queryOrderBaen = (QueryOrderBaen) data;
                // Code 0 means paid, which gives a toast, a VIP event report and finish. -1 and
                // any other code leave the screen open with no message, so a later resume queries
                // the same stored id again.
                int code = queryOrderBaen.getState().getCode();
                switch (code) {
                    case 0:
                        AbScreenUtils.showToast(VipActivity.this, "支付成功");
                        PinholeCameraAppliction.ReportVipEvent(VipActivity.this);
                        finish();
                        break;
                    case -1:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFail() {
                // Runs when the query request fails, telling the user to pay again.
                AbScreenUtils.showToast(VipActivity.this, "支付失败，请重新支付");
            }
        });
    }

    //创建订单
    public void createOrder(int price_type, String payment_method) {
        // Results are posted to the UI thread with runOnUiThread before any toast or activity
        // launch.
        HttpUtils.createOrder(this, price_type, payment_method, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                VipActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CreateOrderBean createOrderBean = (CreateOrderBean) data;
                        int code = createOrderBean.getState().getCode();
                        switch (code) {
                            case 0:
                                // The order id is saved before the payment page opens, so the
                                // query after returning has an id to use.
                                SPUtils.putString(VipActivity.this, SPUtils.ORDER_ID_KEY, createOrderBean.getData().getOrder_id());
                                Log.i("getOrder_id()", createOrderBean.getData().getOrder_id());
                                if (createOrderBean.getData() != null) {
                                    // payment_method picks the payload: WeChat uses the params'
                                    // mweb_url and Alipay the params' form. Both are sent as the
                                    // info extra to the same fixed page, which reads them through
                                    // getOrderInfo.
                                    if (payment_method.equals(WX_PAY)) {
                                        Log.d(TAG, "选择微信支付");
                                        String mweb_url = createOrderBean.getData().getParams().getMweb_url();
                                        Log.i("mweb_url", mweb_url);
                                        PayWebViewActivity.launch(VipActivity.this, payment_method, mweb_url,"http://pay.example/pay.html");
                                        // The method is stored after launching; queryOrder reads
                                        // it back to send with the order id.
                                        SPUtils.putString(VipActivity.this, SPUtils.PAY_METHOD_KEY, WX_PAY);
                                    } else if (payment_method.equals(ALI_PAY)) {
                                        Log.d(TAG, "选择支付宝支付\n" + createOrderBean.getData().getParams().getForm());
                                        String form = createOrderBean.getData().getParams().getForm();
                                        PayWebViewActivity.launch(VipActivity.this, payment_method, form,"http://pay.example/pay.html");
                                        SPUtils.putString(VipActivity.this, SPUtils.PAY_METHOD_KEY, ALI_PAY);
                                    }
                                }
                                break;
                            // Error codes 5, 6, 7, 1021 and 1022 each get a toast. Any other
                            // non-zero code gives no feedback.
                            case 5:
                                AbScreenUtils.showToast(VipActivity.this, "客户端请求异常");
                                break;
                            case 6:
                                AbScreenUtils.showToast(VipActivity.this, "订单不存在");
                                break;
                            case 7:
                                AbScreenUtils.showToast(VipActivity.this, "订单未支付");
                                break;
                            case 1021:
                                AbScreenUtils.showToast(VipActivity.this, "参数错误");
                                break;
                            case 1022:
                                AbScreenUtils.showToast(VipActivity.this, "系统繁忙");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFail() {
                // A failed create request only shows a toast; nothing is written to preferences
                // here.
                VipActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbScreenUtils.showToast(VipActivity.this, "支付失败");
                    }
                });
            }
        });
    }

    //支付方式选择弹窗
    private void showPaySelectDialog(final int price_type) {
        // The chosen tier is also kept in preferences under SELECT_PAY_PRICE_TYPE.
        SPUtils.putInt(this, "SELECT_PAY_PRICE_TYPE", price_type);
        paySelectDialog = null;
        dialogView = LayoutInflater.from(VipActivity.this).inflate(R.layout.dialog_select_pay_method, null);
        Button btn_wx_pay = dialogView.findViewById(R.id.btn_wx_pay);
        Button btn_ali_pay = dialogView.findViewById(R.id.btn_ali_pay);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        // The listeners read the paySelectDialog field only when clicked, after it is assigned
        // below. Each pay button starts createOrder and then dismisses the dialog.
        btn_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(price_type, WX_PAY);
                paySelectDialog.dismiss();
            }
        });
        btn_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder(price_type, ALI_PAY);
                paySelectDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paySelectDialog.dismiss();
            }
        });
        paySelectDialog = new AlertDialog.Builder(VipActivity.this)
                .setView(dialogView)
                .create();
        // With cancel and outside touch turned off, the dialog closes only through one of its
        // three buttons.
        paySelectDialog.setCancelable(false);
        paySelectDialog.setCanceledOnTouchOutside(false);
        paySelectDialog.show();
        setCustomAttribute(paySelectDialog, VipActivity.this);

    }

    /**
     * 将AlertDialog设置成想要的大小
     */
    public static void setCustomAttribute(AlertDialog alertDialog, Activity activity) {
        // Gives the dialog window a transparent background, a width of 320 dp converted to pixels
        // by DimensionUtils, and a height that wraps its content.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置背景颜色透明
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DimensionUtils.dip2px(activity, 320);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("-----onResume-----order_id-----" + SPUtils.getString(this, SPUtils.ORDER_ID_KEY, ""));
        // A new task is made on every resume because a TimerTask can be scheduled only once. It
        // runs queryOrder after 100 ms.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                queryOrder();
            }
        };
        timer.schedule(timerTask, 100);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the order id here keeps a stale id from staying in preferences after this
        // screen ends.
        SPUtils.putString(this, SPUtils.ORDER_ID_KEY, "");
    }
}
