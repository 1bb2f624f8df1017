/* Stand-in for the WeChat SDK (a sign-in and payment service): results travel as intent extras. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A response WeChat hands back to the app: 0 is success. */
public abstract class BaseResp {

    public int errCode;

    public String errStr;

    public abstract int getType();

    public abstract boolean checkArgs();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
        bundle.putInt("wx_err_code", errCode);
        bundle.putString("wx_err_str", errStr);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_err_code");
        errStr = bundle.getString("wx_err_str");
    }
}
