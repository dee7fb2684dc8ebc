package com.garvoza.client.lib.system;

/**
 * 结果回调接口
 */
public interface ResultCallback {
    /**
     * 结果回调
     * @param result 结果串
     */
    void onResult(String result);
}
