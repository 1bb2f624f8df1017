/*
 * Exposes a React Native module named WftModule that starts WeChat app payments through PayPlugin
 * and reports outcomes to JavaScript. pay takes a ready tokenId and appId, while
 * openWftPayBySignAccount first asks the gateway for a token on a worker thread. Both hand a
 * RequestMsg to MyHandler on the main looper, which calls PayPlugin.unifiedAppPay. A failure to
 * get a token travels to the same handler and ends in the static weChatCallBack, which answers
 * through the Callback saved by the latest pay call. So pay must have run before any result
 * arrives, and mActivity is also set only by pay.
 */
package com.aldemex.zspark.user.wftapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class WFTEntryActivity extends ReactContextBaseJavaModule {

    /**
     * Message codes MyHandler switches on: 1 carries a RequestMsg to launch, 2 carries a gateway
     * status and message for the failure path.
     */
    private final int WHAT_START_WX_PAY = 1;
    private final int WHAT_GET_WX_PAY_PARAMS_ERROR = 2;
    private static final String CB_GET_PAY_RESULT = "uexWftPay.cbGotoPay";
    /**
     * Set by each pay call and read by weChatCallBack; a later pay replaces it, so only the newest
     * JavaScript caller gets the result.
     */
    private Callback mCallback;
    private MyHandler mHandler;
    /**
     * Captured in pay from getCurrentActivity and passed to PayPlugin.unifiedAppPay;
     * openWftPayBySignAccount does not set it.
     */
    private Activity mActivity;
    private Context mContext;
    private String startPayFuncId;
    /**
     * Static, so each constructor call replaces it with a callback bound to that instance's
     * mCallback; MyHandler's error branch calls whichever one is current.
     */
    public static WeChatCallBack weChatCallBack;

    public WFTEntryActivity(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        // Bound to the main looper so messages sent from the order thread and from pay are handled
        // on the UI thread, where PayPlugin is invoked.
        this.mHandler = new MyHandler(Looper.getMainLooper());
        init();
    }

    @Override
    public String getName() {
        // The name JavaScript uses to reach this module through NativeModules.
        return "WftModule";
    }

    public interface WeChatCallBack {
        void callBackPayResult(BaseResp msg);
    }

    /**
     * Builds {"errCode":…,"errStr":…}, turning a null errStr into ""; for example ("0", null)
     * gives {"errCode":"0","errStr":""}. On JSONException it shows a toast and returns null.
     */
    public String getJson(String errCode, String errStr) {
        JSONStringer stringer;
        String json = null;
        if (errStr == null) {
            errStr = "";
        }
        try {
            stringer = new JSONStringer().object().key("errCode").value(errCode)
                    .key("errStr").value(errStr).endObject();
            json = stringer.toString();
            Log.d("path", json);
        } catch (JSONException e) {
            Toast.makeText(mContext, "getJson错误：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Handles messages on the looper it was built with; a code-1 message whose payload is not a
     * RequestMsg is dropped silently, and unknown codes are ignored.
     */
    class MyHandler extends Handler {

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                Bundle data = msg.getData();
                switch (msg.what) {
                    case WHAT_START_WX_PAY:
                        Serializable serializable = data.getSerializable("RequestMsg");
                        if (serializable instanceof RequestMsg) {
                            RequestMsg requestMsg = (RequestMsg) serializable;
                            PayPlugin.unifiedAppPay(mActivity, requestMsg);
                        }
                        break;

                    case WHAT_GET_WX_PAY_PARAMS_ERROR:
                        if (weChatCallBack != null) {
                            // Anonymous BaseResp used only to carry errCode and errStr into
                            // weChatCallBack; its checkArgs and getType are not consulted here.
                            BaseResp payResp = new BaseResp() {
                                @Override
                                public boolean checkArgs() {
                                    return false;
                                }

                                @Override
                                public int getType() {
                                    return 0;
                                }
                            };
                            try {
                                // A missing or non-numeric status makes parseInt throw, so errCode
                                // becomes -1 and errStr is left unassigned. Status "400" with
                                // message "bad sign" gives errCode 400 and errStr "bad sign",
                                // which the callback then turns into -1 and "支付失败 \nbad sign".
                                payResp.errCode = Integer.parseInt(data.getString("status"));
                                payResp.errStr = data.getString("errorMsg");
                            } catch (Exception e) {
                                payResp.errCode = -1;
                            }
                            weChatCallBack.callBackPayResult(payResp);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @ReactMethod
    public void show(String str, int duration) {
        // Exported to JavaScript; duration is passed unchanged to Toast.makeText.
        Toast.makeText(getReactApplicationContext(), str, duration).show();
    }

    private void init() {
        // Turns a BaseResp into the JavaScript reply. Code 0 invokes mCallback with ("1",
        // message), the message defaulting to 支付成功. Any other code is rewritten to -1 and invokes
        // mCallback with (-1, message), where the message is 支付失败 alone or followed by a newline
        // and the original text.
        weChatCallBack = new WeChatCallBack() {
            @Override
            public void callBackPayResult(BaseResp msg) {
                Log.d("peng.xiong", "msg is -----" + msg.errStr + "code is : " + msg.errCode);
                switch (msg.errCode) {
                    case 0:
                        if (TextUtils.isEmpty(msg.errStr)) {
                            msg.errStr = "支付成功";
                        }
                        // Success passes the string "1" as the first argument while failure passes
                        // the integer -1, so JavaScript receives different types in that position.
                        mCallback.invoke("1", msg.errStr);
                        break;

                    default:
                        msg.errCode = -1;
                        if (TextUtils.isEmpty(msg.errStr)) {
                            msg.errStr = "支付失败";
                        } else {
                            msg.errStr = "支付失败 \n" + msg.errStr;
                        }
                        mCallback.invoke(msg.errCode, msg.errStr);
                        break;
                }
            }
        };
    }

    /**
     * params[0] is the order as JSON, keyed by the gateway's field names (body, mch_id, notify_url,
     * sub_appid, total_fee, sign for the signing key, …). params[1] becomes startPayFuncId only
     * when exactly two elements are given.
     */
    public void openWftPayBySignAccount(String[] params) {
        // Not annotated with @ReactMethod, so it is not exported to JavaScript; it uses the
        // mActivity and mCallback left by an earlier pay call.
        Log.e("public gotoWftPay()", "params");
        try {
            // A null or empty array does nothing. An exception from parsing params[0] lands in the
            // outer catch and is only printed, so no result reaches JavaScript.
            if (params != null && params.length >= 1) {
                if (params.length == 2) {
                    startPayFuncId = params[1];
                }
                final WftPayDataVO dataVO = JSON.parseObject(params[0], WftPayDataVO.class);

                // The sub_appid is stored before the network call, so Utils.getAppId returns it
                // even if the order then fails.
                Utils.setAppId(mContext, dataVO.getAppId());

                // The gateway request runs on a new thread because getGenerateAdvanceOrder waits
                // for the HTTP reply; its outcome returns only through mHandler.
                new Thread() {
                    @Override
                    public void run() {
                        Message message = null;
                        // 统一获取预支付订单
                        Map<String, String> resultUnifiedOrder = dataVO.getGenerateAdvanceOrder();
                        // An empty or unreadable reply counts as a failed order.
                        if (resultUnifiedOrder == null) {
                            resultUnifiedOrder = new HashMap<String, String>();
                        }
                        System.out.println("通过Map.keySet遍历key和value：" + resultUnifiedOrder);
                        for (String key : resultUnifiedOrder.keySet()) {
                            System.out.println("key= " + key + " and value= " + resultUnifiedOrder.get(key));
                        }
                        // Only status "0" starts payment, using token_id from the reply. A reply
                        // {status=0, token_id=abc} yields a RequestMsg with token abc and this
                        // order's sub_appid.
                        if ("0".equalsIgnoreCase(resultUnifiedOrder.get("status"))) {
                            RequestMsg msg = new RequestMsg();
                            msg.setTokenId(resultUnifiedOrder.get("token_id"));
                            msg.setTradeType(MainApplication.WX_APP_TYPE);
                            //微信分配的公众号
                            msg.setAppId(dataVO.getAppId());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("RequestMsg", msg);
                            message = new Message();
                            message.what = WHAT_START_WX_PAY;
                            message.obj = this;
                            message.setData(bundle);
                            mHandler.sendMessage(message);

                        } else {
                            message = new Message();
                            message.what = WHAT_GET_WX_PAY_PARAMS_ERROR;
                            message.obj = this;
                            Bundle bundle = new Bundle();
                            // status and message are copied even when absent; MyHandler then maps
                            // the unparsable status to errCode -1.
                            bundle.putString("status", resultUnifiedOrder.get("status"));
                            bundle.putString("errorMsg", resultUnifiedOrder.get("message"));
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void pay(String params, final Callback callback) {
        Log.e("public openWftPay()", "params");
        // Saved before params is checked, so even an empty params replaces the callback that will
        // receive the next result.
        mCallback = callback;
        try {
            // Null or empty params skip everything without invoking callback.
            if (params != null && params.length() >= 1) {
                mActivity = getCurrentActivity();
                Log.d("peng.xiong", "------" + mActivity);
                final WftTokenVO dataVO = new WftTokenVO();
                try {
                    // A missing key leaves that field unset, and malformed JSON is only printed;
                    // either way a start message is still sent. For example, '{"tokenId":"t1"}'
                    // launches with token t1 and no appId set.
                    JSONObject jsonObject = new JSONObject(params);
                    if (jsonObject.has("tokenId")) {
                        dataVO.setTokenId(jsonObject.getString("tokenId"));
                    }
                    if (jsonObject.has("appId")) {
                        dataVO.setAppId(jsonObject.getString("appId"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("peng.xiong", "---token---" + dataVO.getTokenId());
                Log.d("peng.xiong", "---AppId---" + dataVO.getAppId());
                Message message = null;
                RequestMsg msg = new RequestMsg();
                msg.setTokenId(dataVO.getTokenId());
                msg.setTradeType(MainApplication.WX_APP_TYPE);
                //微信分配的公众号
                msg.setAppId(dataVO.getAppId());
                Bundle bundle = new Bundle();
                bundle.putSerializable("RequestMsg", msg);
                message = new Message();
                message.what = WHAT_START_WX_PAY;
                message.obj = this;
                message.setData(bundle);
                // pay never invokes callback itself; the callback is reached only through
                // weChatCallBack.
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
