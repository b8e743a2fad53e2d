// Stand-in for the AMap search SDK (com.amap.api.services): AMap's weather server cannot be reached here, so the
// live weather comes from the replacement backend. Forecasts are not served: only the callback's parameter type.
package com.amap.api.services.weather;

/**
 * No forecast is ever held here, unlike the SDK class, whose getForecastResult returns the
 * forecast.
 */
public class LocalWeatherForecastResult {

    LocalWeatherForecastResult() {
    }
}
