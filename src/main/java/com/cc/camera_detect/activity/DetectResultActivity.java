package com.cc.camera_detect.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cc.camera_detect.R;
import com.cc.camera_detect.bean.DetectResultBean;
import com.cc.camera_detect.bean.WifiScanResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 检测结果：扫描到的每台设备的名称和地址
 */
public class DetectResultActivity extends BaseActivity {
    private static final String RESULT_KEY = "result_key";

    /**
     * Each device address once, in table order. Rows with an all-zero hardware address have no
     * device behind them, and the router is left out because MainActivity adds it itself.
     */
    public static ArrayList<DetectResultBean> removeData(List<WifiScanResult> list) {
        ArrayList<DetectResultBean> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (WifiScanResult item : list) {
            if (!item.getMac().equals("00:00:00:00:00:00") && !item.getAddress().equals(WifiManagerInfo.gateway)
                    && seen.add(item.getAddress())) {
                result.add(new DetectResultBean(item.getAddress(), "未知设备", 0));
            }
        }
        return result;
    }

    /**
     * MainActivity clears its list in onPause, before this screen is created, so a copy is handed on.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DetectResultActivity.class);
        intent.putExtra(RESULT_KEY, new ArrayList<>(MainActivity.detectResultBeanList));
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detect_result;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        List<String> rows = new ArrayList<>();
        for (DetectResultBean bean : (List<DetectResultBean>) getIntent().getSerializableExtra(RESULT_KEY)) {
            rows.add(bean.getName() + "    " + bean.getIp());
        }
        ListView lvResult = findViewById(R.id.lv_result);
        lvResult.setAdapter(new ArrayAdapter<>(this, R.layout.item_ip, rows));
    }

    @Override
    public void onClick(View v) {
    }
}
