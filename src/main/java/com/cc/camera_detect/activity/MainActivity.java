/*
 * Runs the main camera-scan screen through three layouts: idle, scanning and finished. Tapping
 * find_camera while Wi-Fi is connected starts a one-second Handler tick that moves the progress
 * bar for about 45 seconds. At the end it merges WifiManagerInfo.dataList with a phone entry and a
 * router entry into the shared static detectResultBeanList and shows the count. progressBar_num
 * remembers the current layout so onResume can reapply it, while onPause stops the tick and
 * empties the list. VIP status is fetched into static fields on every scan start and every resume.
 */
package com.cc.camera_detect.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cc.camera_detect.R;
import com.cc.camera_detect.adapter.AutoPollAdapter;
import com.cc.camera_detect.bean.DetectResultBean;
import com.cc.camera_detect.bean.VipStatusBean;
import com.cc.camera_detect.bean.WifiScanResult;
import com.cc.camera_detect.utils.HttpUtils;
import com.cc.camera_detect.utils.SPUtils;
import com.cc.camera_detect.view.AutoPollRecyclerView;
import com.cc.camera_detect.view.PrivateAgreementDialog;
import com.cc.camera_detect.view.RadarView;
import com.cc.camera_detect.view.SpeedyLinearLayoutManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头扫描主界面
 */
public class MainActivity extends BaseActivity {
    /**
     * Passed to requestPermissions in hasPermission and checked again in
     * onRequestPermissionsResult, so both must use the same value.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1001;
    private static final String TAG = "MainActivity";

    /**
     * Static, so it lives beyond this activity; it is set only by the queryVipStatus success
     * callback and stays null until the first success.
     */
    public static VipStatusBean.DataBean bean;

    /**
     * Copied from bean on each successful VIP query; a failed query leaves the previous value in
     * place.
     */
    public static int is_subscription;

    /**
     * Static and never replaced, only cleared and refilled, so any holder of this reference sees
     * each refill; setUI(0) and onPause both empty it.
     */
    public static List<DetectResultBean> detectResultBeanList = new ArrayList<>();

    /**
     * The bound view fields are package-private because MainActivity_ViewBinding assigns them
     * directly from the same package.
     */
    @BindView(R.id.tv_scan_num)
    TextView tvScanNum;
    @BindView(R.id.ll_scan_finish)
    LinearLayout llScanFinish;
    @BindView(R.id.radar_view)
    RadarView radarView;
    @BindView(R.id.find_camera)
    Button findCamera;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.ip_recycler_view)
    AutoPollRecyclerView ipRecyclerView;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.rl_btn_scan)
    RelativeLayout rlBtnScan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_finish)
    TextView tvTimeFinish;

    ArrayList<WifiScanResult> wifiScanResults = new ArrayList<>();

    /**
     * True once the results screen has been opened from a finished scan; onResume then goes back
     * to the idle layout and clears it.
     */
    private boolean progressBar_status = false;
    /**
     * Current layout as last passed to setUI: 0 idle, 1 scanning, 2 finished. onResume replays it.
     */
    private int progressBar_num = 0;
    /**
     * Created with the no-argument constructor during construction, so the posted runnable runs on
     * the thread that built the activity.
     */
    private Handler handler = new Handler();
    /**
     * Tick counter for the scan; find_camera resets it to 1, and only values 1 to 44 keep the
     * timer going.
     */
    private int mDelayTime = 1;

    private static int count = 1;

    private AlertDialog wifiSelectDialog;
    private View dialogView;

    /**
     * Each run either schedules the next tick or, once mDelayTime passes 44, finishes the scan; it
     * is first posted by setUI(1).
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The bound is checked before the increment, so runs with 1 through 44 tick and the
            // run that sees 45 finishes. That is about 45 one-second steps after setUI(1).
            if (mDelayTime > 0 && mDelayTime <= 44) {
                Log.d(TAG, "run::time=" + mDelayTime);
                handler.postDelayed(runnable, 1000);//递归运行自己
                mDelayTime++;
                // Integer percent of 45 taken after the increment: at mDelayTime 2 it gives 200/45
                // = 4, and at 45 it gives exactly 100.
                progressBar.setProgress(mDelayTime * 100 / 45);
                tvTime.setText("搜寻中，已检测" + mDelayTime * 100 / 45 + "%");
            } else {
                // Stored phone and router addresses, each with a fixed default used when nothing
                // has been saved under the key.
                String ip_phone = SPUtils.getString(MainActivity.this, SPUtils.IP_PHONE_KEY, "10.10.8.64");
                String ip_luyouq = SPUtils.getString(MainActivity.this, SPUtils.IP_LUYOUQ_KEY, "10.10.0.1");

                // The finished result is whatever DetectResultActivity.removeData returns for the
                // current WifiManagerInfo.dataList, appended to the static list.
                ArrayList<DetectResultBean> dataList = DetectResultActivity.removeData(WifiManagerInfo.dataList);

                detectResultBeanList.addAll(dataList);

                Logger.d("dataList-----run-----" + dataList.toString() + "\n" + dataList.size());

                // The phone (type 1) and router (type 2) are always appended after the scanned
                // entries, so the shown count is at least 2.
                detectResultBeanList.add(new DetectResultBean(ip_phone, "手机", 1));
                detectResultBeanList.add(new DetectResultBean(ip_luyouq, "路由器", 2));

                Logger.d("detectResultBeanList-----run-----" + detectResultBeanList.toString() + "\n" + detectResultBeanList.size());

                setUI(2);

                // The count includes the two appended entries, so a scan with 3 entries from
                // removeData shows 5.
                tvScanNum.setText(String.valueOf(detectResultBeanList.size()));

                // Replaces the activity's own listener on the bar, so in the finished layout a tap
                // opens the results screen instead of going to onClick.
                progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DetectResultActivity.launch(MainActivity.this);
                        progressBar_status = true;
                    }
                });
            }
        }
    };


    @Override
    protected void init() {
        // All five views go to onClick, but only iv_menu and find_camera have cases there; taps on
        // the other three reach no case.
        findCamera.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        rlBtnScan.setOnClickListener(this);
        radarView.start();
        //初始化wifi信息
        WifiManagerInfo.getNetworkInfo(this);
        WifiManagerInfo.readArp();

        //处理首次进入app的隐私政策
        PrivateAgreementDialog.handleFirstEnterApp(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onClick(View v) {
        // Views whose ids have no case fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.iv_menu:
                Log.i(TAG, "打开菜单");
                MenuActivity.launch(this);
                progressBar_status = false;
                break;
            case R.id.find_camera:
                Log.i(TAG, "扫描检测");
                // Without a connected Wi-Fi network the scan does not start; the user is instead
                // offered the system Wi-Fi settings.
                if (isWiFiActive(this)) {
                    queryVipStatus();
                    initIpRecyclerView();
                    // Until this scan finishes, a tap on the bar no longer opens the last results.
                    progressBar.setOnClickListener(this);
                    progressBar.setProgress(0);
                    mDelayTime = 1;
                    tvTime.setText("搜寻中，已检测" + mDelayTime + "%");
                    setUI(1);
                } else {
                    showWifiSelectDialog();
                }

                break;
        }

    }

    /**
     * Copies each entry's address from WifiManagerInfo.dataList into a string list and builds a
     * fresh adapter on every scan. An empty dataList gives an empty ticker.
     */
    private void initIpRecyclerView() {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < WifiManagerInfo.dataList.size(); i++) {
            list.add(WifiManagerInfo.dataList.get(i).getAddress());
        }

        Log.i("-----list-----", list.toString());

        AutoPollAdapter adapter = new AutoPollAdapter(list);

        // Each call installs a new layout manager and adapter before start(), so a repeated scan
        // replaces the previous ticker's data.
        ipRecyclerView.setLayoutManager(new SpeedyLinearLayoutManager(this, SpeedyLinearLayoutManager.VERTICAL, false));

        ipRecyclerView.setAdapter(adapter);

        ipRecyclerView.start();
    }

    //判断应用是否获取了权限
    public static boolean hasPermission(Activity activity) {
        // If any one of the three permissions is missing, all three are requested together and
        // false is returned at once; the user's answer arrives later in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CODE);

            return false;
        }
        return true;
    }

    //获取权限执行的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, and it is not used further.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager has the type name WIFI
     * and is connected; false when the service or its list is null.
     */
    public static boolean isWiFiActive(Context ctx) {
        ConnectivityManager connectivity;
        connectivity = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return true;
                    }
                }
            }

        }
        return false;
    }


    /**
     * Switches which views are visible for one of three states and records the state in
     * progressBar_num; any other value changes nothing.
     */
    private void setUI(int what) {
        switch (what) {
            // Idle layout; it also empties the shared result list.
            case 0:
                progressBar_num = 0;
                tvTips.setVisibility(View.VISIBLE);
                findCamera.setVisibility(View.VISIBLE);
                llScanFinish.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                tvTimeFinish.setVisibility(View.GONE);
                ipRecyclerView.setVisibility(View.GONE);
                detectResultBeanList.clear();
                break;
            // Scanning layout. Calling this while a tick is already pending adds a second pending
            // run, which is why onPause removes all callbacks first.
            case 1:
                progressBar_num = 1;
                handler.postDelayed(runnable, 1000);
                tvTips.setVisibility(View.GONE);
                findCamera.setVisibility(View.GONE);
                ipRecyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvTimeFinish.setVisibility(View.GONE);
                llScanFinish.setVisibility(View.GONE);
                break;
            // Finished layout; the bar stays visible so it can act as the button that opens the
            // results.
            case 2:
                progressBar_num = 2;
                tvTips.setVisibility(View.GONE);
                findCamera.setVisibility(View.GONE);
                ipRecyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);
                tvTimeFinish.setVisibility(View.VISIBLE);
                llScanFinish.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Asynchronous; the result only updates the static fields, so callers do not wait for it or
     * depend on its timing.
     */
    private void queryVipStatus() {
        //获取用户会员信息
        HttpUtils.queryVipStatus(this, new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                bean = (VipStatusBean.DataBean) obj;
                is_subscription = bean.getIs_subscription();//获取是否会员
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * The listeners read wifiSelectDialog only when clicked, and by then it has been assigned
     * below. The back key and outside touches are disabled, so only the two buttons close the
     * dialog.
     */
    private void showWifiSelectDialog() {
        // A new dialog and view are built on every call rather than reusing the previous one.
        wifiSelectDialog = null;
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_launch, null);
        Button btn_wifi_sure = dialogView.findViewById(R.id.btn_wifi_sure);
        TextView tv_wifi_cancel = dialogView.findViewById(R.id.tv_wifi_cancel);
        btn_wifi_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                wifiSelectDialog.dismiss();
            }
        });

        tv_wifi_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiSelectDialog.dismiss();
            }
        });

        wifiSelectDialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        wifiSelectDialog.setCancelable(false);
        wifiSelectDialog.setCanceledOnTouchOutside(false);
        wifiSelectDialog.show();
        // Applied after show(), once the dialog window exists.
        VipActivity.setCustomAttribute(wifiSelectDialog, this);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the state at resume time: progressBar_status selects a one-time return to idle,
        // otherwise progressBar_num is replayed.
        Log.d(TAG, "-----onResume----" + progressBar_num + "\n" + progressBar_status);
        queryVipStatus();
        // After the results screen has been opened, return to idle once. Otherwise reapply the
        // last state, which for a scan in progress restarts the timer where onPause stopped it.
        if (progressBar_status) {
            progressBar_status = false;
            setUI(0);
        } else {
            setUI(progressBar_num);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // The finished list is emptied whenever this screen leaves the foreground, so results must
        // be read before that happens.
        detectResultBeanList.clear();
        if (null != handler) {
            // Removes every pending tick, which freezes the scan at its current mDelayTime until
            // onResume posts again.
            handler.removeCallbacksAndMessages(null);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is cleared here only when ipRecyclerView is null; otherwise only the ticker
        // is stopped, and onPause has already removed pending ticks.
        if (ipRecyclerView != null) {
            ipRecyclerView.stop();
        } else {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
            }
        }

    }


}
