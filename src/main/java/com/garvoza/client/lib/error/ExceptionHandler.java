package com.garvoza.client.lib.error;

import java.io.IOException;

public class ExceptionHandler {
    /**
     * The text to show for a failed request: the server's message, or a network notice.
     */
    public static String getMessage(Throwable e) {
        if (e instanceof IOException) {
            return "网络连接失败,请稍后再试";
        }
        return e.getMessage();
    }
}
