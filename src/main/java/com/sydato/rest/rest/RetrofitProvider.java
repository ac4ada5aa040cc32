package com.sydato.rest.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitProvider {
    /**
     * An implementation of the given builder server API. The server's base URL is the system
     * property builder.url, by default the stand-in server of stubs/ on this machine.
     */
    public static <T> T newBuilderApi(Class<T> type) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("builder.url", "http://localhost:8089/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(type);
    }
}
