/*
 * Declares the per-activity Dagger graph, which depends on ApplicationComponent and installs
 * ActivityModule and SingleHomeActivityModule. It inherits ActivityComponent's accessors and adds
 * one injection target plus two repository accessors. Components that depend on this one can reach
 * only these exposed provision methods, and scoped bindings are cached once per component
 * instance.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.BindingRepository;
import com.ixvirio.app.domain.repository.HomeStreetRepository;
import com.ixvirio.app.singleton.home.internal.di.modules.SingleHomeActivityModule;
import com.ixvirio.app.singleton.home.view.activity.GuideVideoActivity;

import dagger.Component;

@PerActivity
@Component(modules = {ActivityModule.class, SingleHomeActivityModule.class}, dependencies = ApplicationComponent.class)
public interface SingleHomeActivityComponent extends ActivityComponent {

    /**
     * 引导视频页面
     */
    void inject(GuideVideoActivity guideVideoActivity);

    /**
     * 匹配解绑Repository
     */
    BindingRepository bindingRepository();

    /**
     * HomeStreet数据Repository
     */
    HomeStreetRepository homeStreetRepository();

}
