package com.cc.camera_detect.bean;

/**
 * One row of the ARP table: a device's address and hardware address.
 */
public class WifiScanResult {
    private String address;
    private String mac;

    public WifiScanResult(String address, String mac) {
        this.address = address;
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public String getMac() {
        return mac;
    }
}
