/*
 * Copies a domain spouse record's avatar, name, sex and id into a new view model.
 */
package com.ixvirio.app.singleton.home.model.mapper;

import com.ixvirio.app.domain.model.single.BindingSpouse;
import com.ixvirio.app.singleton.home.model.BindingSpouseModel;

public final class BindingSpouseModelMapper {

    private BindingSpouseModelMapper() {
    }

    public static BindingSpouseModel transform(BindingSpouse src) {
        BindingSpouseModel model = new BindingSpouseModel();
        // A null source still yields a model, with every field left at its default.
        if (src != null) {
            model.avatarUrl = src.getAvatarUrl();
            model.userName = src.getUserName();
            model.sex = src.getSex();
            model.userId = src.getUserId();
        }
        return model;
    }
}
