/*
 * Drives MainActivity's camera scan under Robolectric and checks what it shows. The first test
 * builds a fake network from a temporary ARP table and a shadowed WifiManager connection with DHCP
 * data. It runs the scan to completion on the main looper's simulated clock, then builds
 * DetectResultActivity from the intent the activity starts and reads its rows. It ends by checking
 * that a scan interrupted by pause and resume carries on. The second test covers the dialog shown
 * when Wi-Fi is off, and the third calls DetectResultActivity.removeData directly with a fixed
 * gateway.
 */
package com.cc.camera_detect.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.camera_detect.R;
import com.cc.camera_detect.bean.DetectResultBean;
import com.cc.camera_detect.bean.WifiScanResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the ARP file
     * never outlives the test that wrote it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void scanOnWifiCountsDevicesPhoneAndRouterAndOpensResults() throws Exception {
        File arp = folder.newFile("arp");
        // After the header come five entries: .1, .20 and .30, then .40 with flags 0x0 and a zero
        // hardware address, then .30 again; the expected rows below keep .1, .20 and .30 once each
        // and add the phone.
        Files.writeString(arp.toPath(), "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "192.168.1.1      0x1         0x2         aa:bb:cc:00:00:01     *        wlan0\n"
                + "192.168.1.20     0x1         0x2         aa:bb:cc:00:00:20     *        wlan0\n"
                + "192.168.1.30     0x1         0x2         aa:bb:cc:00:00:30     *        wlan0\n"
                + "192.168.1.40     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "192.168.1.30     0x1         0x2         aa:bb:cc:00:00:30     *        wlan0\n");
        WifiManagerInfo.arpPath = arp.getPath();
        Context context = RuntimeEnvironment.getApplication();
        Launcher.wifi(true);
        WifiManager wifiManager = context.getSystemService(WifiManager.class);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("192.168.1.10"));
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.gateway = 0x0101A8C0;
        shadowOf(wifiManager).setDhcpInfo(dhcpInfo);

        // The controller is kept rather than just the activity so the test can pause and resume it
        // later.
        ActivityController<MainActivity> controller = Launcher.start();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.find_camera).performClick();
        RecyclerView list = activity.findViewById(R.id.ip_recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Right after the click the list already holds five rows, before the scan's progress has
        // finished.
        assertEquals(5, list.getAdapter().getItemCount());

        // Idling 45 simulated seconds runs every main-thread task due in that span, so the
        // progress reaches 100 without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(100, progressBar.getProgress());
        // Four matches the rows listed below: two unknown devices, the phone and the router.
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_scan_num)).getText().toString());

        progressBar.performClick();
        controller.pause();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent captured from the shadow is replayed into a real DetectResultActivity so its
        // list can be read.
        ListView results = Robolectric.buildActivity(DetectResultActivity.class, intent).setup().get().findViewById(R.id.lv_result);
        List<Object> rows = new ArrayList<>();
        // Each item is compared as a label and an address joined by four spaces.
        for (int i = 0; i < results.getCount(); i++) {
            rows.add(results.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("未知设备    192.168.1.20", "未知设备    192.168.1.30",
                "手机    192.168.1.10", "路由器    192.168.1.1"), rows);

        // A second scan, left and returned to while it runs, keeps scanning and opens no results.
        controller.resume();
        activity.findViewById(R.id.find_camera).performClick();
        controller.pause().resume();
        // find_camera staying GONE after pause and resume shows the second scan is still under
        // way, and a progress click then starts nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.find_camera).getVisibility());
        progressBar.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void scanWithoutWifiOffersSettingsOrCancel() {
        // With Wi-Fi reported off, the scan button shows a dialog instead of scanning.
        Launcher.wifi(false);
        MainActivity activity = Launcher.start().get();
        activity.findViewById(R.id.find_camera).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming opens the system Wi-Fi settings and dismisses the dialog.
        dialog.findViewById(R.id.btn_wifi_sure).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.find_camera).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancelling only dismisses: nothing starts and the scan button stays visible, so the user
        // can try again.
        dialog.findViewById(R.id.tv_wifi_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.find_camera).getVisibility());
    }

    @Test
    public void removeDataKeepsEachDeviceOnceWithoutEmptyRowsOrRouter() {
        WifiManagerInfo.gateway = "10.0.0.1";
        List<DetectResultBean> kept = DetectResultActivity.removeData(Arrays.asList(
                new WifiScanResult("10.0.0.5", "aa:00:00:00:00:05"),
                new WifiScanResult("10.0.0.1", "aa:00:00:00:00:01"),
                new WifiScanResult("10.0.0.6", "00:00:00:00:00:00"),
                new WifiScanResult("10.0.0.5", "aa:00:00:00:00:05"),
                new WifiScanResult("10.0.0.7", "aa:00:00:00:00:07")));
        assertEquals(2, kept.size());
        assertEquals("10.0.0.5", kept.get(0).getIp());
        assertEquals("10.0.0.7", kept.get(1).getIp());
    }
}
