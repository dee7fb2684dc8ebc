/*
 * Keeps one ApiClient whose four Retrofit services share the baseUrl read when it is built;
 * getInstance builds a new one whenever ApiConfig.baseUrl no longer matches it.
 */
package com.garvoza.client.base.api;

import android.text.TextUtils;

import com.garvoza.client.base.ApiConfig;
import com.garvoza.client.lib.http.HttpClient;

/**
 * The backend's APIs at ApiConfig.baseUrl, made on first use and again when baseUrl has changed.
 */
public class ApiClient {
    private static ApiClient instance;

    /**
     * Declared first because field initializers run in declaration order, so the API fields below
     * already see it.
     */
    private final String baseUrl = ApiConfig.baseUrl;
    public final AccountApi accountApi = HttpClient.getInstance().createApi(baseUrl, AccountApi.class);
    public final ServiceApi serviceApi = HttpClient.getInstance().createApi(baseUrl, ServiceApi.class);
    public final CancelApi cancelApi = HttpClient.getInstance().createApi(baseUrl, CancelApi.class);
    public final ApiService apiService = HttpClient.getInstance().createUpdateApi(baseUrl, ApiService.class);

    public static synchronized ApiClient getInstance() {
        // TextUtils.equals counts two nulls as equal; callers that keep an older instance keep its
        // old URL.
        if (instance == null || !TextUtils.equals(instance.baseUrl, ApiConfig.baseUrl)) {
            instance = new ApiClient();
        }
        return instance;
    }
}
