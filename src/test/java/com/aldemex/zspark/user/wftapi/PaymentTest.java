/*
 * Tests the payment native module WFTEntryActivity, taken from AppReactPackage, as JavaScript
 * would call it. pay hands a token to the payment SDK's PayPlugin, whose static answerPaid flag
 * decides the outcome. The result comes back through the WeChat pay-result screen, which the test
 * builds from the intent the host shadow records, and then reaches the callback as a code and a
 * text. Other tests call the static WeChat callback, the private handler and the private order
 * builder directly, and check the order's defaults and signature.
 */
package com.aldemex.zspark.user.wftapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.aldemex.zspark.user.AppReactPackage;
import com.aldemex.zspark.user.Idle;
import com.aldemex.zspark.user.wxapi.WXEntryActivity;
import com.aldemex.zspark.user.wxapi.WXPayEntryActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.utils.MD5;
import com.switfpass.pay.utils.XmlUtils;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds each callback's argument list in call order; tests read the last entry as the newest
     * result.
     */
    private final List<List<Object>> results = new ArrayList<>();
    private final WFTEntryActivity module;

    public PaymentTest() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(host);
        // Index 1 of the package's native modules is the payment module; index 0 is the video
        // module.
        module = (WFTEntryActivity) new AppReactPackage().createNativeModules(context).get(1);
    }

    @After
    public void unpaid() {
        // answerPaid is static in PayPlugin and outlives a test, so it is set back to unpaid after
        // each one.
        PayPlugin.setAnswerPaid(false);
    }

    /** JS calls pay; WeChat hands the result to the pay-result screen as Android would start it. */
    private List<Object> pay(String json) {
        // Each pay call hands over a callback, and later results go to the latest one registered.
        module.pay(json, args -> results.add(Arrays.asList(args)));
        return payResult();
    }

    private List<Object> payResult() {
        // The pay-result screen is started after background work, so the looper runs until the
        // host records a start.
        Idle.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
        // The screen hands the result on during setup and finishes at once; only after that does
        // the callback entry exist.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
        return results.get(results.size() - 1);
    }

    @Test
    public void showToastsTheText() {
        assertEquals("WftModule", module.getName());
        module.show("已下单", 0);
        assertEquals("已下单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPaymentReachesTheCallbackAsFailure() {
        // Failures arrive as the integer -1 and successes as the string "1". Without answerPaid,
        // the failure text carries the unpaid reason on a new line.
        assertEquals(Arrays.asList(-1, "支付失败 \n用户未支付"), pay("{\"tokenId\":\"t-1\",\"appId\":\"wx1\"}"));
    }

    @Test
    public void paidPaymentReachesTheCallbackAsSuccess() {
        PayPlugin.setAnswerPaid(true);
        assertEquals(Arrays.asList("1", "支付成功"), pay("{\"tokenId\":\"t-1\",\"appId\":\"wx1\"}"));
    }

    @Test
    public void malformedJsonStillSendsTheRequest() {
        // Input that is not JSON still sends a request, just with no token_id, and the resulting
        // failure names the empty token.
        assertEquals(Arrays.asList(-1, "支付失败 \ntoken_id为空"), pay("tokenId=t-1"));
    }

    @Test
    public void callBackPayResultMapsCodesAndTexts() {
        // An empty pay call only registers the callback that the direct callBackPayResult calls
        // below answer.
        module.pay("", args -> results.add(Arrays.asList(args)));
        // errCode 0 with no errStr gives the default success text, and with an errStr passes that
        // text through. errCode -2 gives the bare failure text, or the failure text, a newline and
        // the errStr.
        int[] codes = {0, 0, -2, -2};
        String[] texts = {null, "ok", null, "余额不足"};
        for (int i = 0; i < codes.length; i++) {
            PayResp resp = new PayResp();
            resp.errCode = codes[i];
            resp.errStr = texts[i];
            WFTEntryActivity.weChatCallBack.callBackPayResult(resp);
        }
        assertEquals(Arrays.asList(Arrays.asList("1", "支付成功"), Arrays.asList("1", "ok"),
                Arrays.asList(-1, "支付失败"), Arrays.asList(-1, "支付失败 \n余额不足")), results);
    }

    @Test
    public void theGivenOrderIsPlacedAndItsFailureReachesTheLatestPayCallback() {
        pay("{\"tokenId\":\"t-1\",\"appId\":\"wx1\"}");
        // The template lacks notify_url and sub_appid; %s either adds nothing or adds both.
        String order = "{\"body\":\"课程\",\"mch_id\":\"7551000001\",\"total_fee\":\"100\",\"sign\":\"secret\"%s}";
        // The failure of this incomplete order reaches the callback registered by the pay call
        // above.
        module.openWftPayBySignAccount(new String[]{String.format(order, ""), "cb"});
        assertTrue(Idle.until(() -> results.size() == 2));
        assertEquals(Arrays.asList(-1, "支付失败 \n缺少参数: notify_url,sub_appid"), results.get(1));
        // A rejected order stores no app id, while a complete one stores its sub_appid, as checked
        // below.
        assertNull(Utils.getAppId(host));
        module.openWftPayBySignAccount(new String[]{String.format(order, ",\"notify_url\":\"http://127.0.0.1/n\",\"sub_appid\":\"wx2\"")});
        assertEquals(Arrays.asList(-1, "支付失败 \n用户未支付"), payResult());
        assertEquals("wx2", Utils.getAppId(host));
    }

    @Test
    public void aNonNumericStatusFailsWithoutText() throws Exception {
        module.pay("", args -> results.add(Arrays.asList(args)));
        // mHandler is private, so reflection reaches it to post a status message directly.
        Field field = WFTEntryActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Message message = ((Handler) field.get(module)).obtainMessage(2);
        Bundle data = new Bundle();
        data.putString("status", "FAIL");
        data.putString("errorMsg", "ignored");
        message.setData(data);
        // A status of "FAIL" is not a number, so the handler reports plain failure and leaves
        // errorMsg out.
        message.sendToTarget();
        assertTrue(Idle.until(() -> !results.isEmpty()));
        assertEquals(Arrays.asList(-1, "支付失败"), results.get(0));
    }

    @Test
    public void theOrderIsSignedWithoutItsSignAndFilledWithDefaults() throws Exception {
        WftPayDataVO order = new WftPayDataVO();
        order.setBody("课程");
        order.setMch_id("7551000001");
        order.setNotify_url("http://127.0.0.1/notify");
        order.setSub_appid("wx1");
        order.setTotal_fee("100");
        order.setSign("secret");
        // getParams is private. It builds the XML body posted for the order, which is parsed back
        // here into a map.
        Method getParams = WftPayDataVO.class.getDeclaredMethod("getParams");
        getParams.setAccessible(true);
        long before = System.currentTimeMillis();
        Map<String, String> posted = XmlUtils.parse((String) getParams.invoke(order));
        // The nonce is 32 lowercase hex digits.
        assertTrue(posted.get("nonce_str").matches("[0-9a-f]{32}"));
        // the order number is the time it was made, to the millisecond on the 24-hour clock
        long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssSSS").parse(posted.get("out_trade_no")).getTime();
        assertTrue(made >= before && made <= System.currentTimeMillis());
        // With no client IP set, the loopback address is filled in.
        assertEquals("127.0.0.1", posted.get("mch_create_ip"));
        // The expected signature is recomputed from every field but sign, in key order, joined as
        // key=value with &. Then "&key=" and the sign value the order was given are appended, and
        // the whole is MD5-hashed and upper-cased, for example "body=课程&…&key=" followed by that
        // value.
        StringBuilder signed = new StringBuilder();
        for (String key : new java.util.TreeSet<>(posted.keySet())) {
            if (!key.equals("sign")) {
                signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(posted.get(key));
            }
        }
        assertEquals(MD5.md5s(signed + "&key=secret").toUpperCase(), posted.get("sign"));
        // getGenerateAdvanceOrder reports status "0" for this order.
        assertEquals("0", order.getGenerateAdvanceOrder().get("status"));
    }

    @Test
    public void getJsonWritesANullTextAsEmpty() {
        // A null errStr becomes an empty string in the JSON rather than the word null.
        assertEquals("{\"errCode\":\"0\",\"errStr\":\"\"}", module.getJson("0", null));
    }

    @Test
    public void weChatCallbackIsHandedOnAndTheScreenCloses() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The PayResp is written into the intent's extras, the form in which the entry screen
        // reads a response.
        Intent intent = new Intent(host, WXEntryActivity.class).putExtras(bundle);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
        // The screen logs the response type, errCode and errStr under WeChatModule, and finishes
        // once it has handed the response on.
        assertEquals("WeChat response type 5, errCode 0, errStr null", ShadowLog.getLogsForTag("WeChatModule").get(0).msg);
    }
}
