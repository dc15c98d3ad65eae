/*
 * Checks whether a given app is installed by asking the package manager for its package info by
 * package name; only whether that lookup succeeds matters.
 */
package com.cc.camera_detect;

import android.content.Context;
import android.content.pm.PackageManager;

public class Constants {

    //判断是否已安装微信
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    //判断是否已安装支付宝
    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * Flags 0 asks for no extra details, and the returned info is discarded. A missing package
     * throws NameNotFoundException, which is mapped to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
