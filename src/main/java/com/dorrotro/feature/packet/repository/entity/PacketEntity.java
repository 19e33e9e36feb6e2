/*
 * Gson model of a packet answer, with each field bound to its JSON key by SerializedName and
 * exposed through a getter only. Fields absent from the JSON keep their defaults: null for the
 * strings and 0 for the id.
 */
package com.dorrotro.feature.packet.repository.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A love-bank red packet: what the closed packet shows (title, supplement, explain, note) and,
 * once opened, the result title and the amount.
 */
public class PacketEntity {

    @SerializedName("packet_id")
    private long packetId;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("supplement")
    private String supplement;

    @SerializedName("explain")
    private String explain;

    @SerializedName("note")
    private String note;

    @SerializedName("result_title")
    private String resultTitle;

    /**
     * Kept as a String, so it is shown exactly as the server formatted it, with no numeric
     * parsing.
     */
    @SerializedName("amount")
    private String amount;

    public long getPacketId() {
        return packetId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSupplement() {
        return supplement;
    }

    public String getExplain() {
        return explain;
    }

    public String getNote() {
        return note;
    }

    public String getResultTitle() {
        return resultTitle;
    }

    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        // Leaves out supplement, explain and note to keep log lines short.
        return "PacketEntity{packetId=" + packetId + ", type='" + type + "', title='" + title
                + "', resultTitle='" + resultTitle + "', amount='" + amount + "'}";
    }
}
