/*
 * Builds the APIService on the first request and returns that same instance afterwards;
 * synchronized keeps two threads from building two.
 */
package com.valrira.primaryallsubstudy.net;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's shared APIService.
 */
public class RetrofitClient {
    private static APIService apiService;

    public static synchronized APIService getAPIService() {
        if (apiService == null) {
            // Relative paths such as mobile/home are resolved against this base.
            apiService = new RetrofitBuilder().addLogInterceptor()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://api.courses.example/")
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }
}
