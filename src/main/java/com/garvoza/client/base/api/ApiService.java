package com.garvoza.client.base.api;

import com.garvoza.client.base.model.RequestInfo;
import com.garvoza.client.lib.http.EmResult;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Posts a caller-built request body to api/version; ApiClient creates it through
 * HttpClient.createUpdateApi, not createApi.
 */
public interface ApiService {
    @POST("api/version")
    Observable<EmResult<RequestInfo>> checkVersion(@Body RequestBody body);
}
