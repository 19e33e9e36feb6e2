/*
 * Builds a fragment component that holds nothing. The Builder requires a
 * SingleHomeActivityComponent before build, but the constructor takes nothing from the builder.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.common.internal.di.modules.FragmentModule;

import dagger.internal.Preconditions;

public final class DaggerSingleHomeFragmentComponent implements SingleHomeFragmentComponent {

  private DaggerSingleHomeFragmentComponent(Builder builder) {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SingleHomeActivityComponent singleHomeActivityComponent;

    private Builder() {}

    /**
     * Null-checks the module and then discards it, so calling this changes nothing in the builder.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder singleHomeActivityComponent(
        SingleHomeActivityComponent singleHomeActivityComponent) {
      this.singleHomeActivityComponent = Preconditions.checkNotNull(singleHomeActivityComponent);
      return this;
    }

    public SingleHomeFragmentComponent build() {
      // If the activity component was never set, build throws IllegalStateException naming
      // SingleHomeActivityComponent, even though the built component never reads it.
      if (singleHomeActivityComponent == null) {
        throw new IllegalStateException(
            SingleHomeActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleHomeFragmentComponent(this);
    }
  }
}
