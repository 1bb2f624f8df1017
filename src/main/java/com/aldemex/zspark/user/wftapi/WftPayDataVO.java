/*
 * Holds a unified-order request, signs it and posts it as XML to the payment gateway, returning
 * the parsed reply. getGenerateAdvanceOrder calls getParams, which fills defaults for the nonce,
 * order number and IP, adds fixed service fields, then signs all entries with createSign using the
 * sign field as the key. XmlUtils parses the reply into a map; an empty reply or a parse failure
 * yields null. Instances are filled through the setters, for instance by fastjson in
 * WFTEntryActivity.
 */
package com.aldemex.zspark.user.wftapi;

import android.util.Log;

import com.switfpass.pay.utils.MD5;
import com.switfpass.pay.utils.SignUtils;
import com.switfpass.pay.utils.Util;
import com.switfpass.pay.utils.XmlUtils;

import java.io.Serializable;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WftPayDataVO implements Serializable {

	private static final long serialVersionUID = -5588500232098139881L;
	private String body;
	//商户号
	private String mch_id;
	private String notify_url;
	//随机字符串
	private String nonce_str;
	//商户订单号
	private String out_trade_no;
	private String mch_create_ip;
	private String sub_appid;
	//订单金额（以分为单位）
	private String total_fee;
	//是否限制信用卡支付
	private String limit_credit_pay;
	//签名密钥
	private String sign;
	
	/**
	 * Returns sub_appid, the value WFTEntryActivity stores with Utils and puts into RequestMsg.
	 */
	public String getAppId() {
		return sub_appid;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setMch_create_ip(String mch_create_ip) {
		this.mch_create_ip = mch_create_ip;
	}

	public void setSub_appid(String sub_appid) {
		this.sub_appid = sub_appid;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setLimit_credit_pay(String limit_credit_pay) {
		this.limit_credit_pay = limit_credit_pay;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Map<String, String> getGenerateAdvanceOrder() {

		String url = "https://pay.swiftpass.cn/pay/gateway";
		String entity = getParams();
		
		Map<String, String> dataOrder = null;
		Log.d("WftPayDataVO", "doInBackground, url = " + url);
		Log.e("WftPayDataVO", "entity:\n" + entity);
		byte[] buf = Util.httpPost(url, entity);
		// A null or zero-length reply leaves dataOrder null; the bytes are decoded with the
		// platform default charset.
		if (buf != null && buf.length != 0) {
            String content = new String(buf);
            Log.e("WftPayDataVO", "content:\n" + content);
            try {
                dataOrder = XmlUtils.parse(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    	return dataOrder;
	}
	
	
	private String getParams() {
		Map<String, String> params = new HashMap<>();
		params.put("body", body);
		// 接口名称
		params.put("service", "unified.trade.pay");
		// 版本号
		params.put("version", "2.0");   
		
		// 应用场景
		params.put("device_info", "android_sdk");
		
		// 商户号
		params.put("mch_id", mch_id);

		// 通知地址
		params.put("notify_url", notify_url);

		// 随机字符串，未设置时自动生成
		if (nonce_str != null && nonce_str.length() != 0) {
			params.put("nonce_str", nonce_str);
		} else {
			params.put("nonce_str", genNonceStr());
		}
		// 商户订单号，未设置时按当前时间生成
		if (out_trade_no != null && out_trade_no.length() != 0) {
			params.put("out_trade_no", out_trade_no);
		} else {
			// The 24-hour clock and the milliseconds keep orders placed twelve hours or a few
			// milliseconds apart distinct.
			params.put("out_trade_no", new SimpleDateFormat("yyyy-MM-dd HH:mm:ssSSS").format(new Date()));
		}

		// IP地址
		if (mch_create_ip != null && mch_create_ip.length() != 0) {
			params.put("mch_create_ip", mch_create_ip);
		} else {
			params.put("mch_create_ip", "127.0.0.1");
		}

		params.put("sub_appid", sub_appid);
		
		// 订单金额（以分为单位）
		params.put("total_fee", total_fee);
		
		// 是否限制信用卡支付
		params.put("limit_credit_pay", limit_credit_pay);

		// md5签名
		String str = createSign(sign, params);
		// The signature is computed before it is added, so the sign entry is not part of its own
		// input. The key held in the sign field is never put into the request.
		params.put("sign", str);

		return XmlUtils.toXml(params);
	}

	/**
	 * 生成随机字符串
	 */
	private String genNonceStr() {
        // Sixteen random bytes passed through MD5.getMessageDigest give a fresh nonce for each
        // request that has none set.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return MD5.getMessageDigest(bytes);
    }

	/**
	 * 生成签名
	 */
	private String createSign(String key, Map<String, String> params) {
        // This sets only the initial capacity: with the 12 entries getParams adds it is (12 + 1) *
        // 10 = 130 chars, and the builder grows past that as needed.
        StringBuilder buf = new StringBuilder((params.size() +1) * 10);
        SignUtils.buildPayParams(buf, params, false);
        // The signing key is appended after the parameter string as &key=…, and the result of
        // MD5.md5s on the whole string, uppercased, is the signature.
        buf.append("&key=").append(key);
        String preStr = buf.toString();
        String sign;
        try{
        	sign = MD5.md5s(preStr).toUpperCase();
        } catch(Exception e){
        	sign = MD5.md5s(preStr).toUpperCase();
        }
        return sign;
	}
}
