/*
 * Built from the same Retrofit client as ApiService, so it shares the api/ base path and
 * main-thread callbacks.
 */
package com.fenvalia.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Calls on the server's files that need no session token.
 */
public interface FileService {

    @POST("getAudioUrl")
    Call<JsonObject> getAudioUrl(@Body JsonObject body);
}
