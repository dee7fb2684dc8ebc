package com.garvoza.client.lib.http;

import c.x;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
	private x updateCilent;
	private x xkClient, abcClient;

	private static class ClientHolder {
		private static final HttpClient INSTANCE = new HttpClient();
	}

	public static HttpClient getInstance() {
		return ClientHolder.INSTANCE;
	}

	private c.b.a_2 getHttpInterceptor() {
		c.b.a_2 interceptor = new c.b.a_2();
		interceptor.a(c.b.a_2.a_3.BODY);
		return interceptor;
	}

	private HttpClient() {
		new c.b.a_2().a(c.b.a_2.a_3.BODY);
		EncryptInterceptor headInter = new EncryptInterceptor();
		
		SslConfig sslSocket = new SslConfig(0);
		abcClient = new x.a_2()
			.b(16000L, TimeUnit.MILLISECONDS)
			.a(16000L, TimeUnit.MILLISECONDS)
			.a(headInter)
			.a(getHttpInterceptor())
			.a(true)
			.a(sslSocket.getSocketFactory(), sslSocket.getTrustManager())
			.a();
		
		sslSocket = new SslConfig(1);
		xkClient = new x.a_2()
			.b(16000L, TimeUnit.MILLISECONDS)
			.a(16000L, TimeUnit.MILLISECONDS)
			.a(headInter)
			.a(getHttpInterceptor())
			.a(true)
			.a(sslSocket.getSocketFactory(), sslSocket.getTrustManager())
			.a();
		
		updateCilent = new x.a_2()
				.b(16000L, TimeUnit.MILLISECONDS)
				.a(16000L, TimeUnit.MILLISECONDS)
				.a(headInter)
				.a(getHttpInterceptor())
				.a(true).a();
	}

	public <T> T createApi(String baseUrl, Class<T> apiClass) {
		x httpcilent = baseUrl.contains("") ? xkClient : abcClient;
		Retrofit retrofit = new Retrofit.Builder().client(httpcilent)
				.addConverterFactory(KeyGsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(baseUrl).build();
		T result = retrofit.create(apiClass);
		return result;
	}
	
	public <T> T createUpdateApi(String baseUrl, Class<T> apiClz) {
		return new Retrofit.Builder()
				.client(updateCilent)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.baseUrl(baseUrl).build().create(apiClz);
	}
}
