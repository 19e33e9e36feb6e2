/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): suppliers of fixed values.
 */
package com.facebook.common.internal;

public final class Suppliers {

    public static final Supplier<Boolean> BOOLEAN_TRUE = () -> Boolean.TRUE;

    private Suppliers() {
    }
}
