package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

import java.util.List;

/**
 * Hands the image urls to the preview screen (posted sticky before it opens).
 */
@Event
public interface ImagePreviewEvent extends IEvent {

    void onRecvImages(List<String> images);
}
