package com.cc.camera_detect.bean;

import java.io.Serializable;

/**
 * A device found by a scan; type 1 is the phone, 2 the router, 0 any other device.
 */
public class DetectResultBean implements Serializable {
    private String ip;
    private String name;
    private int type;

    public DetectResultBean(String ip, String name, int type) {
        this.ip = ip;
        this.name = name;
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }
}
