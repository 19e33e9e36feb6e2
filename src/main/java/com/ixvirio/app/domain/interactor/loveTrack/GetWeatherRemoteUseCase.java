/*
 * Fetches the weather for a place and keeps it: on subscription a GET goes to the main server
 * address with the five Params values as query fields, the raw answer is stored in the app cache
 * under the key GetWeatherCacheUseCase reads, and the same string is parsed with Gson into the
 * WeatherData that is emitted.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.HttpExecutor;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.model.loveTrack.WeatherData;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * The weather at a place from the server; the answer is kept for {@link GetWeatherCacheUseCase}.
 */
public class GetWeatherRemoteUseCase extends UseCase<WeatherData, GetWeatherRemoteUseCase.Params> {

    static final String API_WEATHER = "/home_page/v1/weather";
    /**
     * Package-private so GetWeatherCacheUseCase reads the same key; renaming it changes both
     * sides.
     */
    static final String CACHE_KEY_WEATHER = "home_weather";

    @Inject
    public GetWeatherRemoteUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<WeatherData> buildUseCaseObservable(Params params) {
        // fromCallable runs the request only when subscribed, and any exception from the request
        // or the parse reaches the subscriber as an error.
        return Observable.fromCallable(() -> {
            HttpExecutor executor = AppTools.getNetExecutors().getHttpExecutor();
            Map<String, Object> query = new HashMap<>();
            query.put("longitude", params.longitude);
            query.put("latitude", params.latitude);
            query.put("city", params.city);
            query.put("city_code", params.cityCode);
            query.put("ad_code", params.adCode);
            String json = executor.execute("GET", executor.getServerAddress() + API_WEATHER, query);
            // Stored before parsing, so the cache holds the server's string as received, and
            // GetWeatherCacheUseCase parses it the same way.
            AppTools.getAppCache().put(CACHE_KEY_WEATHER, json);
            return AppTools.getGson().fromJson(json, WeatherData.class);
        });
    }

    /**
     * Built only through create, and all five values are final.
     */
    public static final class Params {
        private final double longitude;
        private final double latitude;
        private final String city;
        private final String cityCode;
        private final String adCode;

        private Params(double longitude, double latitude, String city, String cityCode, String adCode) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.city = city;
            this.cityCode = cityCode;
            this.adCode = adCode;
        }

        public static Params create(double longitude, double latitude, String city, String cityCode, String adCode) {
            return new Params(longitude, latitude, city, cityCode, adCode);
        }
    }
}
