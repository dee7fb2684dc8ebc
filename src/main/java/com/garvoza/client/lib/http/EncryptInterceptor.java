package com.garvoza.client.lib.http;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.garvoza.client.lib.AesApi;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * OkHttp interceptor that rewrites each outgoing request so its parameter values are encrypted.
 * hookRequest sends requests without a body to handleGet, which rebuilds the query string, and
 * form bodies to handlePost, which rebuilds the form; other bodies pass through unchanged. Each
 * value goes through encrypt, which URL-decodes it, encrypts it with AesApi and URL-encodes the
 * result. The request that proceeds always carries an X-type: sign header.
 */
public class EncryptInterceptor implements Interceptor {
	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		RequestHolder newRequest = hookRequest(request);
		// A null holder means no rewrite happened, so the original request is kept.
		if (null != newRequest && null != newRequest.request) {
			request = newRequest.request;
		}
		request = request.newBuilder().header("X-type", "sign").build();
		return chain.proceed(request);
	}
	
	private RequestHolder hookRequest(Request request) {
		RequestBody body = request.body();
		if (body == null) {
			return handleGet(request);
		} else if (body instanceof FormBody) {
			return handlePost(request, (FormBody)body);
		} else {
			return null;
		}
	}
	
	private RequestHolder handlePost(Request request, FormBody body) {
		RequestHolder holder = new RequestHolder();
		FormBody.Builder builder = new FormBody.Builder();
		for (int i=0;i<body.size();i++) {
			// Names are copied still encoded, and only the values are replaced.
			builder.addEncoded(body.encodedName(i), encrypt(body.encodedValue(i)));
		}
		FormBody newBody = builder.build();
		holder.request = request.newBuilder().method(request.method(), newBody).build();
		return holder;
	}
	
	private RequestHolder handleGet(Request request) {
		String url = "" + request.url();
		String[] items = url.split("[?]");
		// Without a query string there is nothing to encrypt, so the request is left as is.
		if (items.length <= 1) return null;
		RequestHolder holder = new RequestHolder();
		StringBuilder builder = new StringBuilder();
		builder.append(items[0]).append("?");
		String param = items[1];
		String[] pairs = param.split("&");
		for (String pair : pairs) {
			// The limit of 2 keeps any further '=' inside the value; a pair with no '=' is written
			// back as "key=" with an empty value.
			String[] pair_items = pair.split("=", 2);
			String key  = pair_items[0];
			String value = "";
			if (pair_items.length == 2){
				value = encrypt(pair_items[1]);
			}
			builder.append(key).append("=").append(value).append("&");
		}
		// Removes the '&' appended after the last pair.
		builder.deleteCharAt(builder.length()-1);
		String newUrl = builder.toString();
		holder.request = request.newBuilder().url(newUrl).build();
		return holder;
	}
	
	private String encrypt(String item) {
		String encrypted;
		try {	
			String decoded = URLDecoder.decode(item, "utf-8");
			encrypted = AesApi.getInstance().aesEncrypt(decoded);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the original value is sent unencrypted, so the request still goes out.
			return item;
		}
		try {
			item = URLEncoder.encode(encrypted, "utf-8");
		} catch (Exception e) {
			item = encrypted;
			e.printStackTrace();
		}
		return item;
	}
}
