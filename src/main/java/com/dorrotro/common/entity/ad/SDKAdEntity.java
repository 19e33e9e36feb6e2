/*
 * Parcelable holder for ad settings: a long, two ints and a list of ListBean entries, each holding
 * two strings and an int. Values go in through setters, writeToParcel flattens them, and CREATOR
 * rebuilds an instance through the protected Parcel constructor. Every read sequence must mirror
 * its write sequence field for field: long, int, int, list for the outer object, and string, int,
 * string for each entry.
 */
package com.dorrotro.common.entity.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SDKAdEntity implements Parcelable {

    private long next_update_ts;
    private int home_screen_interval;
    private int sdk_tacits_indate;
    /**
     * Null unless set; the Parcel constructor always replaces it with a new ArrayList, so a
     * rebuilt instance never has a null list.
     */
    private List<ListBean> list;

    public long getNext_update_ts() {
        return next_update_ts;
    }

    public void setNext_update_ts(long next_update_ts) {
        this.next_update_ts = next_update_ts;
    }

    public int getHome_screen_interval() {
        return home_screen_interval;
    }

    public void setHome_screen_interval(int home_screen_interval) {
        this.home_screen_interval = home_screen_interval;
    }

    public int getSdk_tacits_indate() {
        return sdk_tacits_indate;
    }

    public void setSdk_tacits_indate(int sdk_tacits_indate) {
        this.sdk_tacits_indate = sdk_tacits_indate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, which lets it declare its own static CREATOR.
     */
    public static class ListBean implements Parcelable {
        private String unitid;
        private int platform;
        private String appid;

        public String getUnitid() {
            return unitid;
        }

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "unitid='" + unitid + '\'' +
                    ", platform=" + platform +
                    ", appid='" + appid + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order string, int, string must match the Parcel constructor; moving one write
            // shifts every later read.
            dest.writeString(this.unitid);
            dest.writeInt(this.platform);
            dest.writeString(this.appid);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.unitid = in.readString();
            this.platform = in.readInt();
            this.appid = in.readString();
        }

        /**
         * The Parcel machinery finds ListBean's CREATOR by name when reading list elements, so
         * this field must stay public static final.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public String toString() {
        // A null list prints as null; otherwise each entry appears through ListBean.toString.
        return "SDKAdEntity{" +
                "next_update_ts=" + next_update_ts +
                ", home_screen_interval=" + home_screen_interval +
                ", sdk_tacits_indate=" + sdk_tacits_indate +
                ", list=" + list +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.next_update_ts);
        dest.writeInt(this.home_screen_interval);
        dest.writeInt(this.sdk_tacits_indate);
        // writeList records each element's class along with its data, so the read side can pick
        // ListBean's CREATOR.
        dest.writeList(this.list);
    }

    public SDKAdEntity() {
    }

    protected SDKAdEntity(Parcel in) {
        this.next_update_ts = in.readLong();
        this.home_screen_interval = in.readInt();
        this.sdk_tacits_indate = in.readInt();
        // readList appends into the list it is given, hence the fresh ArrayList; the ListBean
        // class loader lets it resolve that CREATOR.
        this.list = new ArrayList<>();
        in.readList(this.list, ListBean.class.getClassLoader());
    }

    public static final Creator<SDKAdEntity> CREATOR = new Creator<SDKAdEntity>() {
        @Override
        public SDKAdEntity createFromParcel(Parcel source) {
            return new SDKAdEntity(source);
        }

        @Override
        public SDKAdEntity[] newArray(int size) {
            return new SDKAdEntity[size];
        }
    };
}
