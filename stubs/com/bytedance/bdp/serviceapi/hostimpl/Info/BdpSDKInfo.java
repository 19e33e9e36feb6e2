/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: the SDK's own description, empty here.
 */
package com.bytedance.bdp.serviceapi.hostimpl.Info;

public class BdpSDKInfo {
}
