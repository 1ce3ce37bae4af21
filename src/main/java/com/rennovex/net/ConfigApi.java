package com.rennovex.net;

/**
 * 网络请求参数
 */
public class ConfigApi {

    /**
     * Endpoint paths in AppApi are absolute, so only this host part applies. The system property
     * api.url points it at another server.
     */
    public final static String BASE_URL = System.getProperty("api.url", "https://api.example");


    /**
     * Values of ResultBean's code. Success is 2000, which is not HTTP 200. -404 is not sent by the
     * server: the screens give it to a failed request themselves.
     */
    public final static int SUCCESS_CODE = 2000;//成功code码
    public final static int ERROR_CODE = -404;//失败code码
    public final static int TOKEN_ERROR = 501;//Token错误
    public final static int SHOPPING_TOKEN_ERROR = 403;//商城Token错误

}
