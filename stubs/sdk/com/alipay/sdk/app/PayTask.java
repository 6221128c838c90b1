// Stand-in for the payment provider's SDK (Alipay PayTask), which can't be had here.
// By default every payment answers "not paid" (the user cancelled). Only a test that calls
// setNotifyUrl makes it pay: it then posts the provider's notice for the order to that url first.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String sNotifyUrl;

    public PayTask(Activity activity) {
    }

    /** null = unpaid default. */
    public static void setNotifyUrl(String url) {
        sNotifyUrl = url;
    }

    /**
     * Unlike Alipay's PayTask, no payment screen is shown and showLoading, like the activity
     * passed to the constructor, is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        String url = sNotifyUrl;
        if (url == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            return result;
        }
        try {
            String tradeNo = param(orderInfo, "out_trade_no");
            if (tradeNo.isEmpty()) {
                // as the provider: an order string without out_trade_no is refused
                result.put("resultStatus", "4000");
                result.put("memo", "订单信息错误");
                return result;
            }
            sendNotice(url, "out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8")
                    + "&trade_status=TRADE_SUCCESS");
        } catch (IOException e) {
            // the notice is the provider's business; the payment itself stands
            e.printStackTrace();
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }

    private static String param(String orderInfo, String key) throws UnsupportedEncodingException {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0 && pair.substring(0, i).equals(key)) {
                    return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    private static void sendNotice(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
