package com.dorrotro.feature.account.repository.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bind invites other users sent to the current user.
 */
public class InviteUserListEntity {

    @SerializedName("requests_list")
    private List<InviteUserEntity> requestsList;

    public List<InviteUserEntity> getRequestsList() {
        return requestsList;
    }
}
