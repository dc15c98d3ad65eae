/*
 * Holds the server's answer to an order creation, which Gson fills from JSON whose keys match the
 * field names. It carries a state code, the new order's id, and the payment parameters mweb_url
 * and form.
 */
package com.cc.camera_detect.bean;

public class CreateOrderBean {
    private StateBean state;
    private DataBean data;

    public StateBean getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class StateBean {
        private int code;

        public int getCode() {
            return code;
        }
    }

    public static class DataBean {
        private String order_id;
        private ParamsBean params;

        public String getOrder_id() {
            return order_id;
        }

        public ParamsBean getParams() {
            return params;
        }
    }

    /**
     * The nested types are static, so Gson can create them without an outer instance.
     */
    public static class ParamsBean {
        private String mweb_url;
        private String form;

        public String getMweb_url() {
            return mweb_url;
        }

        public String getForm() {
            return form;
        }
    }
}
