package com.cc.camera_detect;

import android.app.Application;
import android.content.Context;

import com.cc.camera_detect.utils.HttpUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class PinholeCameraAppliction extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        HttpUtils.baseUrl = getString(R.string.server_url);
    }

    /**
     * Reports that the user became a member. The analytics service behind it is not rebuilt:
     * logging the event is its plain stand-in.
     */
    public static void ReportVipEvent(Context context) {
        Logger.i("ReportVipEvent: " + context.getPackageName());
    }
}
