/*
 * Jump station for the chat page. Besides the common parameters, it carries the text placed in the
 * input at start, the two animations run when the chat closes, and a flag for entering from a quiz
 * room's answer. A Bundle or Parcel carries all four values. A URI supplies only the text, so a
 * station built from a link has animations of 0 and the flag false unless code sets them.
 */
package com.dorrotro.common.router.chat;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Chat模块聊天页跳转站: the text put in the input at start, the animations used when the chat
 * closes (0 for the default), and whether it was entered from a quiz room's answer.
 */
public class ChatStation extends BaseStation {

    /* 数据标识 */
    public static final String PARAM_STRING_DEFAULT_TEXT = "defaultText";
    /**
     * These hold animation resource ids, so they are only meaningful inside this app build.
     */
    public static final String PARAM_INT_CLOSE_ENTER_ANIM = "closeEnterAnim";
    public static final String PARAM_INT_CLOSE_EXIT_ANIM = "closeExitAnim";
    public static final String PARAM_BOOLEAN_IS_ENTER_ANSWER = "isEnterAnswer";

    /**
     * The field and its accessors are spelled defalutText, while the key constant is
     * PARAM_STRING_DEFAULT_TEXT ("defaultText").
     */
    private String defalutText;
    private int closeEnterAnim;
    private int closeExitAnim;
    private boolean isEnterAnswer;

    public ChatStation setDefalutText(String defalutText) {
        this.defalutText = defalutText;
        return this;
    }

    public String getDefalutText() {
        return defalutText;
    }

    public ChatStation setCloseEnterAnim(int closeEnterAnim) {
        this.closeEnterAnim = closeEnterAnim;
        return this;
    }

    public int getCloseEnterAnim() {
        return closeEnterAnim;
    }

    public ChatStation setCloseExitAnim(int closeExitAnim) {
        this.closeExitAnim = closeExitAnim;
        return this;
    }

    public int getCloseExitAnim() {
        return closeExitAnim;
    }

    /**
     * The boolean accessors are named setIsEnterAnswer and getIsEnterAnswer.
     */
    public ChatStation setIsEnterAnswer(boolean isEnterAnswer) {
        this.isEnterAnswer = isEnterAnswer;
        return this;
    }

    public boolean getIsEnterAnswer() {
        return isEnterAnswer;
    }

    @Override
    @CallSuper
    public void setDataFromBundle(Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Every value falls back to the current field, e.g. a bundle without isEnterAnswer keeps a
        // true set earlier.
        defalutText = bundle.getString(PARAM_STRING_DEFAULT_TEXT, defalutText);
        closeEnterAnim = bundle.getInt(PARAM_INT_CLOSE_ENTER_ANIM, closeEnterAnim);
        closeExitAnim = bundle.getInt(PARAM_INT_CLOSE_EXIT_ANIM, closeExitAnim);
        isEnterAnswer = bundle.getBoolean(PARAM_BOOLEAN_IS_ENTER_ANSWER, isEnterAnswer);
    }

    /**
     * Only the text comes from a URI; animations are resource ids and the answer flag is set in
     * code.
     */
    @Override
    @CallSuper
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        // The other three fields are left as they were, since the parser is not asked for them.
        defalutText = parser.optString(PARAM_STRING_DEFAULT_TEXT, defalutText);
    }

    @Override
    @CallSuper
    protected void saveDataToBundle(Bundle bundle) {
        super.saveDataToBundle(bundle);
        // All four values are written, so a station read from a URI and saved again carries 0
        // animations and false explicitly.
        bundle.putString(PARAM_STRING_DEFAULT_TEXT, defalutText);
        bundle.putInt(PARAM_INT_CLOSE_ENTER_ANIM, closeEnterAnim);
        bundle.putInt(PARAM_INT_CLOSE_EXIT_ANIM, closeExitAnim);
        bundle.putBoolean(PARAM_BOOLEAN_IS_ENTER_ANSWER, isEnterAnswer);
    }

    /* 实现Parcelable */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ChatStation>() {
        @Override
        public ChatStation createFromParcel(Parcel in) {
            // With this creator, an unparcelled station keeps its text, animation and flag getters
            // instead of coming back as BaseStation.
            ChatStation station = new ChatStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public ChatStation[] newArray(int size) {
            return new ChatStation[size];
        }
    };
}
