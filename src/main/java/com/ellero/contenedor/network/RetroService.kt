package com.ellero.contenedor.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The backend calls of the current program; every URL is absolute. A posted body is typed Any so
 * that Gson writes the fields of its runtime class (a ServiceParams subclass).
 */
interface RetroService {

    @GET
    fun requestGetData(@Url url: String): Call<ResponseBody>

    @POST
    fun requestPostData(@Url url: String, @Body params: Any): Call<ResponseBody>

    @GET
    fun getCarrucelData(@Url url: String): Call<Any>

    /** A form post (ServerConstants.POST_OTP_MAP_TYPE): the OTP request and its check. */
    @FormUrlEncoded
    @POST
    fun requestPostMap(@Url url: String, @FieldMap params: Map<String, String>): Call<ResponseBody>
}
