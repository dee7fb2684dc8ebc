package com.garvoza.client.lib.http;

import okhttp3.Request;

/**
 * Mutable box for a rewritten request; a null request field tells the interceptor to keep the
 * original.
 */
class RequestHolder {
	Request request;
}
