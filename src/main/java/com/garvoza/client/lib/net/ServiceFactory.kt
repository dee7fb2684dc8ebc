/*
 * Creates a Retrofit implementation of a given interface on a new OkHttp client with the progress
 * interceptor, Gson conversion and RxJava call adapters.
 */
package com.garvoza.client.lib.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ServiceFactory {
    @JvmStatic
    fun<T> createService(clazz : Class<T>):T{
        // The 5 second read timeout limits each wait for data, not the whole download, so a slow
        // but steady transfer keeps going.
        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(10,TimeUnit.SECONDS)
                .addInterceptor(ProgressInterceptor())
                .build()

        return Retrofit.Builder()
                .baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build().create(clazz)
    }
}
