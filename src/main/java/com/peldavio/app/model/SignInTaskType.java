/*
 * Two task types carrying public int codes 1 and 2, so no constant uses 0.
 */
package com.peldavio.app.model;

public enum SignInTaskType {

    PHOTO(1),
    COUNT_DOWN(2),
    ;

    public int value;

    SignInTaskType(int value) {
        this.value = value;
    }
}
