/*
 * Shows the user's service entry points and a live weather card for a stored city. initData picks
 * which service layout to show from the cached user's type, starts an asynchronous AMap
 * live-weather query, and at once paints the last reading stored as JSON in MMKV. When the query
 * succeeds, onWeatherLiveSearched repaints the card through the same initWeatherData routine and
 * overwrites the stored JSON, so the next visit starts from the newest reading. Clicks on three
 * layouts open their target screens.
 */
package com.solladex.app.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.gyf.immersionbar.ImmersionBar;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.activity.CheckTaskListActivity;
import com.solladex.app.ui.activity.LowCartonListActivity;
import com.solladex.app.util.Go2Util;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.response.User;
import com.solladex.base.util.JsonUtil;
import com.hjq.widget.view.HiImageView;
import com.hjq.widget.view.ScaleImageView;
import com.socks.library.KLog;

public final class ServiceFragment extends MyFragment<MyActivity> implements WeatherSearch.OnWeatherSearchListener {

    /**
     * These view fields are filled by ServiceFragment_ViewBinding when the layout is bound and set
     * back to null on unbind, so they are usable only between those two points.
     */
    @BindView(R.id.weaher_location)
    AppCompatTextView mLocationView;
    @BindView(R.id.tv_temper)
    AppCompatTextView mTvTemper;
    @BindView(R.id.iv_weather)
    HiImageView mIvWeather;
    @BindView(R.id.tv_month)
    AppCompatTextView mTvMonth;
    @BindView(R.id.tv_day)
    AppCompatTextView mTvDay;
    @BindView(R.id.iv_get_carton)
    ScaleImageView mIvGetCarton;
    @BindView(R.id.iv_carton_shop)
    ScaleImageView mIvCartonShop;
    @BindView(R.id.other_server_layout)
    LinearLayout otherServerLayout;
    @BindView(R.id.server_check_layout)
    ConstraintLayout serverCheckLayout;
    @BindView(R.id.weather_tv)
    AppCompatTextView weatherTv;
    @BindView(R.id.tv_win)
    AppCompatTextView mTvWin;
    @BindView(R.id.tv_humi)
    AppCompatTextView mTvhumi;

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        ImmersionBar.setTitleBar(this, findViewById(R.id.toolbar));

        User user = MMkvHelper.getInstance().getUserInfo();
        // Type 1 users see the other-services layout and not the check layout; any other type gets
        // the reverse, so exactly one of the two is visible.
        serverCheckLayout.setVisibility(user.getType()==1 ? View.GONE : View.VISIBLE);
        otherServerLayout.setVisibility(user.getType()==1 ? View.VISIBLE : View.GONE);
        // Falls back to the literal default when nothing is stored under "sp_city"; every 市
        // character is then removed so the query uses the bare name, e.g. "南昌市" becomes "南昌".
        String city = MMkvHelper.getInstance().getMMkv().decodeString("sp_city", "南昌");
        city = city.replace("市", "");
        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实况天气为WEATHER_TYPE_LIVE、天气预报为WEATHER_TYPE_FORECAST
        // Only a live-weather query is issued, which is why the forecast callback below has
        // nothing to do.
        WeatherSearch mweathersearch = new WeatherSearch(this.getContext());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

        // The cached reading is painted right after the request starts, so the card is not blank
        // while the result is pending; with nothing cached the views keep their layout defaults
        // until the callback arrives.
        String weatherInfo = MMkvHelper.getInstance().getMMkv().decodeString("weather_info", "");
        if (!TextUtils.isEmpty(weatherInfo)) {
            LocalWeatherLive liveWeather = JsonUtil.getEntityByString(weatherInfo, LocalWeatherLive.class);
            initWeatherData(liveWeather);
        }
    }

    @OnClick({R.id.server_check_layout, R.id.upload_low_carton_layout, R.id.other_shop_layout})
    public void onViewClicked(View view) {
        // Each bound id opens one screen; the third hands the "MALL" key to Go2Util instead of
        // starting an activity here.
        switch (view.getId()) {
            case R.id.server_check_layout:
                startActivity(CheckTaskListActivity.class);
                break;
            case R.id.upload_low_carton_layout:
                startActivity(LowCartonListActivity.class);
                break;
            case R.id.other_shop_layout:
                Go2Util.goTo(getContext(), "MALL");
                break;
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }


    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int errorCode) {
        // Any other error code, a null result or a result without live data leaves the card
        // showing whatever was painted before, the cached reading included.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive liveWeather = weatherLiveResult.getLiveResult();
                KLog.i("weather :" + JsonUtil.toStringFromEntity(liveWeather));
                initWeatherData(liveWeather);
                // This JSON is what initData reads back and parses into LocalWeatherLive on its
                // next run.
                MMkvHelper.getInstance().getMMkv().encode("weather_info", JsonUtil.toStringFromEntity(liveWeather));
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    /**
     * Fills the card from one live reading: report time with a suffix, city, description,
     * temperature, wind direction with power, and humidity as a percentage.
     */
    private void initWeatherData(LocalWeatherLive liveWeather) {
        mTvMonth.setText(liveWeather.getReportTime()+"发布");
        mLocationView.setText(liveWeather.getCity());
        weatherTv.setText(liveWeather.getWeather());
        mTvTemper.setText(liveWeather.getTemperature());
        mTvWin.setText(liveWeather.getWindDirection()+"风"+liveWeather.getWindPower()+"级");
        mTvhumi.setText("湿度:"+liveWeather.getHumidity()+ "%");
        // Icons are chosen by substring tests in a fixed order and the first match wins, so a
        // description containing both 云 and 雨 shows the cloud icon; text matching none of the
        // listed characters falls through to the unknown icon.
        if (liveWeather.getWeather().contains("云")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_duoyun);
        } else if (liveWeather.getWeather().contains("晴")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_qing);
        } else if (liveWeather.getWeather().contains("雪")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_daxue);
        } else if (liveWeather.getWeather().contains("阴")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_yin);
        } else if (liveWeather.getWeather().contains("雨")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_baoyu);
        } else if (liveWeather.getWeather().contains("雾")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_wu);
        } else if (liveWeather.getWeather().contains("霾")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_wumai);
        } else if (liveWeather.getWeather().contains("浮尘")) {
            mIvWeather.asyncLoadImage(R.drawable.tq_fuchen);
        } else {
            mIvWeather.asyncLoadImage(R.drawable.tq_weizhi);
        }
    }
}
