package com.ixvirio.app.domain.internal.di;

import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Scope of objects that live as long as one fragment component.
 */
@Scope
@Retention(RUNTIME)
public @interface PerFragment {
}
