/*
 * Shows a non-cancelable privacy dialog until agreement is recorded under AGREED_KEY; after that,
 * every call returns at once. Agreeing stores the flag and lets the dialog close. Disagreeing
 * finishes the activity without storing anything, so the dialog appears again on the next launch.
 */
package com.cc.camera_detect.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cc.camera_detect.utils.SPUtils;

/**
 * 首次进入app的隐私政策弹窗
 */
public class PrivateAgreementDialog {
    private static final String AGREED_KEY = "private_agreement_agreed";

    /**
     * Shows the agreement until it is agreed to; disagreeing closes the app.
     */
    public static void handleFirstEnterApp(final Activity activity) {
        if (SPUtils.getBoolean(activity, AGREED_KEY, false)) {
            return;
        }
        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // the user must press one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("本应用会读取您所连接Wi-Fi网络中的设备信息以查找摄像头，并在您允许后使用相机检测红点。请阅读并同意隐私政策后使用。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SPUtils.putBoolean(activity, AGREED_KEY, true);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}
