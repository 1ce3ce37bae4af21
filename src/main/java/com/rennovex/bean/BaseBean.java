package com.rennovex.bean;

/**
 * Data of replies whose content the app never reads (send-sms-code).
 */
public class BaseBean {
}
