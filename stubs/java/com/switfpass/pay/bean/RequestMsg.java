/* Stand-in for the payment SDK (a billing service): it answers unpaid unless a test's own call sets it paid. */
package com.switfpass.pay.bean;

import java.io.Serializable;

/** One payment request: the gateway's token, the trade type and the WeChat app id. */
public class RequestMsg implements Serializable {

    private String tokenId;
    private String tradeType;
    private String appId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
