// Stand-in for the AMap search SDK (com.amap.api.services): AMap's weather server cannot be reached here, so the
// live weather comes from the replacement backend:
// searchWeatherAsyn() asks GET {AppConfig.getHostUrl()}amap/weather/live?city=NAME on a background thread and
// reports on the main thread (200: the weather with CODE_AMAP_SUCCESS, 404: unknown city, no answer: network error).
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solladex.app.other.AppConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class WeatherSearch {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private WeatherSearchQuery mQuery;
    private OnWeatherSearchListener mListener;

    /**
     * The context is ignored in this stub.
     */
    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        mQuery = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        mListener = listener;
    }

    public void searchWeatherAsyn() {
        WeatherSearchQuery query = mQuery;
        OnWeatherSearchListener listener = mListener;
        // Any type other than live gets a null forecast with CODE_AMAP_SERVICE_INVALID_PARAMS,
        // posted to the main thread, whereas the SDK answers forecast queries
        // (WEATHER_TYPE_FORECAST) through onWeatherForecastSearched with data.
        if (query.getType() != WeatherSearchQuery.WEATHER_TYPE_LIVE) {
            // 替代服务只提供实况天气
            HANDLER.post(() -> listener.onWeatherForecastSearched(null, AMapException.CODE_AMAP_SERVICE_INVALID_PARAMS));
            return;
        }
        new Thread(() -> {
            LocalWeatherLive live = null;
            int code;
            try {
                URL url = new URL(AppConfig.getHostUrl() + "amap/weather/live?city="
                        + URLEncoder.encode(query.getCity(), "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                            live = new Gson().fromJson(reader, LocalWeatherLive.class);
                        }
                        code = live != null ? AMapException.CODE_AMAP_SUCCESS
                                : AMapException.CODE_AMAP_ENGINE_RESPONSE_DATA_ERROR;
                    } else if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                        code = AMapException.CODE_AMAP_SERVICE_INVALID_PARAMS;
                    } else {
                        code = AMapException.CODE_AMAP_SERVICE_UNKNOWN_ERROR;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (JsonParseException e) {
                code = AMapException.CODE_AMAP_ENGINE_RESPONSE_DATA_ERROR;
            } catch (IOException e) {
                code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
            }
            LocalWeatherLiveResult result = code == AMapException.CODE_AMAP_SUCCESS ? new LocalWeatherLiveResult(live) : null;
            int resultCode = code;
            HANDLER.post(() -> listener.onWeatherLiveSearched(result, resultCode));
        }, "WeatherSearch").start();
    }

    public interface OnWeatherSearchListener {

        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
