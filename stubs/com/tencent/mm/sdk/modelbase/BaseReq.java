package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq (a request from the WeChat app); the app only names it.
 */
public abstract class BaseReq {
}
