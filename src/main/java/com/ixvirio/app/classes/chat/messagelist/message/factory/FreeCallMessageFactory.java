/*
 * Fills a status row for a free call: render and renderLover both go through show, which sets the
 * avatar and status and passes 0 as the icon resource. It then writes the call length when the
 * duration is positive, or else a side-specific text: cancelled for render and missed for
 * renderLover.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.FreeCallStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.view.StatusMessageView;

import java.util.Locale;

public class FreeCallMessageFactory {

    public static void render(FreeCallStatusMessage message, StatusMessageView view) {
        show(message, view, R.string.chat_free_call_cancelled);
    }

    public static void renderLover(FreeCallStatusMessage message, StatusMessageView view) {
        show(message, view, R.string.chat_free_call_missed);
    }

    /**
     * An answered call shows its length as m:ss; one never answered the given text.
     */
    private static void show(FreeCallStatusMessage message, StatusMessageView view, int notAnsweredText) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.setImageResource(0);
        // A duration of 0 or below counts as not answered.
        if (message.getDuration() > 0) {
            // Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, padded to "2:05". Minutes
            // are not capped, so 3700 seconds shows "61:40".
            String length = String.format(Locale.getDefault(), "%d:%02d", message.getDuration() / 60, message.getDuration() % 60);
            view.setContentText(view.getContext().getString(R.string.chat_free_call_duration, length));
        } else {
            view.setContentText(view.getContext().getString(notAnsweredText));
        }
    }
}
