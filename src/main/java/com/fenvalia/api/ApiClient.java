/*
 * Keeps a single Retrofit client per server address and hands out ApiService and FileService built
 * from it. getInstance reads the base URL from PrefsHelper on every call and rebuilds the client
 * only when that URL has changed. All services therefore follow a server switch on their next
 * lookup, while services created earlier keep the old address.
 */
package com.fenvalia.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvalia.utils.PrefsHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the server at the session's base URL. Callbacks run on the main thread,
 * as they touch views. A new client is built when the base URL changes.
 */
public class ApiClient {
    private static ApiClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        // Retrofit's callbackExecutor receives each callback as a Runnable; posting it to the main
        // looper's handler is what moves onResponse and onFailure onto the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * Synchronized so that two threads that see a changed URL build one client, not two racing
     * writes to instance.
     */
    public static synchronized ApiClient getInstance(Context context) {
        // The stored base URL must end in "/", so that adding "api/" keeps the trailing slash
        // Retrofit's builder demands; without it, build throws.
        String baseUrl = PrefsHelper.getBaseUrl(context) + "api/";
        if (instance == null || !instance.baseUrl.equals(baseUrl)) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    /**
     * Each call makes a new service proxy over the shared client; callers may keep one or fetch it
     * again.
     */
    public ApiService getService() {
        return retrofit.create(ApiService.class);
    }

    public FileService getFileService() {
        return retrofit.create(FileService.class);
    }
}
