package com.rennovex.bean;

public class VerifyBean {
    /**
     * "yes" when the driver's identity is verified.
     */
    private String verify;

    public String getVerify() {
        return verify;
    }
}
