package com.briveren.Innomart.callback;

import com.briveren.Innomart.model.Register;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * Callback contract for one network request: the parsed Register with the Retrofit instance, a
 * thrown failure, an error body, or the case where that error body is null.
 */
public interface OnNetworkCallbackListener {
    void onResponse(Register response, Retrofit retrofit);
    void onFailure(Throwable t);
    void onBodyError(ResponseBody errorBody);
    void onBodyErrorIsNull();
}
