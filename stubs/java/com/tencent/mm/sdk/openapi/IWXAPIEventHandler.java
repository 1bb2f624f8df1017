/* Stand-in for the WeChat SDK (a sign-in and payment service): results travel as intent extras. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
