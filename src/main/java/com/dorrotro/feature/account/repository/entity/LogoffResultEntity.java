/*
 * Holds the reason list that Gson parses from the logoff check and carries it across a Bundle. In
 * Parcel form it is the typed list of ReasonEntity, each entry written as its type and then its
 * content. The protected constructors that the CREATORs call read the entries back in that same
 * order.
 */
package com.dorrotro.feature.account.repository.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of the logoff check: the reasons the user picks from. Travels to the reason page in a
 * Bundle, hence Parcelable.
 */
public class LogoffResultEntity implements Parcelable {

    /**
     * Stays null when the answer has no reason_list; getReasonList covers that case.
     */
    @SerializedName("reason_list")
    private List<ReasonEntity> reasonList;

    public LogoffResultEntity() {
    }

    protected LogoffResultEntity(Parcel in) {
        reasonList = in.createTypedArrayList(ReasonEntity.CREATOR);
    }

    public List<ReasonEntity> getReasonList() {
        // Never returns null: a missing list yields a new empty ArrayList that is not stored, so
        // adding to it does not change this entity.
        return reasonList == null ? new ArrayList<>() : reasonList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker that createTypedArrayList reads back as null,
        // which getReasonList then turns into an empty list.
        dest.writeTypedList(reasonList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogoffResultEntity> CREATOR = new Creator<LogoffResultEntity>() {
        @Override
        public LogoffResultEntity createFromParcel(Parcel in) {
            return new LogoffResultEntity(in);
        }

        @Override
        public LogoffResultEntity[] newArray(int size) {
            return new LogoffResultEntity[size];
        }
    };

    /**
     * One reason for deleting the account: its type code and the text shown (and sent back).
     */
    public static class ReasonEntity implements Parcelable {

        @SerializedName("type")
        private int type;

        @SerializedName("content")
        private String content;

        public ReasonEntity() {
        }

        protected ReasonEntity(Parcel in) {
            // Reads must follow the order of writeToParcel, the int type first and then the
            // content string; if either side changes order, the fields are read wrongly.
            type = in.readInt();
            content = in.readString();
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReasonEntity> CREATOR = new Creator<ReasonEntity>() {
            @Override
            public ReasonEntity createFromParcel(Parcel in) {
                return new ReasonEntity(in);
            }

            @Override
            public ReasonEntity[] newArray(int size) {
                return new ReasonEntity[size];
            }
        };
    }
}
