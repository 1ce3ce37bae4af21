package com.rennovex.net;

import android.text.TextUtils;

import com.rennovex.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the logged-in driver's token as the "driver_token" header; without a token the request goes
 * out unchanged.
 */
public class HeaderInterceptor implements Interceptor {

    public HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = App.mToken;
        if (!TextUtils.isEmpty(token)) {
            request = request.newBuilder().header("driver_token", token).build();
        }
        return chain.proceed(request);
    }
}
