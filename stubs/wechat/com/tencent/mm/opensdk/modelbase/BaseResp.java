// A plain stand-in of the WeChat OpenSDK (sign-in service) for running the app here: base type of responses.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
