/*
 * Relays the five FlutterShowLoveEvent callbacks from one caller to every registered subscriber.
 * Each method iterates the registers map inherited from EventProxy and builds a Runnable that
 * forwards the same MethodCall and Result. It then passes that Runnable to Util.post with the
 * subscriber's event object and the isPostMainThread flag. The registration check happens inside
 * the Runnable, at run time. The methods are identical apart from the interface method they
 * forward.
 */
package com.dorrotro.common.flutter;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Acts as a FlutterShowLoveEvent itself, so a caller talks to one object while every subscriber in
 * registers receives the call.
 */
public class FlutterShowLoveEventProxy extends EventProxy<FlutterShowLoveEvent> implements FlutterShowLoveEvent{


    @Override
    public void flutterSign(MethodCall methodCall, MethodChannel.Result result) {
        // Null registers means no subscribers; the call is dropped and result is not answered
        // here.
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // A subscriber removed after the task was posted is skipped when the task
                    // runs.
                    if(register.isRegister()){
                        ((FlutterShowLoveEvent) register.getEvent()).flutterSign(methodCall,result);
                    }
                }
            };
            // Each subscriber gets its own posted task, carrying its event object and the shared
            // isPostMainThread flag.
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same relay as flutterSign, forwarding the image-pick call.
     */
    @Override
    public void flutterImagePick(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterShowLoveEvent) register.getEvent()).flutterImagePick(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }

    }

    /**
     * Same relay as flutterSign, forwarding the image-upload call.
     */
    @Override
    public void flutterImageUpload(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterShowLoveEvent) register.getEvent()).flutterImageUpload(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same relay as flutterSign, forwarding the pay call.
     */
    @Override
    public void flutterPay(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterShowLoveEvent) register.getEvent()).flutterPay(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }

    /**
     * Same relay as flutterSign, forwarding the image-download call.
     */
    @Override
    public void flutterDownloadImage(MethodCall methodCall, MethodChannel.Result result) {
        if(registers==null)return;
        for (Register register : registers.values()){
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    if(register.isRegister()){
                        ((FlutterShowLoveEvent) register.getEvent()).flutterDownloadImage(methodCall,result);
                    }
                }
            };
            Util.post((IEvent) register.getEvent(),isPostMainThread, task); // 触发postMainThread的注册对象 会在主线程
        }
    }
}
