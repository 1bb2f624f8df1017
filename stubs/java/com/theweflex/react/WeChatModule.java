/* Stand-in for the React Native WeChat module: it reads WeChat's callback intent and logs the response it holds. */
package com.theweflex.react;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatModule {

    /** Returns false when the intent holds no WeChat response. */
    public static boolean handleIntent(Intent intent) {
        return WXAPIFactory.createWXAPI(null, null).handleIntent(intent, resp ->
                Log.i("WeChatModule", "WeChat response type " + resp.getType() + ", errCode " + resp.errCode + ", errStr " + resp.errStr));
    }
}
