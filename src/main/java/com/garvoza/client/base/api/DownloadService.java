/*
 * Fetches any full URL; @Streaming leaves the body unbuffered for the caller to read.
 */
package com.garvoza.client.base.api;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

public interface DownloadService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
