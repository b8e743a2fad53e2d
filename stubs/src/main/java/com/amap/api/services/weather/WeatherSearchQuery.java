// Stand-in for the AMap search SDK (com.amap.api.services): AMap's weather server cannot be reached here, so the
// live weather comes from the replacement backend. The city and kind of weather to ask for.
package com.amap.api.services.weather;

public class WeatherSearchQuery {

    /**
     * Only the live type is defined here, while the SDK also defines WEATHER_TYPE_FORECAST.
     */
    public static final int WEATHER_TYPE_LIVE = 1;

    private final String mCity;
    private final int mType;

    public WeatherSearchQuery(String city, int type) {
        mCity = city;
        mType = type;
    }

    public String getCity() {
        return mCity;
    }

    public int getType() {
        return mType;
    }
}
