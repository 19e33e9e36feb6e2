package com.dorrotro.feature.account.event;

import android.app.Activity;

import com.dorrotro.feature.account.repository.entity.InviteUserEntity;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Couple relation changes: a bind invite arrived, the relation was made or released, and a screen
 * came back where a kept invite can be shown.
 */
@Event
public interface RelationUpdateEvent extends IEvent {

    void onShowInvite(InviteUserEntity inviteUserEntity);

    void onRelationChanged();

    void onActivityResumed(Activity activity);
}
