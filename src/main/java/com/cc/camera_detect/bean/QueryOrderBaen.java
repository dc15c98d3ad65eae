/*
 * The answer to an order query; it holds only the state part, reused from CreateOrderBean.
 */
package com.cc.camera_detect.bean;

public class QueryOrderBaen {
    private CreateOrderBean.StateBean state;

    public CreateOrderBean.StateBean getState() {
        return state;
    }
}
