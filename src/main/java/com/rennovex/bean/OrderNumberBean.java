package com.rennovex.bean;

/**
 * Reply of the order-creating calls; order_num is then sent to the matching pay-data call.
 */
public class OrderNumberBean {
    private String order_num;

    public String getOrder_num() {
        return order_num;
    }
}
