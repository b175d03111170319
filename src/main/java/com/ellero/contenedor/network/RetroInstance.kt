package com.ellero.contenedor.network

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.GsonHelper
import java.util.concurrent.TimeUnit

/**
 * The Retrofit clients of RetroService. Calls to the MIS (statistics and user services, requestToMis)
 * get longer timeouts than the content feeds; both use the app's Gson.
 */
object RetroInstance {

    val gson: Gson = GsonHelper().create()

    private const val BASE_URL = "http://config.example/"

    private val retrofitMis: Retrofit by lazy { build(60) }
    private val retrofitContent: Retrofit by lazy { build(30) }

    fun getRetrofitInstence(requestToMis: Boolean): Retrofit =
        if (requestToMis) retrofitMis else retrofitContent

    private fun build(timeoutSeconds: Long): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            // callbacks on the main thread, as Retrofit gives them on Android
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
