/*
 * Menu screen that opens a web page, another activity or the back action for each row it binds.
 * init registers this activity as the click listener on all seven views, and onClick dispatches on
 * the view id. launch is the static entry used by other screens.
 */
package com.cc.camera_detect.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cc.camera_detect.R;

public class MenuActivity extends BaseActivity {


    /**
     * The tag here is the same string as in MainActivity, so log lines from both screens appear
     * under one tag.
     */
    private static final String TAG = "MainActivity";
    @BindView(R.id.rl_user_subscribe)
    RelativeLayout rlUserSubscribe;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_red_detect)
    RelativeLayout rlRedDetect;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    @BindView(R.id.rl_privacy)
    RelativeLayout rlPrivacy;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.rl_customer_service)
    RelativeLayout rlcustomerService;

    @Override
    protected void init() {
        // Every bound view must be registered here for its case in onClick to be reached.
        ivBack.setOnClickListener(this);
        rlUserSubscribe.setOnClickListener(this);
        rlRedDetect.setOnClickListener(this);
        rlGuide.setOnClickListener(this);
        rlPrivacy.setOnClickListener(this);
        rlVip.setOnClickListener(this);
        rlcustomerService.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_menu;
    }


    @Override
    public void onClick(View v) {
        // Web rows pass a fixed address to CustomWebViewActivity.launchWebView. The red-dot and
        // VIP rows start activities, and back finishes this screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_user_subscribe:
                Log.i(TAG, "用户订阅");
                CustomWebViewActivity.launchWebView(this, "https://www.baidu.com/");
                break;
            case R.id.rl_red_detect:
                Log.i(TAG, "摄像头红点检测");
                CameraDetectionActivity.launch(this);
                break;
            case R.id.rl_customer_service:
                Log.i(TAG, "联系我们");
                CustomWebViewActivity.launchWebView(this, "https://yzf.qq.com/xv/web/static/chat/index.html?sign=YOUR_CHAT_SIGN");
                break;
            case R.id.rl_guide:
                Log.i(TAG, "查找摄像头指南");
                CustomWebViewActivity.launchWebView(this, "https://www.baidu.com/");
                break;
            case R.id.rl_privacy:
                Log.i(TAG, "隐藏政策");
                CustomWebViewActivity.launchWebView(this, "http://policy.example/policy.html");
                break;
            case R.id.rl_vip:
                Log.i(TAG, "跳转vip");
                VipActivity.launch(this);
                break;
        }
    }

    /**
     * Starts the menu from any activity; the caller stays in the back stack, so finishing the menu
     * returns to it.
     */
    public static void launch(Activity from) {
        Intent intent = new Intent(from, MenuActivity.class);
        from.startActivity(intent);
    }
}
