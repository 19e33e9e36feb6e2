/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): gives a value when asked.
 */
package com.facebook.common.internal;

public interface Supplier<T> {
    T get();
}
