/*
 * Holds a response's code, two message fields and typed data.
 */
package com.garvoza.client.lib.http;

public class EmResult<T> {
	public int code;
	public String message;
	public String msg;
	public T data;
}
