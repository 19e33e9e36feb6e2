/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: a callback of the host account service
 * (the host here never answers it).
 */
package com.bytedance.bdp.serviceapi.hostimpl.account.listener;

public interface BdpGetMaskedPhoneCallback {
}
