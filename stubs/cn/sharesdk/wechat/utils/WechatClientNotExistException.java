/*
 * Stand-in for ShareSDK's "WeChat is not installed" error
 * (cn.sharesdk.wechat.utils.WechatClientNotExistException).
 */
package cn.sharesdk.wechat.utils;

/**
 * The WeChat client is not installed.
 */
public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client not installed");
    }
}
