package com.ixvirio.app.domain.exception;

/**
 * Wraps the exception of a failed use case so that the presentation layer can tell what went
 * wrong.
 */
public interface ErrorBundle {

    Exception getException();
}
