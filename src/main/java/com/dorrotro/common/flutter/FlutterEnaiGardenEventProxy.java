/*
 * Forwards each Flutter garden method-channel call to every subscriber registered on the event bus
 * for FlutterEnaiGardenEvent. Every method walks the registers map inherited from EventProxy and
 * wraps the forwarding call in a Runnable. It hands that Runnable to Util.post together with the
 * subscriber's event object and the inherited isPostMainThread flag. The Runnable checks
 * isRegister() when it runs, so delivery depends on registration at run time, not at dispatch
 * time. All subscribers receive the same MethodCall and Result instances.
 */
package com.dorrotro.common.flutter;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Implements the event interface itself, so a caller invokes it like a single subscriber while
 * each call becomes one posted task per entry in registers.
 */
public class FlutterEnaiGardenEventProxy extends EventProxy<FlutterEnaiGardenEvent> implements FlutterEnaiGardenEvent{

    @Override
    public void flutterGardenSign(MethodCall methodCall, MethodChannel.Result result) {
        // A null map means nothing was registered; the call returns without invoking anyone, so
        // nothing from this proxy replies on result.
        if(registers==null)return;
        // One task per registered entry; with an empty map the loop does nothing.
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // Checked inside the task rather than before posting, because a subscriber can
                    // be unregistered between posting and running; such a subscriber is skipped.
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenSign(methodCall,result);
                    }
                }
            };
            // Each subscriber gets its own posted task, carrying that subscriber's event object
            // and the proxy-wide isPostMainThread flag.
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch pattern as flutterGardenSign; only the forwarded method differs.
     */
    @Override
    public void flutterGardenUploadImage(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenUploadImage(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch as flutterGardenSign, forwarding flutterGardenDownloadImage to each
     * subscriber.
     */
    @Override
    public void flutterGardenDownloadImage(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenDownloadImage(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch as flutterGardenSign, forwarding flutterGardenUmeng.
     */
    @Override
    public void flutterGardenUmeng(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenUmeng(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch as flutterGardenSign, forwarding flutterGardenQueryAd.
     */
    @Override
    public void flutterGardenQueryAd(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenQueryAd(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch as flutterGardenSign, forwarding flutterGardenGetAdParams.
     */
    @Override
    public void flutterGardenGetAdParams(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenGetAdParams(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch as flutterGardenSign, forwarding flutterGardenShowAd.
     */
    @Override
    public void flutterGardenShowAd(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenShowAd(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same dispatch as flutterGardenSign, forwarding flutterGardenClickAd.
     */
    @Override
    public void flutterGardenClickAd(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterEnaiGardenEvent) register.getEvent()).flutterGardenClickAd(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }
}
