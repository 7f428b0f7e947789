/*
 * Retrofit service with one GET call to the relative path customer1/register, whose response body
 * is parsed into a Register.
 */
package com.briveren.Innomart.api;

import com.briveren.Innomart.model.Register;

import retrofit2.Call;
import retrofit2.http.GET;

public interface RegisterService {

    @GET("customer1/register")
    Call<Register> register();
}
