/*
 * Posts a URL-encoded apiKey and secretKey form to the given address and parses the JSON reply. It
 * returns -401 when the reply's respCode is not "00". Otherwise it compares the reply's deadline
 * with the current local time: 0 means the deadline is later, and -15 means it is not. A non-empty
 * deadline is also stored in SilentLivenessApi.date. Both timeouts are ten seconds.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class HttpUtils {

    public static int requestNetForPOST(String apiKey, String secretKey, String host_post) {
        // -2 is the result on every path that neither returns early nor reaches the deadline
        // comparison, including a non-200 status and any exception caught below.
        int resultCode = -2;
        try {
            URL url = new URL(host_post);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 提交模式
            conn.setRequestMethod("POST");
            // 设置连接超时时间
            conn.setReadTimeout(10000); //毫秒
            conn.setConnectTimeout(10000); //毫秒
            // 参数
            StringBuffer params = new StringBuffer();
            // 关键信息
            params.append("apiKey").append("=").append(URLEncoder.encode(apiKey)).append("&")
                    .append("secretKey").append("=").append(URLEncoder.encode(secretKey));
            String result = null;
            reading:
            {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // setDoOutput has to be set before getOutputStream, which opens the connection and
                // sends the form as the POST body.
                conn.setDoOutput(true);
                conn.getOutputStream().write(params.toString().getBytes());
                if (conn.getResponseCode() == 200) {
                    // 获取响应的输入流对象
                    InputStream is = conn.getInputStream();
                    // 逐行读取响应内容
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    result = sb.toString();
                } else {
                    // Leaving the labeled block with result still null skips the JSON parsing, so
                    // the method returns -2.
                    break reading;
                }
            }
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                String respCode = jsonObject.getString("respCode");
                if(!"00".equals(respCode)){
                    return -401;
                }
                String deadline = jsonObject.getString("deadline");
                // The fields run at fixed width from year down to second, so a later moment always
                // gives a larger 14-digit number, and parseLong can compare them directly.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String date = format.format(System.currentTimeMillis());
                long now = Long.parseLong(date);
                // When the deadline is empty, after stays 0, which is never greater than now, so
                // the result is -15.
                long after = 0;
                if (deadline != null && deadline.length() > 0) {
                    SilentLivenessApi.date = deadline;
                    after = Long.parseLong(deadline);
                }
                if (after > now) {
                    resultCode = 0;
                } else {
                    resultCode = -15;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultCode;
    }



}
