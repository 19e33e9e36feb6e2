/*
 * Four status constants whose public int codes run 0 to 3 in declaration order.
 */
package com.peldavio.app.model;

public enum SignInStatusType {

    WAIT_OPEN(0),
    OPENED(1),
    DISQUALIFICATION(2),
    INTERRUPT(3);

    public int value;

    SignInStatusType(int value) {
        this.value = value;
    }
}
