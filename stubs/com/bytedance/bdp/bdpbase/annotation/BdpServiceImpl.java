/*
 * Stand-in for the ByteDance mini-app platform (BDP) SDK: marks a host's implementation of a
 * platform service (the higher priority wins).
 */
package com.bytedance.bdp.bdpbase.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BdpServiceImpl {
    int priority() default 0;
}
