package com.ixvirio.app.reactnative.jsbridge;

public class JsBridgeApiKey {
    public static final String JS_BRIDGE_PROTOCOL_SCHEMA = "ixvirio://";
    /**
     * Has no path because the handler sends every URI whose host is router to this key, whatever
     * its path.
     */
    public static final String KEY_JS_BRIDGE_ROUTER = JS_BRIDGE_PROTOCOL_SCHEMA + "router";
    public static final String KEY_JS_BRIDGE_SHARE = JS_BRIDGE_PROTOCOL_SCHEMA + "utils/bank/share";
    public static final String KEY_JS_BRIDGE_FINISH = JS_BRIDGE_PROTOCOL_SCHEMA + "event/finish";
    public static final String KEY_JS_BRIDGE_SIGNATURE = JS_BRIDGE_PROTOCOL_SCHEMA + "utils/signature";
    public static final String KEY_JS_BRIDGE_RECHARGE = JS_BRIDGE_PROTOCOL_SCHEMA + "event/rechargeAndroid";
    public static final String KEY_JS_BRIDGE_PAY = JS_BRIDGE_PROTOCOL_SCHEMA + "event/payAndroid";
    public static final String KEY_JS_BRIDGE_GETACCOUNT = JS_BRIDGE_PROTOCOL_SCHEMA + "event/getAccount";
    public static final String KEY_JS_BRIDGE_BANK_OPEN = JS_BRIDGE_PROTOCOL_SCHEMA + "event/bank/open";
    public static final String KEY_JS_BRIDGE_REDENVELOPE = JS_BRIDGE_PROTOCOL_SCHEMA + "event/bank/redEnvelope";
    public static final String KEY_JS_BRIDGE_TOCONFESS = JS_BRIDGE_PROTOCOL_SCHEMA + "event/toConfess";
    public static final String KEY_JS_BRIDGE_RECEIVEPACKET = JS_BRIDGE_PROTOCOL_SCHEMA + "event/receivePacket";
    public static final String KEY_JS_BRIDGE_BINDPHONE = JS_BRIDGE_PROTOCOL_SCHEMA + "event/bindPhone";
    public static final String KEY_JS_BRIDGE_ADSPARAMS = JS_BRIDGE_PROTOCOL_SCHEMA + "utils/ads/params";

    /**
     * The handler compares only the host against the router value; event and utils URIs are
     * matched by their full key instead.
     */
    public static final String JS_BRIDGE_PROTOCOL_MODULE_ROUTER = "router";
    public static final String JS_BRIDGE_PROTOCOL_MODULE_EVENT = "event";
    public static final String JS_BRIDGE_PROTOCOL_MODULE_UTILS = "utils";

    /**
     * Query-parameter names that JsData reads.
     */
    public static final String JS_BRIDGE_PROTOCOL_PARAMS = "params";
    public static final String JS_BRIDGE_PROTOCOL_CALLBACK = "callback";
    public static final String JS_BRIDGE_PROTOCOL_FLAG = "flag";
}
