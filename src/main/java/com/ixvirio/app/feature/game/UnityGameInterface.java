/*
 * Native calls the game side depends on: connection and account data, lifecycle control,
 * clipboard, sharing, event tracking and payment. AppGameActivity implements it, and its send()
 * method supplies request transport alongside these.
 */
package com.ixvirio.app.feature.game;

public interface UnityGameInterface {
    String getServer();

    String getSig(String data);

    String getToken();

    int getCurrentFriend();

    int getChatUid();

    int getAdjustTs();

    String getChannel();

    String getVersion();

    String getSecret();

    int getPattern();

    long getPing();

    void doPing();

    void exit();

    void pause();

    void resume();

    void copy(String text);

    void share(String arguments);

    public void track(String event, String args);

    public void trackPeopleStringVar(String key, String value);

    public void trackPeopleNumberVar(String key, String value);

    public void trackPeopleBooleanVar(String key, String value);

    void openPay(String json);
}
