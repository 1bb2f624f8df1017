package com.aldemex.zspark.user.wftapi;

/**
 * The token and app id that JavaScript hands to pay(), taken from its JSON.
 */
public class WftTokenVO {

	private String tokenId;
	private String appId;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
