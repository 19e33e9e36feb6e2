/*
 * Dagger component for the chat screens, one per activity: it draws app-wide objects from
 * ApplicationComponent and binds chat, photo album and face collection objects from its four
 * modules, keeping @PerActivity ones once per component instance. Its provision methods expose two
 * repositories to components that depend on it, such as ChatFragmentComponent.
 */
package com.ixvirio.app.presentation.internal.di.components.chat;

import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.view.activity.RecordActivity;
import com.ixvirio.app.classes.chat.view.activity.ShortVideoPreviewActivity;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.feature.photoalbum.internal.di.modules.PhotoAlbumModules;
import com.ixvirio.app.presentation.face.internal.di.modules.FaceCollectionModule;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule;

import dagger.Component;

/**
 * The chat screens: the chat, the short video recorder and player. Also the parent of the chat
 * input's ChatFragmentComponent.
 */
@PerActivity
@Component(modules = {ActivityModule.class, ChatActivityModule.class, PhotoAlbumModules.class, FaceCollectionModule.class},
        dependencies = ApplicationComponent.class)
public interface ChatActivityComponent extends ActivityComponent {

    // Member injection goes by the declared parameter type, so each screen needs its own method
    // here.
    void inject(ChatActivity chatActivity);

    void inject(RecordActivity recordActivity);

    void inject(ShortVideoPreviewActivity shortVideoPreviewActivity);

    // Without this method a dependent component cannot see the StoreStickerRepository binding.
    StoreStickerRepository storeStickerRepository();

    FaceCollectionRepository faceCollectionRepository();
}
