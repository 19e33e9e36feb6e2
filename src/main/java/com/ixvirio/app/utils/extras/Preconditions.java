package com.ixvirio.app.utils.extras;

/**
 * Argument checks that fail fast.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the text, or throws IllegalArgumentException when it is null or empty.
     */
    public static String checkStringNotEmpty(String text) {
        if (text == null || text.length() == 0) {
            throw new IllegalArgumentException("empty string");
        }
        return text;
    }
}
