// Stand-in for the WeChat OpenSDK (stubs/): no WeChat app here; see README.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
