/*
 * Builds the OkHttp client for API calls, with a 60-second connect timeout and an interceptor that
 * adds fixed headers to each outgoing request.
 */
package com.solvoza.assignation.sdk.http.core.client;

import com.solvoza.assignation.cache.AppConfigs;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientFactory {

    public HttpClientFactory() {

    }


    public OkHttpClient createClient() throws IOException {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(60, TimeUnit.SECONDS);


        // Every request carries the client version and the session token
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {

                Request.Builder requestBuilder = chain.request().newBuilder();

                requestBuilder.addHeader("version", "3.3.4");
                // The token is read inside the interceptor on every request, so a new login takes
                // effect on the next call without rebuilding the client.
                requestBuilder.addHeader("token", AppConfigs.getToken());

                return chain.proceed(requestBuilder.build());
            }

        });


        return builder.build();
    }
}
