package com.ixvirio.app.data.net.forum;

/**
 * How many random red packets of a type the user may still open today.
 */
public class PacketCountEntity {
    private int count;

    public int getCount() {
        return count;
    }
}
