// Stand-in for the AMap search SDK (com.amap.api.services): AMap's weather server cannot be reached here, so the
// live weather comes from the replacement backend. The live weather of a city; the field names are those of the
// backend's JSON (the app also stores it with Gson).
package com.amap.api.services.weather;

public class LocalWeatherLive {

    /**
     * Gson fills province and adCode from the backend JSON, but this stub has no getProvince or
     * getAdCode, which the SDK class offers.
     */
    private String province;
    private String city;
    private String adCode;
    private String weather;
    private String temperature;
    private String windDirection;
    private String windPower;
    private String humidity;
    private String reportTime;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getReportTime() {
        return reportTime;
    }
}
