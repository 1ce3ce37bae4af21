/*
 * Holds three values set after construction: two Strings and a role kept as Integer. An unset role
 * therefore reads as null rather than 0 and must be null-checked before it is unboxed.
 */
package com.rennovex.bean;

public class LoginBean {

    private String driver_token;
    private String driver_mobile;
    private Integer role;

    public String getDriver_token() {
        return driver_token;
    }

    public void setDriver_token(String driver_token) {
        this.driver_token = driver_token;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public void setDriver_mobile(String driver_mobile) {
        this.driver_mobile = driver_mobile;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }
}
