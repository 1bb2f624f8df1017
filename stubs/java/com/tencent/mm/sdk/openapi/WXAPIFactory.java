/* Stand-in for the WeChat SDK (a sign-in and payment service): results travel as intent extras. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    /**
     * Both arguments are ignored in this stub, unlike the WeChat SDK, which keeps the app id.
     */
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return (intent, handler) -> {
            if (intent == null || intent.getExtras() == null || !intent.hasExtra("wx_type")) {
                return false;
            }
            final int type = intent.getIntExtra("wx_type", 0);
            BaseResp resp = type == PayResp.TYPE ? new PayResp() : new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }

                @Override
                public boolean checkArgs() {
                    return true;
                }
            };
            resp.fromBundle(intent.getExtras());
            handler.onResp(resp);
            return true;
        };
    }
}
