/*
 * Stand-in for the ByteDance mini-app host SDK (com.tt): marks a method run in the mini-app process.
 */
package com.tt.miniapphost.process.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MiniAppProcess {
}
