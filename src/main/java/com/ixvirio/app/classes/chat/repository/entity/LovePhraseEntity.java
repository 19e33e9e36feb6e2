package com.ixvirio.app.classes.chat.repository.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The confession phrases: the calls one partner sends, the replies that answer them, and the
 * strings left out before comparing.
 */
public class LovePhraseEntity {
    @SerializedName("love_phrase_call")
    private List<String> lovePhraseCall = new ArrayList<>();
    @SerializedName("love_phrase_reply")
    private List<String> lovePhraseReply = new ArrayList<>();
    @SerializedName("love_phrase_ignore")
    private List<String> lovePhraseIgnore = new ArrayList<>();

    public List<String> getLovePhraseCall() {
        return lovePhraseCall;
    }

    public List<String> getLovePhraseReply() {
        return lovePhraseReply;
    }

    public List<String> getLovePhraseIgnore() {
        return lovePhraseIgnore;
    }
}
