/*
 * Hands the launch intent to the WeChat SDK with itself as handler, then finishes. Only onResp
 * does anything: it turns a SendAuth response into JSON and passes it to the game through
 * CocosBridge.nativeCallJS on the running AppActivity.
 */
package com.huanzhi.xxhly2.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.huanzhi.xxhly2.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CocosBridge;
import org.cocos2dx.javascript.utils.AdLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat delivers its answers here; a login answer goes to the game as wxLoginCallback with its
 * errCode, and with the auth code when it succeeded.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same R.string.wx_appid that AppActivity registers.
        WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        AppActivity game = AppActivity.getContext();
        // Other response types, and any response that arrives before an AppActivity exists, are
        // dropped.
        if (!(resp instanceof SendAuth.Resp) || game == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errCode", resp.errCode);
            // So a success sends errCode and code, and any failure sends errCode alone.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                jsonObject.put("code", ((SendAuth.Resp) resp).code);
            }
            CocosBridge.nativeCallJS(game, "wxLoginCallback", jsonObject.toString());
        } catch (JSONException e) {
            // The error is only logged; the game gets no callback then.
            AdLog.e("wxLoginCallback --> " + e.getMessage());
        }
    }
}
