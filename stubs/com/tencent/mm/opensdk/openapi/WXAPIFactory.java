// Stand-in for the WeChat OpenSDK (stubs/): no WeChat app here; see README.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * sendReq keeps the request and answers true, as WeChat does when it takes one; WeChat's answer
 * comes back to the app's WXEntryActivity with the extras EXTRA_ERR_CODE and EXTRA_CODE.
 */
public class WXAPIFactory {
    public static final String TAG = "WXAPI";
    public static final String EXTRA_ERR_CODE = "errCode";
    public static final String EXTRA_CODE = "code";

    /**
     * Unlike the WeChat OpenSDK, which can check the WeChat app's signature, this stub ignores
     * checkSignature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private BaseReq sent;

            @Override
            public boolean registerApp(String id) {
                return appId.equals(id);
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sent = req;
                Log.i(TAG, "sendReq " + appId + " " + req.getClass().getSimpleName());
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.code = intent.getStringExtra(EXTRA_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
