/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform): no QQ, WeChat or Weibo client
 * or account can be reached, so every sign-in (showUser) answers cancelled to its listener.
 */
package cn.sharesdk.framework;

/**
 * A third-party platform of the share/sign-in SDK.
 */
public abstract class Platform {

    /** The action code of a sign-in (user info) request. */
    public static final int ACTION_USER_INFOR = 8;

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
}
