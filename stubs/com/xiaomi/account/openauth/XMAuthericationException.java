/*
 * Stand-in for Xiaomi OAuth's authentication error (com.xiaomi.account.openauth.XMAuthericationException).
 */
package com.xiaomi.account.openauth;

/**
 * The authorization failed.
 */
public class XMAuthericationException extends Exception {

    public XMAuthericationException(Throwable cause) {
        super(cause);
    }
}
