/*
 * Carries one frame's header and body bytes, each tagged with a codec number, across binder calls.
 * A pack is made through the constructor or XTcpPackBuilder, written field by field by
 * writeToParcel, and rebuilt by CREATOR through the Parcel constructor. That constructor must read
 * the same four fields in the same order.
 */
package com.ixvirio.app.xtcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One frame of the long connection as it crosses the XPushService binders: the codec and bytes of
 * the header and of the body. Codec 0 is unset, 106 json, 112 protobuf.
 */
public class XTcpPack implements Parcelable {
    /**
     * Codec numbers are not checked here; any int is stored and passed through.
     */
    private int headCodecType;
    /**
     * Arrays are kept by reference: the constructor, builder and getters do not copy them, so
     * changing a passed or returned array changes the pack.
     */
    private byte[] head;
    private int bodyCodecType;
    private byte[] body;

    public XTcpPack(int headCodecType, byte[] head, int bodyCodecType, byte[] body) {
        this.headCodecType = headCodecType;
        this.head = head;
        this.bodyCodecType = bodyCodecType;
        this.body = body;
    }

    /**
     * Reads the four fields in the order writeToParcel wrote them; createByteArray gives null for
     * an array that was written as null.
     */
    protected XTcpPack(Parcel in) {
        headCodecType = in.readInt();
        head = in.createByteArray();
        bodyCodecType = in.readInt();
        body = in.createByteArray();
    }

    public static XTcpPackBuilder newBuilder() {
        return new XTcpPackBuilder();
    }

    public int getHeadCodecType() {
        return headCodecType;
    }

    public byte[] getHead() {
        return head;
    }

    public int getBodyCodecType() {
        return bodyCodecType;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(headCodecType);
        // A null head is written in a form that the reader turns back into null.
        dest.writeByteArray(head);
        dest.writeInt(bodyCodecType);
        dest.writeByteArray(body);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public static final Creator<XTcpPack> CREATOR = new Creator<XTcpPack>() {
        @Override
        public XTcpPack createFromParcel(Parcel in) {
            return new XTcpPack(in);
        }

        @Override
        public XTcpPack[] newArray(int size) {
            return new XTcpPack[size];
        }
    };

    @Override
    public String toString() {
        // Prints array lengths only, never the bytes; a 12-byte head shows as "head=12 bytes".
        return "XTcpPack{" +
                "headCodecType=" + headCodecType +
                ", head=" + (head == null ? "null" : head.length + " bytes") +
                ", bodyCodecType=" + bodyCodecType +
                ", body=" + (body == null ? "null" : body.length + " bytes") +
                '}';
    }

    /**
     * Unset fields stay 0 and null, and build does no checking, so a pack with codec 0 or no body
     * can be built.
     */
    public static class XTcpPackBuilder {
        private int headCodecType;
        private byte[] head;
        private int bodyCodecType;
        private byte[] body;

        public XTcpPackBuilder setHeadCodecType(int headCodecType) {
            this.headCodecType = headCodecType;
            return this;
        }

        public XTcpPackBuilder setHead(byte[] head) {
            this.head = head;
            return this;
        }

        public XTcpPackBuilder setBodyCodecType(int bodyCodecType) {
            this.bodyCodecType = bodyCodecType;
            return this;
        }

        public XTcpPackBuilder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public XTcpPack build() {
            return new XTcpPack(headCodecType, head, bodyCodecType, body);
        }
    }
}
