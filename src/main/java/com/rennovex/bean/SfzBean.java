/*
 * Carries four String fields with plain getters and setters and no checking, so each value is null
 * until set and is returned exactly as stored.
 */
package com.rennovex.bean;

public class SfzBean {

    private String type;
    private String driver_name;
    /**
     * No format or length check is applied, so any validation of this value has to happen outside
     * this class.
     */
    private String shen_fen_zheng_hao;
    private String shen_fen_zheng_address;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShen_fen_zheng_address() {
        return shen_fen_zheng_address;
    }

    public void setShen_fen_zheng_address(String shen_fen_zheng_address) {
        this.shen_fen_zheng_address = shen_fen_zheng_address;
    }

    public String getShen_fen_zheng_hao() {
        return shen_fen_zheng_hao;
    }

    public void setShen_fen_zheng_hao(String shen_fen_zheng_hao) {
        this.shen_fen_zheng_hao = shen_fen_zheng_hao;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }
}
