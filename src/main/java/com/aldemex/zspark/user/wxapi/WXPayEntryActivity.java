package com.aldemex.zspark.user.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.aldemex.zspark.user.wftapi.Utils;
import com.aldemex.zspark.user.wftapi.WFTEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat delivers a payment's result to this exact package and class name. The result goes to
 * WFTEntryActivity.weChatCallBack, and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, Utils.getAppId(this)).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (WFTEntryActivity.weChatCallBack != null) {
			WFTEntryActivity.weChatCallBack.callBackPayResult(resp);
		}
	}
}
