package com.garvoza.client.lib.http;

import c.aa;
import c.ab;
import c.ac;
import c.q;
import c.u;

import com.garvoza.client.lib.AesApi;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncryptInterceptor implements u {
	@Override
	public ac intercept(u.a_2 chain) throws IOException {
		aa request = chain.a();
		RequestHolder newRequest = hookRequest(request);
		if (null != newRequest && null != newRequest.request) {
			request = newRequest.request;
		}
		request = request.e().b("X-type", "sign").a();
		return chain.a(request);
	}
	
	private RequestHolder hookRequest(aa request) {
		ab body = request.d();
		if (body == null) {
			return handleGet(request);
		} else if (body instanceof q) {
			return handlePost(request, (q)body);
		} else {
			return null;
		}
	}
	
	private RequestHolder handlePost(aa request, q body) {
		RequestHolder holder = new RequestHolder();
		q.a_2 builder = new q.a_2();
		for (int i=0;i<body.a();i++) {
			builder.b(body.a(i), encrypt(body.b(i)));
		}
		q newBody = builder.a();
		holder.request = request.e().a(request.b(), newBody).a();
		return holder;
	}
	
	private RequestHolder handleGet(aa request) {
		String url = "" + request.a();
		String[] items = url.split("[?]");
		if (items.length <= 1) return null;
		RequestHolder holder = new RequestHolder();
		StringBuilder builder = new StringBuilder();
		builder.append(items[0]).append("?");
		String param = items[1];
		String[] pairs = param.split("&");
		for (String pair : pairs) {
			String[] pair_items = pair.split("=");
			String key  = pair_items[0];
			String value = "";
			if (pair_items.length == 2){
				value = encrypt(pair_items[1]);
			}
			builder.append(key).append("=").append(value).append("&");
		}
		builder.deleteCharAt(builder.length()-1);
		String newUrl = builder.toString();
		holder.request = request.e().a(newUrl).a();
		return holder;
	}
	
	private String encrypt(String item) {
		String encrypted;
		try {	
			String decoded = URLDecoder.decode(item, "utf-8");
			encrypted = AesApi.getInstance().aesEncrypt(decoded);
		} catch (Exception e) {
			com.google.a.a.a.a.a.a_2.a(e);
			return item;
		}
		try {
			item = URLEncoder.encode(encrypted, "utf-8");
		} catch (Exception e) {
			item = encrypted;
			com.google.a.a.a.a.a.a_2.a(e);
		}
		return item;
	}
}
