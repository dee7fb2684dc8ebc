package com.garvoza.client.lib.http;

/**
 * A whole response with its data still undecoded.
 */
public class JsonData {
	public int code;
	public String message;
	public String msg;
	public Object data;
}
