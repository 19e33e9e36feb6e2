/*
 * Stand-in for Flutter's FlutterShellArgs (io.flutter.embedding.engine): the arguments a host
 * would hand the engine, kept as given.
 */
package io.flutter.embedding.engine;

import java.util.Arrays;

/**
 * Engine start arguments.
 */
public class FlutterShellArgs {

    private final String[] args;

    public FlutterShellArgs(String[] args) {
        this.args = Arrays.copyOf(args, args.length);
    }

    public String[] toArray() {
        return Arrays.copyOf(args, args.length);
    }
}
