/*
 * Has the same shape as EmResult, except that data is a list.
 */
package com.garvoza.client.lib.http;

import java.util.List;

public class EmResult2<T> {
	public int code;
	public String message;
	public String msg;
	public List<T> data;
}
