package com.garvoza.client.lib.http;

import c.aa;

class RequestHolder {
	aa request;
}
