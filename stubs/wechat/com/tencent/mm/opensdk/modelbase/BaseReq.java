// A plain stand-in of the WeChat OpenSDK (sign-in service) for running the app here: base type of requests.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
