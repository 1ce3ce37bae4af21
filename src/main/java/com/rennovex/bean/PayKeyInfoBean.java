package com.rennovex.bean;

public class PayKeyInfoBean {
    /**
     * Order string handed to Alipay's PayTask.payV2.
     */
    private String res;

    public String getRes() {
        return res;
    }
}
