// Stand-in for the WeChat SDK's BaseResp: the answer the WeChat app sends back to a share,
// sign-in (type 1, 2) or payment (type 5).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
