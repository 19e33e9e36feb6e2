/*
 * Lists the header kinds UNDEFINDED, PULL, REPLY and PUSH with their wire numbers 0 to 3.
 * forNumber, and internalValueMap for the protobuf lite runtime, map a number back to its
 * constant.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code HeaderType}
 */
public enum HeaderType
        implements Internal.EnumLite {
    /**
     * <code>UNDEFINDED = 0;</code>
     */
    UNDEFINDED(0),
    /**
     * <code>PULL = 1;</code>
     */
    PULL(1),
    /**
     * <code>REPLY = 2;</code>
     */
    REPLY(2),
    /**
     * <code>PUSH = 3;</code>
     */
    PUSH(3),
    /**
     * Holds -1, has no matching _VALUE constant, and is never returned by forNumber.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNDEFINDED = 0;</code>
     */
    public static final int UNDEFINDED_VALUE = 0;
    /**
     * <code>PULL = 1;</code>
     */
    public static final int PULL_VALUE = 1;
    /**
     * <code>REPLY = 2;</code>
     */
    public static final int REPLY_VALUE = 2;
    /**
     * <code>PUSH = 3;</code>
     */
    public static final int PUSH_VALUE = 3;


    public final int getNumber() {
        // Returns the number given to the constructor, so UNRECOGNIZED yields -1.
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static HeaderType valueOf(int value) {
        return forNumber(value);
    }

    public static HeaderType forNumber(int value) {
        // Any number outside 0 to 3, such as 4 or -1, returns null, so callers must check the
        // result.
        switch (value) {
            case 0:
                return UNDEFINDED;
            case 1:
                return PULL;
            case 2:
                return REPLY;
            case 3:
                return PUSH;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<HeaderType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lets the runtime look up constants by number. It returns whatever forNumber returns, null
     * included.
     */
    private static final Internal.EnumLiteMap<
            HeaderType> internalValueMap =
            new Internal.EnumLiteMap<HeaderType>() {
                public HeaderType findValueByNumber(int number) {
                    return HeaderType.forNumber(number);
                }
            };

    private final int value;

    private HeaderType(int value) {
        this.value = value;
    }
}
