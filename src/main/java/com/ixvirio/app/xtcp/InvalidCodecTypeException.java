package com.ixvirio.app.xtcp;

/**
 * A frame whose header or body codec is unset or unknown (neither 106 json nor 112 protobuf).
 */
public class InvalidCodecTypeException extends Exception {

    public InvalidCodecTypeException(String message) {
        super(message);
    }
}
