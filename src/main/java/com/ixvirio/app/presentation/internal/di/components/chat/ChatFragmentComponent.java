/*
 * Dagger component for the chat input's fragments, scoped @PerFragment; apart from its own two
 * modules it sees only what ChatActivityComponent exposes, so an activity component must be built
 * first.
 */
package com.ixvirio.app.presentation.internal.di.components.chat;

import androidx.fragment.app.Fragment;

import com.ixvirio.app.classes.chat.VoicePanelFragment;
import com.ixvirio.app.classes.chat.input.InputFragment;
import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.domain.internal.di.PerFragment;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatFragmentModule;

import dagger.Component;

/**
 * The chat's fragments: the input and its voice panel.
 */
@PerFragment
@Component(modules = {FragmentModule.class, ChatFragmentModule.class}, dependencies = ChatActivityComponent.class)
public interface ChatFragmentComponent {

    Fragment fragment();

    void inject(InputFragment inputFragment);

    void inject(VoicePanelFragment voicePanelFragment);

    // Dagger injects by the declared type, so a subclass passed here gets only BaseFragment's
    // @Inject members.
    void inject(BaseFragment baseFragment);
}
