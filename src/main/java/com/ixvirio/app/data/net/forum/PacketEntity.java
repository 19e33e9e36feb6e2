package com.ixvirio.app.data.net.forum;

import com.google.gson.annotations.SerializedName;

/**
 * A random red packet the user opened: its title and the amount it held.
 */
public class PacketEntity {
    @SerializedName("packet_id")
    private long packetId;
    private String title;
    private String amount;

    public long getPacketId() {
        return packetId;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
