/* Stand-in for the payment SDK (a billing service): it answers unpaid unless a test's own call sets it paid. */
package com.switfpass.pay;

public class MainApplication {

    /** Trade type of a WeChat in-app payment. */
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
