/* Stand-in for the payment SDK (a billing service): it answers unpaid unless a test's own call sets it paid. */
package com.switfpass.pay.utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * httpPost answers as the payment gateway would, from the posted order, and never uses the
 * network: status 400 naming the missing fields, 500 for a body that is no order, else status 0
 * with a token_id made from the order.
 */
public class Util {

    private static final String[] REQUIRED = {"body", "mch_create_ip", "mch_id", "nonce_str", "notify_url",
            "out_trade_no", "service", "sign", "sub_appid", "total_fee"};

    public static byte[] httpPost(String url, String entity) {
        Map<String, String> reply = new TreeMap<String, String>();
        try {
            Map<String, String> order = XmlUtils.parse(entity);
            StringBuilder missing = new StringBuilder();
            for (String key : REQUIRED) {
                if (order.get(key) == null || order.get(key).isEmpty()) {
                    missing.append(missing.length() == 0 ? "" : ",").append(key);
                }
            }
            if (missing.length() > 0) {
                reply.put("status", "400");
                reply.put("message", "缺少参数: " + missing);
            } else {
                reply.put("status", "0");
                reply.put("token_id", MD5.md5s(order.get("mch_id") + order.get("out_trade_no") + order.get("nonce_str")));
            }
        } catch (Exception e) {
            reply.put("status", "500");
            reply.put("message", "无法解析的请求");
        }
        return XmlUtils.toXml(reply).getBytes(StandardCharsets.UTF_8);
    }
}
