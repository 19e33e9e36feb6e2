/*
 * Declares the five Flutter method-channel callbacks that subscribers of this event implement.
 * Each takes the incoming MethodCall with its arguments and the MethodChannel.Result used to
 * reply. FlutterShowLoveEventProxy relays each callback to every registered subscriber.
 */
package com.dorrotro.common.flutter;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@Event
public interface FlutterShowLoveEvent extends IEvent {

    /**
     * 图片下载
     */
    void flutterDownloadImage(MethodCall methodCall, MethodChannel.Result result);

    /**
     * 图片选择
     */
    void flutterImagePick(MethodCall methodCall, MethodChannel.Result result);

    /**
     * 图片上传
     */
    void flutterImageUpload(MethodCall methodCall, MethodChannel.Result result);

    /**
     * 订单支付
     */
    void flutterPay(MethodCall methodCall, MethodChannel.Result result);

    /**
     * 登陆
     */
    void flutterSign(MethodCall methodCall, MethodChannel.Result result);
}
