/*
 * Reads the weather string that GetWeatherRemoteUseCase stored under the shared key in the app
 * cache, parses it with Gson into WeatherData and emits it once; with nothing stored it completes
 * without emitting.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.loveTrack.WeatherData;

import javax.inject.Inject;

import rx.Observable;

/**
 * The weather last fetched by {@link GetWeatherRemoteUseCase}; nothing when none was.
 */
public class GetWeatherCacheUseCase extends UseCase<WeatherData, Void> {

    @Inject
    public GetWeatherCacheUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<WeatherData> buildUseCaseObservable(Void params) {
        // defer reads the cache at each subscription, not when the observable is built, so a
        // resubscribe sees whatever the remote use case stored last.
        return Observable.defer(() -> {
            String json = AppTools.getAppCache().getString(GetWeatherRemoteUseCase.CACHE_KEY_WEATHER, "");
            return StringUtils.isEmpty(json) ? Observable.<WeatherData>empty()
                    : Observable.just(AppTools.getGson().fromJson(json, WeatherData.class));
        });
    }
}
