/*
 * Fills a status row for a position message. Both methods set the avatar, the status and the icon
 * named "ic_status_" plus the content type. render then shows a fixed sent text, while renderLover
 * asks the message for its distance to this device and shows it in kilometres, or an unknown text.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.messagelist.message.model.LocationStatusMessage;
import com.ixvirio.app.classes.chat.messagelist.view.StatusMessageView;
import com.ixvirio.app.utils.extras.ResourceUtil;

import java.util.Locale;

public class LocationStatusMessageFactory {

    /**
     * The user's own position message.
     */
    public static void render(LocationStatusMessage message, StatusMessageView view) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.setImageResource(ResourceUtil.getDrawableId(view.getContext(), "ic_status_" + message.getContentType()));
        view.setContentText(view.getContext().getString(R.string.chat_location_sent));
    }

    /**
     * The lover's position: how far away they are from here, in km with one decimal.
     */
    public static void renderLover(LocationStatusMessage message, StatusMessageView view) {
        view.setAvatar();
        view.setStatus(message.getStatus());
        view.setImageResource(ResourceUtil.getDrawableId(view.getContext(), "ic_status_" + message.getContentType()));
        // distanceToMe returns -1 when either position is unknown, so the negative branch covers
        // both cases.
        float meters = message.distanceToMe();
        if (meters < 0) {
            view.setContentText(view.getContext().getString(R.string.chat_location_unknown));
        } else {
            // Example: 2345.6 meters / 1000 = 2.3456, which "%.1f" turns into "2.3". The default
            // locale decides the decimal separator.
            view.setContentText(view.getContext().getString(R.string.chat_location_distance,
                    String.format(Locale.getDefault(), "%.1f", meters / 1000f)));
        }
    }
}
