package com.garvoza.client.lib.http;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide singleton that holds three preconfigured OkHttp clients and builds Retrofit service
 * proxies from them. All three share one EncryptInterceptor followed by a body-level logging
 * interceptor, 16-second timeouts and retry on connection failure. The two clients built from
 * SslConfig also get its socket factory and trust manager. createApi pairs a client with
 * KeyGsonConverterFactory so response data is decrypted, while createUpdateApi uses updateCilent
 * with the plain Gson converter.
 */
public class HttpClient {
	private OkHttpClient updateCilent;
	private OkHttpClient xkClient, abcClient;

	/**
	 * The holder class loads, and so builds the instance, on the first getInstance call, and JVM
	 * class initialization makes that thread-safe.
	 */
	private static class ClientHolder {
		private static final HttpClient INSTANCE = new HttpClient();
	}

	public static HttpClient getInstance() {
		return ClientHolder.INSTANCE;
	}

	private HttpLoggingInterceptor getHttpInterceptor() {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		// Application interceptors run in the order added, so this logger sees the already
		// encrypted request. Responses are decrypted later in the converter, so it logs their
		// encrypted form.
		interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		return interceptor;
	}

	private HttpClient() {
		EncryptInterceptor headInter = new EncryptInterceptor();
		
		SslConfig sslSocket = new SslConfig(0);
		abcClient = new OkHttpClient.Builder()
			.readTimeout(16000L, TimeUnit.MILLISECONDS)
			.connectTimeout(16000L, TimeUnit.MILLISECONDS)
			.addInterceptor(headInter)
			.addInterceptor(getHttpInterceptor())
			.retryOnConnectionFailure(true)
			.sslSocketFactory(sslSocket.getSocketFactory(), sslSocket.getTrustManager())
			.build();
		
		sslSocket = new SslConfig(1);
		xkClient = new OkHttpClient.Builder()
			.readTimeout(16000L, TimeUnit.MILLISECONDS)
			.connectTimeout(16000L, TimeUnit.MILLISECONDS)
			.addInterceptor(headInter)
			.addInterceptor(getHttpInterceptor())
			.retryOnConnectionFailure(true)
			.sslSocketFactory(sslSocket.getSocketFactory(), sslSocket.getTrustManager())
			.build();
		
		updateCilent = new OkHttpClient.Builder()
				.readTimeout(16000L, TimeUnit.MILLISECONDS)
				.connectTimeout(16000L, TimeUnit.MILLISECONDS)
				.addInterceptor(headInter)
				.addInterceptor(getHttpInterceptor())
				.retryOnConnectionFailure(true).build();
	}

	public <T> T createApi(String baseUrl, Class<T> apiClass) {
		OkHttpClient httpcilent = baseUrl.contains("") ? xkClient : abcClient;
		// Requests and responses on these proxies go through JsonRequestConverter and the
		// decrypting JsonResponseConverter.
		Retrofit retrofit = new Retrofit.Builder().client(httpcilent)
				.addConverterFactory(KeyGsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(baseUrl).build();
		T result = retrofit.create(apiClass);
		return result;
	}
	
	/**
	 * Uses the plain Gson converter, so response bodies are parsed without any decryption step.
	 */
	public <T> T createUpdateApi(String baseUrl, Class<T> apiClz) {
		return new Retrofit.Builder()
				.client(updateCilent)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(baseUrl).build().create(apiClz);
	}
}
