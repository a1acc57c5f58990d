/*
 * Wraps OkHttp's and Retrofit's builders so both are configured together. The constructor installs
 * the token header and the main-thread executor, the add methods chain further settings, and
 * build() joins the OkHttp client into Retrofit. baseUrl() must be called before build(), since
 * Retrofit refuses to build without one.
 */
package com.valrira.primaryallsubstudy.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the app's Retrofit: every request carries the stored token in the "token" header, and
 * callbacks run on the main thread. The system property "courses.api.url", when set, replaces the
 * base URL that the code gives.
 */
public class RetrofitBuilder {
    private final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

    public RetrofitBuilder() {
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The token is read on every request, not once at build time, so a new
                // RefreshTokenData set in TokenStore applies to the next call.
                String token = TokenStore.getTokenStore().getRefreshTokenData().getToken();
                Request request = chain.request().newBuilder()
                        .header("token", token == null ? "" : token)
                        .build();
                return chain.proceed(request);
            }
        });
        // Posting to the main looper makes every HttpCallback method run on the UI thread.
        retrofitBuilder.callbackExecutor(new Executor() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        });
    }

    /**
     * Added after the token interceptor, so it runs second. At BASIC level, it logs only the
     * request and response lines.
     */
    public RetrofitBuilder addLogInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        clientBuilder.addInterceptor(logging);
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory) {
        retrofitBuilder.addConverterFactory(factory);
        return this;
    }

    /**
     * The URL must end in a slash, or Retrofit throws here.
     */
    public RetrofitBuilder baseUrl(String baseUrl) {
        retrofitBuilder.baseUrl(System.getProperty("courses.api.url", baseUrl));
        return this;
    }

    public Retrofit build() {
        return retrofitBuilder.client(clientBuilder.build()).build();
    }
}
