package com.dorrotro.common.tools;

import android.os.Build;
import android.webkit.WebSettings;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Http 类
 */

public final class HttpTool {

    /**
     * UA: UserAgent
     */
    private static String userAgent;

    /**
     * The template has one %s slot and a leading space that is part of the result; createUserAgent
     * fills the slot.
     */
    private static final String FORMAT_USER_AGENT =
            " Mozilla/5.0 (Linux; Android %s; wv) AppleWebKit/537.36 (KHTML, like Gecko) "
                    + "Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36";

    private HttpTool() {
    }

    /**
     * 获取 userAgent
     *
     * @return userAgent
     */
    public static String getUserAgent() {

        // The outer check skips locking once the value is set. The inner check, made under the
        // NetworkTools class lock, means only the first thread to get the lock builds the string.
        if (userAgent == null) {
            synchronized (NetworkTools.class) {
                if (userAgent == null) {

                    String lastUserAgent = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        try {
                            lastUserAgent = WebSettings.getDefaultUserAgent(Utils.getApp());
                            LogUtil.d("from WebSettings get UserAgent:={}", lastUserAgent);
                        } catch (Exception ex) {
                            // A failure here is logged and leaves lastUserAgent null, so the
                            // template fallback below is used.
                            LogUtil.w("WebSettings Exception,from System.getProperty get UserAgent:={}", ex.getMessage());
                        }

                    } else {
                        try {
                            lastUserAgent = System.getProperty("http.agent");
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }

                        LogUtil.d("from System.getProperty get UserAgent:={}", lastUserAgent);
                    }

                    // Reached when neither source gave a value; the built string then goes through
                    // the same escaping.
                    if (lastUserAgent == null) {
                        lastUserAgent = createUserAgent();
                    }

                    // 过滤非法字符
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0, length = lastUserAgent.length(); i < length; i++) {
                        char c = lastUserAgent.charAt(i);
                        if (c <= '\u001f' || c >= '\u007f') {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                    }

                    userAgent = sb.toString();
                }
            }
        }

        LogUtil.d("userAgent:{}", userAgent);
        return userAgent;
    }


    private static String createUserAgent() {

        StringBuilder result = new StringBuilder();
        String board;
        try {
            // Encoding keeps unusual characters in the board name out of the string; UTF-8 is
            // always supported, so the "unknown" fallback is only a guard.
            board = URLEncoder.encode(Build.BOARD, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            board = "unknown";
        }

        result.append(Build.VERSION.RELEASE)
                .append("; ")
                .append(board);
        // With release "10", board "msm" and ID "QKQ1", this gives " Mozilla/5.0 (Linux; Android
        // 10; msm Build/QKQ1; wv) …" followed by the rest of the template.
        String ua = String.format(FORMAT_USER_AGENT, result.toString() + " Build/" + Build.ID);
        LogUtil.d("userAgent:{}", ua);
        return ua;
    }


}
