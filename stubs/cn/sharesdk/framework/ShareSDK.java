/*
 * Stand-in for ShareSDK's entry (cn.sharesdk.framework.ShareSDK): hands out the QQ, QZone, WeChat,
 * WeChat Moments and Weibo platforms, whose sign-ins answer cancelled (see Platform).
 */
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Looks platforms up by name.
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    /** The platform of that name, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }
}
