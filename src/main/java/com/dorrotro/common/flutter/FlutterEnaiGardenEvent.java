/*
 * Declares the callbacks that FlutterChannel posts through EventBus.postMain for Flutter calls it
 * does not answer itself. Each method receives the original MethodCall and the Result the
 * subscriber must reply on.
 */
package com.dorrotro.common.flutter;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@Event
public interface FlutterEnaiGardenEvent extends IEvent {

    void flutterGardenSign(MethodCall call, MethodChannel.Result result);

    void flutterGardenUmeng(MethodCall call, MethodChannel.Result result);

    void flutterGardenUploadImage(MethodCall call, MethodChannel.Result result);

    void flutterGardenGetAdParams(MethodCall call, MethodChannel.Result result);

    void flutterGardenDownloadImage(MethodCall call, MethodChannel.Result result);

    void flutterGardenQueryAd(MethodCall call, MethodChannel.Result result);

    void flutterGardenClickAd(MethodCall call, MethodChannel.Result result);

    void flutterGardenShowAd(MethodCall call, MethodChannel.Result result);
}
