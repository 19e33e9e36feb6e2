/*
 * Read-only view shared by MessageContent and its Builder: a presence check and a getter for each
 * content kind.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageContentOrBuilder extends MessageLiteOrBuilder {
    boolean hasText();

    Text getText();

    boolean hasPhoto();

    Photo getPhoto();

    boolean hasVoice();

    Voice getVoice();

    boolean hasVideo();

    Video getVideo();
}
