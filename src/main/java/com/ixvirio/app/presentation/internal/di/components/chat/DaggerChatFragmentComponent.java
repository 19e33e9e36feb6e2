/*
 * Wires the dependencies of the chat fragments. A Builder collects a FragmentModule, an optional
 * ChatFragmentModule and the parent ChatActivityComponent. initialize then links a chain of
 * providers that starts at parent-owned objects (context, Gson, app settings, HTTP error proxy,
 * thread executors), runs through the sticker search API and the local and remote sticker data
 * sources to a sticker repository, and ends at a trending-sticker use case and an InputPresenter.
 * The inject methods pull from that chain to fill fields of InputFragment and VoicePanelFragment.
 * Parent-owned objects are asked of ChatActivityComponent on each request, not stored here.
 */
package com.ixvirio.app.presentation.internal.di.components.chat;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ixvirio.app.classes.chat.VoicePanelFragment;
import com.ixvirio.app.classes.chat.VoicePanelFragment_MembersInjector;
import com.ixvirio.app.classes.chat.input.InputFragment;
import com.ixvirio.app.classes.chat.input.InputFragment_MembersInjector;
import com.ixvirio.app.classes.chat.persenter.InputPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.InputPresenterImpl_Factory;
import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.common.internal.di.modules.FragmentModule_FragmentFactory;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.sticker.StickerSearchApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.StickerDataRepository_Factory;
import com.ixvirio.app.data.repository.datasource.sticker.StickerLocalDataSource_Factory;
import com.ixvirio.app.data.repository.datasource.sticker.StickerRemoteDataSource_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.sticker.TrendingStickerUseCase;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatFragmentModule;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatFragmentModule_ProvideShortVideoPreviewPresenterFactory;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatFragmentModule_ProviderStickerRepositoryFactory;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatFragmentModule_ProviderTrendingStickerUseCaseFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build, because the constructor is private; all provider fields
 * are set once in initialize and never reassigned.
 */
public final class DaggerChatFragmentComponent implements ChatFragmentComponent {
    private ContextProvider contextProvider;

    private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

    private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

    private GsonProvider gsonProvider;

    private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

    private StickerSearchApi_Factory stickerSearchApiProvider;

    private StickerRemoteDataSource_Factory stickerRemoteDataSourceProvider;

    private StickerLocalDataSource_Factory stickerLocalDataSourceProvider;

    private StickerDataRepository_Factory stickerDataRepositoryProvider;

    private ChatFragmentModule_ProviderStickerRepositoryFactory providerStickerRepositoryProvider;

    private ThreadExecutorProvider threadExecutorProvider;

    private PostExecutionThreadProvider postExecutionThreadProvider;

    /**
     * Held behind DoubleCheck, so one TrendingStickerUseCase is built lazily and then shared by
     * every consumer of this component instance.
     */
    private Provider<TrendingStickerUseCase> providerTrendingStickerUseCaseProvider;

    private InputPresenterImpl_Factory inputPresenterImplProvider;

    /**
     * Despite its name this yields the InputPresenter, also behind DoubleCheck, so every
     * InputFragment injected by one component instance receives the same presenter.
     */
    private Provider<InputPresenter> provideShortVideoPreviewPresenterProvider;

    private Provider<Fragment> fragmentProvider;

    /**
     * Kept for the inject helpers, which call userConfigRepository on the parent directly instead
     * of going through a provider field.
     */
    private ChatActivityComponent chatActivityComponent;

    /**
     * Reached only from Builder.build, which has already ensured fragmentModule and
     * chatActivityComponent are non-null and supplied a default ChatFragmentModule.
     */
    private DaggerChatFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // DoubleCheck makes fragment() lazy: the first call asks the module factory, and later
        // calls return that same Fragment.
        this.fragmentProvider =
                DoubleCheck.provider(FragmentModule_FragmentFactory.create(builder.fragmentModule));

        // The adapter classes at the bottom of this class only hold the parent component; nothing
        // is fetched from it until a get() call happens.
        this.contextProvider = new ContextProvider(builder.chatActivityComponent);

        this.appSettingsRepositoryProvider =
                new AppSettingsRepositoryProvider(builder.chatActivityComponent);

        // Statement order matters: each factory receives provider objects that must already be
        // assigned, so moving a line above the one that sets its inputs would hand the factory a
        // null provider.
        this.xeaHttpParamsProcessorProvider =
                XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);

        this.httpErrorProcessProxyProvider =
                new HttpErrorProcessProxyProvider(builder.chatActivityComponent);

        this.gsonProvider = new GsonProvider(builder.chatActivityComponent);

        // The sticker search API takes five inputs, and both the Gson and settings providers are
        // shared with other consumers in this chain (Gson also feeds the local data source).
        this.stickerSearchApiProvider =
                StickerSearchApi_Factory.create(
                        contextProvider,
                        xeaHttpParamsProcessorProvider,
                        httpErrorProcessProxyProvider,
                        gsonProvider,
                        appSettingsRepositoryProvider);

        this.stickerRemoteDataSourceProvider =
                StickerRemoteDataSource_Factory.create(stickerSearchApiProvider);

        this.stickerLocalDataSourceProvider = StickerLocalDataSource_Factory.create(gsonProvider);

        this.stickerDataRepositoryProvider =
                StickerDataRepository_Factory.create(
                        stickerRemoteDataSourceProvider, stickerLocalDataSourceProvider);

        // Routes the concrete data repository through ChatFragmentModule, so the module decides
        // what object is handed out as the sticker repository.
        this.providerStickerRepositoryProvider =
                ChatFragmentModule_ProviderStickerRepositoryFactory.create(
                        builder.chatFragmentModule, stickerDataRepositoryProvider);

        this.threadExecutorProvider = new ThreadExecutorProvider(builder.chatActivityComponent);

        this.postExecutionThreadProvider =
                new PostExecutionThreadProvider(builder.chatActivityComponent);

        // The use case combines the repository with the parent's worker executor and
        // post-execution thread; wrapping it here means all three are resolved only on first use.
        this.providerTrendingStickerUseCaseProvider =
                DoubleCheck.provider(
                        ChatFragmentModule_ProviderTrendingStickerUseCaseFactory.create(
                                builder.chatFragmentModule,
                                providerStickerRepositoryProvider,
                                threadExecutorProvider,
                                postExecutionThreadProvider));

        // Not cached itself; it is reached only through the DoubleCheck provider below, so in
        // practice its output is created at most once per component.
        this.inputPresenterImplProvider =
                InputPresenterImpl_Factory.create(
                        providerTrendingStickerUseCaseProvider,
                        providerStickerRepositoryProvider,
                        appSettingsRepositoryProvider);

        this.provideShortVideoPreviewPresenterProvider =
                DoubleCheck.provider(
                        ChatFragmentModule_ProvideShortVideoPreviewPresenterFactory.create(
                                builder.chatFragmentModule, inputPresenterImplProvider));

        // Assigned last because only the inject helpers read it, and they run after construction.
        this.chatActivityComponent = builder.chatActivityComponent;
    }

    @Override
    public Fragment fragment() {
        return fragmentProvider.get();
    }

    @Override
    public void inject(InputFragment inputFragment) {
        injectInputFragment(inputFragment);
    }

    @Override
    public void inject(VoicePanelFragment voicePanelFragment) {
        injectVoicePanelFragment(voicePanelFragment);
    }

    /**
     * BaseFragment receives no members from this component.
     */
    @Override
    public void inject(BaseFragment baseFragment) {}

    /**
     * The presenter comes from the cached provider, so on the first injection the whole chain from
     * presenter down to the parent's objects is resolved; later injections reuse it.
     */
    private InputFragment injectInputFragment(InputFragment instance) {
        InputFragment_MembersInjector.injectMPresenter(
                instance, provideShortVideoPreviewPresenterProvider.get());
        // userConfigRepository is read from the parent on every injection; if the parent returns
        // null, checkNotNull throws a NullPointerException carrying the message shown.
        InputFragment_MembersInjector.injectMUserConfigRepository(
                instance,
                Preconditions.checkNotNull(
                        chatActivityComponent.userConfigRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private VoicePanelFragment injectVoicePanelFragment(VoicePanelFragment instance) {
        // Same null rule as for InputFragment: a null repository from the parent fails here
        // instead of leaving the field unset.
        VoicePanelFragment_MembersInjector.injectUserConfigRepository(
                instance,
                Preconditions.checkNotNull(
                        chatActivityComponent.userConfigRepository(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Collects the three inputs; setters may be called in any order and a repeated call simply
     * overwrites the earlier value.
     */
    public static final class Builder {
        private FragmentModule fragmentModule;

        private ChatFragmentModule chatFragmentModule;

        private ChatActivityComponent chatActivityComponent;

        private Builder() {}

        public ChatFragmentComponent build() {
            // FragmentModule has no default, so building without it fails with
            // IllegalStateException naming the module class.
            if (fragmentModule == null) {
                throw new IllegalStateException(
                        FragmentModule.class.getCanonicalName() + " must be set");
            }
            if (chatFragmentModule == null) {
                // ChatFragmentModule is the only optional input; when unset a new one with its
                // no-argument constructor is used.
                this.chatFragmentModule = new ChatFragmentModule();
            }
            if (chatActivityComponent == null) {
                // The parent component is required because every adapter provider and both inject
                // helpers read from it.
                throw new IllegalStateException(
                        ChatActivityComponent.class.getCanonicalName() + " must be set");
            }

            return new DaggerChatFragmentComponent(this);
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            // checkNotNull throws a NullPointerException at once on null, so the later null checks
            // in build only catch a setter that was never called.
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder chatFragmentModule(ChatFragmentModule chatFragmentModule) {
            this.chatFragmentModule = Preconditions.checkNotNull(chatFragmentModule);
            return this;
        }

        public Builder chatActivityComponent(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = Preconditions.checkNotNull(chatActivityComponent);
            return this;
        }
    }

    /**
     * Each adapter class below follows the same pattern: get() calls the matching parent method on
     * every call, caches nothing, and turns a null result into a NullPointerException with the
     * message shown.
     */
    private static class AppSettingsRepositoryProvider implements Provider<AppSettingsRepository> {
        private final ChatActivityComponent chatActivityComponent;

        AppSettingsRepositoryProvider(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = chatActivityComponent;
        }

        @Override
        public AppSettingsRepository get() {
            return Preconditions.checkNotNull(
                    chatActivityComponent.appSettingsRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Context used by the sticker search API.
     */
    private static class ContextProvider implements Provider<Context> {
        private final ChatActivityComponent chatActivityComponent;

        ContextProvider(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = chatActivityComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(
                    chatActivityComponent.context(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the Gson shared by the sticker search API and the local sticker data source.
     */
    private static class GsonProvider implements Provider<Gson> {
        private final ChatActivityComponent chatActivityComponent;

        GsonProvider(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = chatActivityComponent;
        }

        @Override
        public Gson get() {
            return Preconditions.checkNotNull(
                    chatActivityComponent.gson(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the HTTP error proxy that the sticker search API receives.
     */
    private static class HttpErrorProcessProxyProvider
            implements Provider<HttpErrorProcessProxy> {
        private final ChatActivityComponent chatActivityComponent;

        HttpErrorProcessProxyProvider(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = chatActivityComponent;
        }

        @Override
        public HttpErrorProcessProxy get() {
            return Preconditions.checkNotNull(
                    chatActivityComponent.httpErrorProcessProxy(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the post-execution thread handed to the trending-sticker use case.
     */
    private static class PostExecutionThreadProvider
            implements Provider<PostExecutionThread> {
        private final ChatActivityComponent chatActivityComponent;

        PostExecutionThreadProvider(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = chatActivityComponent;
        }

        @Override
        public PostExecutionThread get() {
            return Preconditions.checkNotNull(
                    chatActivityComponent.postExecutionThread(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Supplies the thread executor handed to the trending-sticker use case alongside the
     * post-execution thread.
     */
    private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
        private final ChatActivityComponent chatActivityComponent;

        ThreadExecutorProvider(ChatActivityComponent chatActivityComponent) {
            this.chatActivityComponent = chatActivityComponent;
        }

        @Override
        public ThreadExecutor get() {
            return Preconditions.checkNotNull(
                    chatActivityComponent.threadExecutor(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
