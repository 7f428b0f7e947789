package com.briveren.Innomart.api;

import com.briveren.Innomart.model.Register;

import retrofit2.Call;

/**
 * Retrofit call that yields a Register model when executed or enqueued.
 */
public interface RegisterService {

    Call<Register> register();
}
