/* Stand-in for the payment SDK (a billing service): it answers unpaid unless a test's own call sets it paid. */
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Starts a payment. WeChat would take the user through it and then hand its result to the app's
 * wxapi.WXPayEntryActivity; here the result is decided at once and handed over the same way:
 * -1 without a token, 0 when a test set the answer paid, else -2 (the user did not pay).
 */
public class PayPlugin {

    private static boolean answerPaid;

    /** For tests only. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void unifiedAppPay(Activity activity, RequestMsg msg) {
        PayResp resp = new PayResp();
        if (msg.getTokenId() == null || msg.getTokenId().isEmpty()) {
            resp.errCode = -1;
            resp.errStr = "token_id为空";
        } else if (answerPaid) {
            resp.errCode = 0;
        } else {
            resp.errCode = -2;
            resp.errStr = "用户未支付";
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXPayEntryActivity");
        activity.startActivity(intent.putExtras(bundle));
    }
}
