/*
 * Models one page of the couple home feed: a list of TrackList entries, an OptInfo anchor and a
 * retry track id, plus the shapes a track's untyped data can take. Each TrackList carries its
 * replies as ReplyList records and its type-specific payload in data. The shape of data is chosen
 * by data_type and matched by one of the Dynamic* classes below. Only TrackList is Parcelable; it
 * writes itself as a single Gson JSON string and reads back the same way, so the reply list and
 * data ride along without their own parcel code.
 */
package com.ixvirio.app.presentation.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A page of the couple home feed (the trends list) with the anchor ids of the next request.
 */
public class HomeDynamicModel {
    /**
     * Null when the server sent none; callers get the stored list itself, so changes made through
     * the getter change this page.
     */
    private List<TrackList> track_list;
    /**
     * Null when the server omits it; see OptInfo for the anchor it carries.
     */
    private OptInfo opt_info;
    /**
     * A primitive long, so an absent value reads 0.
     */
    private long retry_track_id;

    public List<TrackList> getTrack_list() {
        return track_list;
    }

    public void setTrack_list(List<TrackList> track_list) {
        this.track_list = track_list;
    }

    public OptInfo getOpt_info() {
        return opt_info;
    }

    public void setOpt_info(OptInfo opt_info) {
        this.opt_info = opt_info;
    }

    public long getRetry_track_id() {
        return retry_track_id;
    }

    public void setRetry_track_id(long retry_track_id) {
        this.retry_track_id = retry_track_id;
    }

    /**
     * One track of the couple home feed; data holds the type-specific part (see data_type).
     */
    public static class TrackList implements Parcelable {
        private long id;
        private int track_type;
        /**
         * 0 album, 1 diary, 2 anniversary, 3 notice, 4/11/12/13 feedback, 6 college, 7 orchard, 8 love points, 9 level, 10 love guide.
         */
        private int data_type;
        /**
         * Epoch seconds.
         */
        private long created_ts;
        private String icon_url;
        private String title;
        /**
         * Kept as the raw string; nothing in this class parses it.
         */
        private String jump_protocol;
        private boolean is_mine;
        /**
         * Only a stored flag; this class does not block replies when it is false.
         */
        private boolean allow_reply;
        /**
         * A separate flag from delete_status; the two are set independently and nothing here keeps
         * them consistent.
         */
        private boolean content_deleted;
        /**
         * 0 shown, 1 deleted, 2 deleted by the lover (the record stays).
         */
        private int delete_status;
        /**
         * Declared Object, so Gson writes whatever object is stored but reads a JSON object back
         * as its own map type. After a parcel round trip, a DynamicDiary placed here arrives as a
         * map, and a lesson_id of 42 in a college track reads as the double 42.0. Readers must
         * convert it by data_type (for example 6 to DynamicCoupleCollege) before use.
         */
        private Object data;
        /**
         * ReplyList is not Parcelable itself and crosses a parcel only inside this track's JSON
         * string.
         */
        private List<ReplyList> reply_list;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getTrack_type() {
            return track_type;
        }

        public void setTrack_type(int track_type) {
            this.track_type = track_type;
        }

        public int getData_type() {
            return data_type;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public long getCreated_ts() {
            return created_ts;
        }

        public void setCreated_ts(long created_ts) {
            this.created_ts = created_ts;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJump_protocol() {
            return jump_protocol;
        }

        public void setJump_protocol(String jump_protocol) {
            this.jump_protocol = jump_protocol;
        }

        public boolean isIs_mine() {
            return is_mine;
        }

        public void setIs_mine(boolean is_mine) {
            this.is_mine = is_mine;
        }

        public boolean isAllow_reply() {
            return allow_reply;
        }

        public void setAllow_reply(boolean allow_reply) {
            this.allow_reply = allow_reply;
        }

        public boolean isContent_deleted() {
            return content_deleted;
        }

        public void setContent_deleted(boolean content_deleted) {
            this.content_deleted = content_deleted;
        }

        public int getDelete_status() {
            return delete_status;
        }

        public void setDelete_status(int delete_status) {
            this.delete_status = delete_status;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public List<ReplyList> getReply_list() {
            return reply_list;
        }

        public void setReply_list(List<ReplyList> reply_list) {
            // Stores the given list as is, so later changes to that list show up here.
            this.reply_list = reply_list;
        }

        /**
         * Parcelled as its JSON, so the untyped data travels whole.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses a new Gson per call and ignores flags. Gson's default rules skip the static
            // CREATOR, so only instance fields, including data and reply_list, end up in the
            // string.
            dest.writeString(new Gson().toJson(this));
        }

        @Override
        public int describeContents() {
            // 0 because nothing here writes file descriptors into the parcel.
            return 0;
        }

        /**
         * The Parcelable contract requires a public static field named CREATOR; the platform finds
         * it by that name.
         */
        public static final Creator<TrackList> CREATOR = new Creator<TrackList>() {
            @Override
            public TrackList createFromParcel(Parcel in) {
                // Reads exactly the one string written by writeToParcel; adding another write
                // there without a matching read here would shift the parcel for whatever follows.
                return new Gson().fromJson(in.readString(), TrackList.class);
            }

            @Override
            public TrackList[] newArray(int size) {
                // Returns an array of nulls for the platform to fill.
                return new TrackList[size];
            }
        };
    }

    /**
     * One reply on a track.
     */
    public static class ReplyList {
        /**
         * Ids and created_ts are longs, so they survive exactly in the track's JSON.
         */
        private long id;
        /**
         * Holds the owning track's id as the server sent it; nothing here checks it against
         * TrackList.id.
         */
        private long track_id;
        private String content;
        private long created_ts;
        private int delete_status;
        private boolean is_mine;
        private boolean reply_to_lover;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getTrack_id() {
            return track_id;
        }

        public void setTrack_id(long track_id) {
            this.track_id = track_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreated_ts() {
            return created_ts;
        }

        public void setCreated_ts(long created_ts) {
            this.created_ts = created_ts;
        }

        public int getDelete_status() {
            return delete_status;
        }

        public void setDelete_status(int delete_status) {
            this.delete_status = delete_status;
        }

        public boolean isIs_mine() {
            return is_mine;
        }

        public void setIs_mine(boolean is_mine) {
            this.is_mine = is_mine;
        }

        public boolean isReply_to_lover() {
            return reply_to_lover;
        }

        public void setReply_to_lover(boolean reply_to_lover) {
            this.reply_to_lover = reply_to_lover;
        }
    }

    /**
     * The newest id the server handed out, kept as the anchor of the next request.
     */
    public static class OptInfo {
        /**
         * A primitive long that reads 0 when the server omits it, which a caller cannot tell from
         * an anchor of 0.
         */
        private long opt_id;

        public long getOpt_id() {
            return opt_id;
        }

        public void setOpt_id(long opt_id) {
            this.opt_id = opt_id;
        }
    }

    /**
     * data of an album track.
     */
    public static class DynamicPhotoAlbum {
        /**
         * Every Dynamic* class except DynamicNotice has an action string; none of them interprets
         * it.
         */
        private String action;
        /**
         * DynamicNotice reuses the same PhotoImage type, so changing it changes both payloads.
         */
        private List<PhotoImage> image_list;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public List<PhotoImage> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<PhotoImage> image_list) {
            this.image_list = image_list;
        }

        /**
         * One image of a track.
         */
        public static class PhotoImage {
            private String url;
            /**
             * Width and height default to 0 when absent, so an unknown size reads as 0 by 0.
             */
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

    /**
     * data of a diary track.
     */
    public static class DynamicDiary {
        private String action;
        private String content;
        /**
         * Date, time and weekday arrive preformatted as separate strings; nothing here parses them
         * or checks that they agree.
         */
        private String exact_date;
        private String exact_time;
        private String week_day;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExact_date() {
            return exact_date;
        }

        public void setExact_date(String exact_date) {
            this.exact_date = exact_date;
        }

        public String getExact_time() {
            return exact_time;
        }

        public void setExact_time(String exact_time) {
            this.exact_time = exact_time;
        }

        public String getWeek_day() {
            return week_day;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }
    }

    /**
     * data of an anniversary track; remain_day < 0 counts the days since, > 0 the days to go.
     */
    public static class DynamicAnniversary {
        private String action;
        private String content;
        private String background_url;
        /**
         * Kept as a string and not used to compute remain_day; both are taken as the server gives
         * them, for example remain_day -3 with any origin_date.
         */
        private String origin_date;
        /**
         * 0 is covered by neither sign rule above.
         */
        private int remain_day;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getBackground_url() {
            return background_url;
        }

        public void setBackground_url(String background_url) {
            this.background_url = background_url;
        }

        public String getOrigin_date() {
            return origin_date;
        }

        public void setOrigin_date(String origin_date) {
            this.origin_date = origin_date;
        }

        public int getRemain_day() {
            return remain_day;
        }

        public void setRemain_day(int remain_day) {
            this.remain_day = remain_day;
        }
    }

    /**
     * data of a notice track.
     */
    public static class DynamicNotice {
        /**
         * Unlike the other payloads there is no action field; a notice holds text plus a list of
         * images.
         */
        private String content;
        /**
         * Typed as a list of album images, so Gson fills PhotoImage entries when data is converted
         * to this class.
         */
        private List<DynamicPhotoAlbum.PhotoImage> image_list;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<DynamicPhotoAlbum.PhotoImage> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<DynamicPhotoAlbum.PhotoImage> image_list) {
            this.image_list = image_list;
        }
    }

    /**
     * data of a feedback track.
     */
    public static class DynamicFeedback {
        private String action;
        /**
         * Used for data_type 4, 11, 12 and 13 alike, per the list on data_type; the payload itself
         * does not say which, so the track's data_type is needed to tell them apart.
         */
        private String content;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * data of a couple college track; type 1 single learn, 2 study together.
     */
    public static class DynamicCoupleCollege {
        private String action;
        /**
         * A long, so large lesson ids survive exactly when typed; read from data's map form they
         * arrive as doubles.
         */
        private long lesson_id;
        private String lesson_title;
        /**
         * Codes other than 1 and 2 pass through unchecked.
         */
        private int type;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public long getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(long lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_title() {
            return lesson_title;
        }

        public void setLesson_title(String lesson_title) {
            this.lesson_title = lesson_title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * data of a love orchard track.
     */
    public static class DynamicLovingOrchard {
        private String action;
        /**
         * A single image URL, unlike the album's list.
         */
        private String image_url;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    /**
     * data of a love points track.
     */
    public static class DynamicCoupleLovePointsd {
        private String action;
        private int user_score;
        private int lover_score;
        /**
         * Stored as sent; nothing here derives it from user_score and lover_score.
         */
        private int lack_score;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getUser_score() {
            return user_score;
        }

        public void setUser_score(int user_score) {
            this.user_score = user_score;
        }

        public int getLover_score() {
            return lover_score;
        }

        public void setLover_score(int lover_score) {
            this.lover_score = lover_score;
        }

        public int getLack_score() {
            return lack_score;
        }

        public void setLack_score(int lack_score) {
            this.lack_score = lack_score;
        }
    }

    /**
     * data of a couple level track.
     */
    public static class DynamicCoupleLevel {
        private String action;
        /**
         * Level number and title arrive together; nothing checks that they match.
         */
        private int level;
        private String title;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * data of a love guide track.
     */
    public static class DynamicLoveGuide {
        private String action;
        /**
         * Same two-string shape as DynamicFeedback; only the track's data_type (10 here, per the
         * list on data_type) tells the two apart.
         */
        private String content;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
