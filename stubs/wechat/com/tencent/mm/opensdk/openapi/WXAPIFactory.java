// A plain stand-in of the WeChat OpenSDK (sign-in service) for running the app here. No real sign-in: registerApp
// succeeds, and sendReq of a SendAuth.Req answers as WeChat does after the user agrees, by starting the app's
// <applicationPackage>.wxapi.WXEntryActivity with the response (a fresh random code, the request's state) in the
// Intent; handleIntent on that Intent hands a SendAuth.Resp with errCode ERR_OK to the handler's onResp.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.UUID;

/**
 * Hands out an IWXAPI that never contacts WeChat: sendReq of a sign-in request starts the app's
 * own WXEntryActivity with extras, and handleIntent turns those extras back into a SendAuth.Resp.
 */
public class WXAPIFactory {
    private static final String TAG = "WeChatStandIn";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        Log.d(TAG, "createWXAPI appId=" + appId + " checkSignature=" + checkSignature);
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private static final String EXTRA_TYPE = "_wxapi_standin_type";
        private static final String EXTRA_ERR_CODE = "_wxapi_standin_errcode";
        private static final String EXTRA_CODE = "_wxapi_standin_code";
        private static final String EXTRA_STATE = "_wxapi_standin_state";
        private static final String TYPE_SEND_AUTH = "sendauth_resp";

        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context == null ? null
                    : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            Log.d(TAG, "registerApp appId=" + appId);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof SendAuth.Req)) {
                Log.d(TAG, "sendReq not handled: " + req);
                return false;
            }
            SendAuth.Req auth = (SendAuth.Req) req;
            Log.d(TAG, "sendReq SendAuth.Req scope=" + auth.scope + " state=" + auth.state + " appId=" + appId);
            if (context == null) {
                Log.w(TAG, "sendReq: no context");
                return false;
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(EXTRA_TYPE, TYPE_SEND_AUTH);
            // No user is asked, so every answer carries ERR_OK and a random 32-hex-digit code,
            // unlike the SDK, where the user can cancel (ERR_USER_CANCEL) and WeChat issues the
            // code.
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            intent.putExtra(EXTRA_CODE, code);
            intent.putExtra(EXTRA_STATE, auth.state);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "sendReq: cannot start " + intent.getComponent(), e);
                return false;
            }
            Log.d(TAG, "sendReq answered: started " + intent.getComponent().getClassName() + " with code=" + code);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !TYPE_SEND_AUTH.equals(intent.getStringExtra(EXTRA_TYPE))) {
                Log.d(TAG, "handleIntent: not a WeChat response");
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            resp.code = intent.getStringExtra(EXTRA_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            Log.d(TAG, "handleIntent: SendAuth.Resp errCode=" + resp.errCode + " code=" + resp.code
                    + " state=" + resp.state);
            if (handler != null) {
                handler.onResp(resp);
            }
            return true;
        }
    }
}
