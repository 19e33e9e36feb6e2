/*
 * Holds one reply row of the DYNAMIC_MESSAGE_DBENTITY table as a plain mutable object.
 * DynamicMessageDBEntityDao builds it through the thirteen-argument constructor when reading a
 * cursor and refreshes it through the setters. The DAO reads it back through the getters when
 * binding an insert or update. Nothing here validates or derives values; every rule about nulls
 * and storage lives in the DAO's column mapping.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A news message (a reply on the love track) kept in the user database.
 */
@Entity
public class DynamicMessageDBEntity {
    /**
     * Primary key, boxed so it can be null. A null reply_id leaves the key column unbound on
     * insert, so SQLite assigns the row id and the DAO then writes it back through setReply_id.
     */
    @Id
    private Long reply_id;
    /**
     * Boxed and nullable like the key, so an unset value is stored as SQL NULL rather than 0.
     */
    private Long track_id;
    private String content;
    /**
     * The primitive fields from here on map to NOT NULL columns, so an entity built with the empty
     * constructor stores 0 or false for them rather than NULL.
     */
    private long created_ts;
    private int data_type;
    private int delete_status;
    /**
     * Stored as the integer 1 or 0, and reading treats any nonzero stored value as true.
     */
    private boolean is_mine;
    private String source;
    private boolean reply_to_lover;
    private int reply_to_uid;
    private String sender_name;
    private String sender_icon_url;
    private String receiver_name;

    /**
     * The argument order mirrors the column order 0 to 12 that readEntity passes. Swapping two
     * parameters of the same type, such as sender_name and sender_icon_url, would still compile
     * but would load each value into the other field.
     */
    public DynamicMessageDBEntity(Long reply_id, Long track_id, String content, long created_ts, int data_type, int delete_status, boolean is_mine, String source, boolean reply_to_lover, int reply_to_uid, String sender_name, String sender_icon_url, String receiver_name) {
        this.reply_id = reply_id;
        this.track_id = track_id;
        this.content = content;
        this.created_ts = created_ts;
        this.data_type = data_type;
        this.delete_status = delete_status;
        this.is_mine = is_mine;
        this.source = source;
        this.reply_to_lover = reply_to_lover;
        this.reply_to_uid = reply_to_uid;
        this.sender_name = sender_name;
        this.sender_icon_url = sender_icon_url;
        this.receiver_name = receiver_name;
    }

    /**
     * Leaves reply_id and track_id null and every primitive at 0 or false, which is the state a
     * fresh record has before its insert assigns a key.
     */
    public DynamicMessageDBEntity() {
    }

    public Long getReply_id() {
        return this.reply_id;
    }

    public void setReply_id(Long reply_id) {
        this.reply_id = reply_id;
    }

    public Long getTrack_id() {
        return this.track_id;
    }

    public void setTrack_id(Long track_id) {
        this.track_id = track_id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_ts() {
        return this.created_ts;
    }

    public void setCreated_ts(long created_ts) {
        this.created_ts = created_ts;
    }

    public int getData_type() {
        return this.data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public int getDelete_status() {
        return this.delete_status;
    }

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }

    /**
     * The DAO calls these exact getter names, so renaming one means changing both bindValues
     * methods.
     */
    public boolean getIs_mine() {
        return this.is_mine;
    }

    public void setIs_mine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean getReply_to_lover() {
        return this.reply_to_lover;
    }

    public void setReply_to_lover(boolean reply_to_lover) {
        this.reply_to_lover = reply_to_lover;
    }

    public int getReply_to_uid() {
        return this.reply_to_uid;
    }

    public void setReply_to_uid(int reply_to_uid) {
        this.reply_to_uid = reply_to_uid;
    }

    public String getSender_name() {
        return this.sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_icon_url() {
        return this.sender_icon_url;
    }

    public void setSender_icon_url(String sender_icon_url) {
        this.sender_icon_url = sender_icon_url;
    }

    public String getReceiver_name() {
        return this.receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    @Override
    public String toString() {
        // Strings print inside quotes even when null, so a missing content shows as
        // content='null', while a null reply_id prints bare as reply_id=null.
        return "DynamicMessageDBEntity{" +
                "reply_id=" + reply_id +
                ", track_id=" + track_id +
                ", content='" + content + '\'' +
                ", created_ts=" + created_ts +
                ", data_type=" + data_type +
                ", delete_status=" + delete_status +
                ", is_mine=" + is_mine +
                ", source='" + source + '\'' +
                ", reply_to_lover=" + reply_to_lover +
                ", reply_to_uid=" + reply_to_uid +
                ", sender_name='" + sender_name + '\'' +
                ", sender_icon_url='" + sender_icon_url + '\'' +
                ", receiver_name='" + receiver_name + '\'' +
                '}';
    }
}
