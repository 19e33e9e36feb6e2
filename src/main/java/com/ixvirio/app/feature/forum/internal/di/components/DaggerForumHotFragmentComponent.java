/*
 * A Dagger-style component that wires the presenter of a forum hot fragment. initialize turns the
 * application component's thread executor, post-execution thread and forum repository into
 * providers. It builds the add-topic check use case through ForumActivityModule and passes that
 * use case, with a new ForumDataMapper, to ForumHotPresenterImpl. inject hands that presenter to
 * the fragment. The use case and the presenter are only built on the first inject, and build needs
 * the required parts set first.
 */
package com.ixvirio.app.feature.forum.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.forum.AddTopicCheckUseCase;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.feature.forum.internal.di.modules.ForumActivityModule;
import com.ixvirio.app.feature.forum.model.mapper.ForumDataMapper;
import com.ixvirio.app.feature.forum.presenter.impl.ForumHotPresenterImpl;
import com.ixvirio.app.feature.forum.view.fragment.ForumHotFragment;
import com.ixvirio.app.feature.forum.view.fragment.ForumHotFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ForumHotFragmentComponent written in the shape Dagger generates: the presenter and the add
 * check use case are scoped to the component (one per page).
 */
public final class DaggerForumHotFragmentComponent implements ForumHotFragmentComponent {
  /**
   * Both texts become the message of the NullPointerException that Preconditions.checkNotNull
   * throws when an application component method or a module provide method returns null.
   */
  private static final String NULL_COMPONENT_METHOD = "Cannot return null from a non-@Nullable component method";

  private static final String NULL_PROVIDES = "Cannot return null from a non-@Nullable @Provides method";

  /**
   * Cached provider: the first get builds the presenter, and every later get on this component
   * returns that same instance.
   */
  private Provider<ForumHotPresenterImpl> forumHotPresenterImplProvider;

  private DaggerForumHotFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    final ForumActivityModule module = builder.forumActivityModule;
    // These three providers are not cached, so each get asks the application component again.
    Provider<ThreadExecutor> threadExecutorProvider = () -> Preconditions.checkNotNull(applicationComponent.threadExecutor(), NULL_COMPONENT_METHOD);
    Provider<PostExecutionThread> postExecutionThreadProvider = () -> Preconditions.checkNotNull(applicationComponent.postExecutionThread(), NULL_COMPONENT_METHOD);
    Provider<ForumRepository> forumRepositoryProvider = () -> Preconditions.checkNotNull(applicationComponent.forumRepository(), NULL_COMPONENT_METHOD);
    // DoubleCheck keeps the first result, so the module's provide method runs at most once per
    // component; a null from it fails with NULL_PROVIDES.
    Provider<UseCase> addTopicCheckUseCaseProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideAddTopicCheckUseCase(new AddTopicCheckUseCase(threadExecutorProvider.get(),
            postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    this.forumHotPresenterImplProvider = DoubleCheck.provider(() -> new ForumHotPresenterImpl(
        forumRepositoryProvider.get(), new ForumDataMapper(), addTopicCheckUseCaseProvider.get()));
  }

  @Override
  public void inject(ForumHotFragment forumHotFragment) {
    // Calling inject twice on one component hands the same cached presenter to both fragments.
    ForumHotFragment_MembersInjector.injectMPresenter(forumHotFragment, forumHotPresenterImplProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ForumActivityModule forumActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The activity module and the application component are required; the forum module defaults
     * to a new one.
     */
    public ForumHotFragmentComponent build() {
      // A missing activity module fails first, then a missing application component; each throws
      // IllegalStateException naming the class.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (forumActivityModule == null) {
        this.forumActivityModule = new ForumActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerForumHotFragmentComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument is rejected here at once rather than at build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder forumActivityModule(ForumActivityModule forumActivityModule) {
      this.forumActivityModule = Preconditions.checkNotNull(forumActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
