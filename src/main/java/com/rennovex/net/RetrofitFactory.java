/*
 * Builds the OkHttp clients and Retrofit instances used for network calls. There are two lazily
 * created static clients. The plain one, used by getInstance, restarts login when a JSON line in
 * the logged traffic has code 2004. The header client, used by getHeaderInstance, also runs
 * HeaderInterceptor and turns codes 5004 and 2001 into EventBus messages. Each getInstance or
 * getHeaderInstance call builds a new Retrofit around the shared client.
 */
package com.rennovex.net;

import android.content.Intent;
import android.util.Log;

import com.rennovex.App;
import com.rennovex.EventMessage;
import com.rennovex.block.LoginActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    // 设置超时时间
    public static final int TIMEOUT = 10;

    /**
     * Each client is created on first use and reused after that, so connections are pooled across
     * all the Retrofit instances built below.
     */
    private static OkHttpClient okHttpClient;
    private static OkHttpClient okHttpHeadClient;


    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // okHttpClient 赋值
            okHttpClient = new OkHttpClient.Builder()
                    // 设置连接超时时间为 10秒
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    // 设置连接成功开始 读超时时间
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    // 设置连接成功开始 写超时时间
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    // 日志拦截器：检查响应中的 code，登录失效时跳转登录页
                    .addInterceptor(new HttpLoggingInterceptor(message -> {
                        // At BODY level the logger receives every log line, including headers and
                        // both request and response bodies. Only a line that parses as a JSON
                        // object with an integer code reaches the check. Any other line throws,
                        // and the exception is logged under HTTP_INFO.
                        try {
                            JSONObject obj = new JSONObject(message);
                            int code = obj.getInt("code");
                            if (code == 2004) {
                                EventBus.getDefault().post(new EventMessage("", code));
                                Intent intent = new Intent();
                                intent.setClass(App.getApplication(), LoginActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity is
                                // started from the Application context, not from an Activity.
                                App.getApplication().startActivity(intent);
                            }
                        } catch (Exception e) {
                            Log.e("HTTP_INFO", e.getMessage());
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
        }
        return okHttpClient;
    }

    public static OkHttpClient getHeaderOkHttpClient() {
        if (okHttpHeadClient == null) {
            // okHttpClient 赋值
            okHttpHeadClient = new OkHttpClient.Builder()
                    // 设置连接超时时间为 10秒
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    // 设置连接成功开始 读超时时间
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    // 设置连接成功开始 写超时时间
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    // 日志拦截器：检查响应中的 code 并通过 EventBus 通知
                    .addInterceptor(new HttpLoggingInterceptor(message -> {
                        // Code 5004 posts an empty message, and code 2001 posts the response's
                        // msg. If msg is missing, getString throws and no 2001 event is posted.
                        // Here exceptions are dropped without logging.
                        try {
                            JSONObject obj = new JSONObject(message);
                            int code = obj.getInt("code");
                            if (code == 5004) {
                                EventBus.getDefault().post(new EventMessage("", code));
                            }
                            if (code == 2001) {
                                String msg = obj.getString("msg");
                                EventBus.getDefault().post(new EventMessage(msg, code));
                            }
                        } catch (Exception e) {
                            // 非 JSON 的日志行直接忽略
                        }
                    }).setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
        }
        return okHttpHeadClient;
    }

    /**
     * Retrofit requires ConfigApi.BASE_URL to end with "/". Gson handles converting responses, and
     * the RxJava2 adapter lets AppApi methods return Observables.
     */
    public static Retrofit getInstance() {
        return new Retrofit.Builder()
                .client(getOkHttpClient())
                .baseUrl(ConfigApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getHeaderInstance() {
        return new Retrofit.Builder()
                .client(getHeaderOkHttpClient())
                .baseUrl(ConfigApi.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}
