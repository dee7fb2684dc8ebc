package com.garvoza.client.lib.exception;

/**
 * A request the server answered with a non-zero code, or an answer the app can't use.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }
}
