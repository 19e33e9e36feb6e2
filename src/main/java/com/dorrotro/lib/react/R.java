package com.dorrotro.lib.react;

public final class R {

    private R() {
    }
}
