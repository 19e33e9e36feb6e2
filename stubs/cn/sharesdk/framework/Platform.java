/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform): no QQ, WeChat or Weibo client
 * or account can be reached, so every sign-in (showUser) and every share answers cancelled to its
 * listener.
 */
package cn.sharesdk.framework;

/**
 * A third-party platform of the share/sign-in SDK.
 */
public abstract class Platform {

    /** The action code of a sign-in (user info) request. */
    public static final int ACTION_USER_INFOR = 8;
    /** The action code of a share. */
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in and fetches the user's profile; here the user is taken to have cancelled.
     */
    public void showUser(String account) {
        if (listener != null) {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    /** The stored authorization; empty as nobody signs in. */
    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the stored authorization. */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Shares the content; here the user is taken to have cancelled.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    /**
     * What is shared: title, text, picture (URL or local path), link and kind.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
