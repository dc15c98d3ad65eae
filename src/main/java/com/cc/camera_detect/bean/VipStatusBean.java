/*
 * The answer to a membership query. HttpUtils unwraps it and hands callers only the nested
 * DataBean with is_subscription.
 */
package com.cc.camera_detect.bean;

public class VipStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_subscription;

        public int getIs_subscription() {
            return is_subscription;
        }
    }
}
