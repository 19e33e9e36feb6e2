package com.ixvirio.app.classes.chat;

import com.ixvirio.app.classes.chat.messagelist.message.model.VoiceMessage;

/**
 * What the chat's input pieces (input, voice panel, pickers) ask of the chat screen.
 */
public interface ChatMessageHandler {

    void sendText(String text);

    /**
     * length in seconds.
     */
    void sendVoice(String path, int length);

    void sendImage(String filePath, boolean isOriginal);

    void sendDisposableImage(String imagePath, boolean isOriginal);

    void sendFaceEmotion(String url, int width, int height);

    /**
     * length in seconds.
     */
    void sendShortVideo(String pngPath, String videoPath, int length);

    /**
     * Scrolls the list to the newest message.
     */
    void selectLastItem();

    void hideInputView();

    void stopVoicePlay();

    /**
     * A voice message played to its end.
     */
    void onVoicePlayComplete(VoiceMessage message);
}
