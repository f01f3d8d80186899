// Stand-in for the WeChat OpenSDK (stubs/): no WeChat app here; see README.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
    }

    public int errCode;
}
