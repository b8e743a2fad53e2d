// Stand-in for the AMap search SDK (com.amap.api.services): AMap's weather server cannot be reached here, so the
// live weather comes from the replacement backend. The answer to a live weather query.
package com.amap.api.services.weather;

/**
 * Only the live weather is held, unlike the SDK class, which also returns its query through
 * getWeatherLiveQuery.
 */
public class LocalWeatherLiveResult {

    private final LocalWeatherLive mLiveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        mLiveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return mLiveResult;
    }
}
