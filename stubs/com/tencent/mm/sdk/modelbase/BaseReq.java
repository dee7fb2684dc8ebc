// Stand-in for the WeChat SDK's BaseReq (a request from the WeChat app); the app only names it.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
