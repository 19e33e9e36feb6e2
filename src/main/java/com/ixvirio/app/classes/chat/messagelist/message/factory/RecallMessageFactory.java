/*
 * Sets the text of a recalled-message row. If the current user (type 1) recalled it, a fixed
 * string is used; otherwise a formatted string names the partner from the account's couple info.
 */
package com.ixvirio.app.classes.chat.messagelist.message.factory;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.messagelist.message.basic.Message;
import com.ixvirio.app.classes.chat.messagelist.view.RecallMessageView;

public class RecallMessageFactory {
    public static void render(Message message, RecallMessageView view) {
        if (message.getUserType() == 1) {
            view.setContentText(Ixvirio.getInstance().getResources().getString(R.string.chat_user_recall));
        } else {
            String loverName = AccountManager.getAccount().getCoupleInfo().getLoverNickname();
            // An empty nickname falls back to the generic chat_lover string. A nickname that is
            // present is wrapped in double quotes, so Bee becomes "Bee", before it is formatted
            // into chat_lover_recall.
            if (StringUtils.isEmpty(loverName)) {
                loverName = Ixvirio.getInstance().getResources().getString(R.string.chat_lover);
            } else {
                loverName = "\"" + loverName + "\"";
            }

            view.setContentText(Ixvirio.getInstance().getResources().getString(R.string.chat_lover_recall, loverName));
        }
    }
}
