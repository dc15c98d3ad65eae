package com.cc.camera_detect.activity;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.cc.camera_detect.bean.WifiScanResult;
import com.cc.camera_detect.utils.SPUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the Wi-Fi network the phone is on: its own and the router's address, and the devices in
 * the kernel's ARP table.
 */
public class WifiManagerInfo {
    private static final String TAG = "WifiManagerInfo";

    /**
     * The ARP table that readArp reads.
     */
    public static String arpPath = "/proc/net/arp";

    public static ArrayList<WifiScanResult> dataList = new ArrayList<>();

    /**
     * The router's address as getNetworkInfo last found it.
     */
    public static String gateway;

    /**
     * Stores the phone's address under SPUtils.IP_PHONE_KEY and the router's under
     * SPUtils.IP_LUYOUQ_KEY; an address that Wi-Fi does not give is left as it was.
     */
    public static void getNetworkInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        if (ip != 0) {
            SPUtils.putString(context, SPUtils.IP_PHONE_KEY, Formatter.formatIpAddress(ip));
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null && dhcpInfo.gateway != 0) {
            gateway = Formatter.formatIpAddress(dhcpInfo.gateway);
            SPUtils.putString(context, SPUtils.IP_LUYOUQ_KEY, gateway);
        }
    }

    /**
     * Fills dataList with one entry per row of the ARP table, after its header line.
     */
    public static void readArp() {
        dataList.clear();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpPath))) {
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4) {
                    dataList.add(new WifiScanResult(fields[0], fields[3]));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "readArp", e);
        }
    }
}
