package com.ixvirio.app.presentation.home.model;

import com.ixvirio.app.presentation.home.model.HomeDynamicModel.ReplyList;

/**
 * The answer to an added reply: the reply as stored.
 */
public class ReplyModel {
    private ReplyList reply_info;

    public ReplyList getReply_info() {
        return reply_info;
    }

    public void setReply_info(ReplyList reply_info) {
        this.reply_info = reply_info;
    }
}
