/*
 * Builds the signed-in user's home tab from the cached user record. It also runs several network
 * requests that fill a record list, a service grid and an image banner, plus an AMap live-weather
 * lookup. initView finds the views and sets up adapters and click routing. initData fills the
 * screen from cache, fires the requests and starts a step counter that repeats every three seconds
 * until onDestroyView removes it. onResume and pull-to-refresh fetch the user again, save it to
 * the cache and redraw. A one-time authorization dialog and the location-permission flow run off
 * the cached auth flag and weather-view taps.
 */
package com.solladex.app.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.LowCartonUploadActivity;
import com.solladex.app.ui.activity.MainTabUserActivity;
import com.solladex.app.ui.activity.SettingStepActivity;
import com.solladex.app.ui.activity.StrategyActivity;
import com.solladex.app.ui.adapter.HomeDynamicAdapter;
import com.solladex.app.ui.adapter.HomeServerAdapter;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.app.util.Go2Util;
import com.solladex.app.util.Util;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetPageInfoApi;
import com.solladex.base.http.request.GetSubwayApi;
import com.solladex.base.http.request.PersonalRecordApi;
import com.solladex.base.http.request.UserInfoApi;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.PersonalRecord;
import com.solladex.base.http.response.User;
import com.solladex.base.util.JsonUtil;
import com.solladex.base.util.ScreenUtils;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered as both the AMap weather listener and the pull-to-refresh listener, so weather
 * callbacks and the refresh gesture land here and write into the same view fields that initView
 * assigns.
 */
public final class HomeUserFragment extends MyFragment<MainTabUserActivity>
        implements WeatherSearch.OnWeatherSearchListener, OnRefreshListener {

    /**
     * Takes no arguments; everything shown comes later from the cache and network in initData.
     */
    public static HomeUserFragment newInstance() {
        return new HomeUserFragment();
    }

    /**
     * Weather widgets; initWeatherData fills them, and tapping any of them goes through
     * requestLocation.
     */
    private AppCompatTextView tvTemper, weatherLocation, weatherTv;
    private HiImageView ivWeather;
    /**
     * Holds the personal records list; getRecordData replaces its contents on each successful
     * fetch.
     */
    private HomeDynamicAdapter dynamicAdapter;
    private ImageView lvShop, newLvDetailImg, newStrategyImg;
    private TextView coinTotal, todayCoinTv, userName, userTodayNum;
    private HiImageView userAvatar;
    private TextView btnMore;
    private RecyclerView newDynamicList;
    private ImageView syncStep;
    /**
     * userStep is written only by refreshStepRunnable; unitBlue shows the blue coin count set in
     * initUserData.
     */
    private TextView unitBlue, userStep;
    private Banner banner;
    private LinearLayout coinLayout, userStepView, unitBlueView, todayCoinView, coinTotalView;
    private LinearLayout mLlGreenPoliciesRegulations;
    private LinearLayout mLlGreenSciencePopularization;
    private LinearLayout mLlGreenSpecialHot;
    private LinearLayout mLlGreenDomesticDynamics;
    private AppCompatTextView mGreenPoliciesRegulationsName;
    private AppCompatTextView mGreenSciencePopularizationName;
    private AppCompatTextView mGreenSpecialHotName;
    private AppCompatTextView mGreenDomesticDynamicsName;
    private HiImageView mIvGreenPoliciesRegulations;
    private HiImageView mIvGreenSciencePopularization;
    private HiImageView mIvGreenSpecialHot;
    private HiImageView mIvGreenDomesticDynamics;
    private TextView newDynamicTv;
    private RecyclerView serveList;
    /**
     * Feeds the two-column service grid; its rows are PageInfo items from getServerData, which the
     * item click handler relies on when casting.
     */
    private HomeServerAdapter serverAdapter;
    /**
     * Pull-down only; onRefresh must call finishRefresh or the indicator keeps spinning.
     */
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        // Every id looked up in initView has to exist in this layout, otherwise findViewById
        // returns null and the later setters fail.
        return R.layout.fragment_home_user;
    }

    @Override
    protected void initView() {
        // Pads the toolbar under the status bar through the host activity, so this needs the
        // fragment attached.
        getAttachActivity().getStatusBarConfig()
                .titleBar(R.id.toolbar)
                .init();

        tvTemper = findViewById(R.id.tv_temper);
        ivWeather = findViewById(R.id.iv_weather);
        weatherLocation = findViewById(R.id.weaher_location);
        weatherTv = findViewById(R.id.weather_tv);
        userStepView = findViewById(R.id.user_step_view);
        unitBlueView = findViewById(R.id.unit_blue_view);
        todayCoinView = findViewById(R.id.today_coin_view);
        coinTotalView = findViewById(R.id.coin_total_view);
        newLvDetailImg = findViewById(R.id.new_lv_detail_img);
        newStrategyImg = findViewById(R.id.new_strategy_img);
        coinLayout = findViewById(R.id.coin_layout);
        coinTotal = findViewById(R.id.coin_total);
        todayCoinTv = findViewById(R.id.today_coin_tv);

        unitBlue = findViewById(R.id.unit_blue);
        userStep = findViewById(R.id.unit_user_step);

        newDynamicTv = findViewById(R.id.new_dynamic_tv);
        userAvatar = findViewById(R.id.user_avatar);
        userName = findViewById(R.id.user_name);
        userTodayNum = findViewById(R.id.user_today_num);
        btnMore = findViewById(R.id.btn_more);
        newDynamicList = findViewById(R.id.new_dynamic_list);
        syncStep = findViewById(R.id.new_sync_step);
        lvShop = findViewById(R.id.new_lv_shop);
        banner = findViewById(R.id.banner);
        mLlGreenPoliciesRegulations = findViewById(R.id.ll_green_policies_regulations);
        mLlGreenSciencePopularization = findViewById(R.id.ll_green_science_popularization);
        mLlGreenSpecialHot = findViewById(R.id.ll_green_special_hot);
        mLlGreenDomesticDynamics = findViewById(R.id.ll_green_domestic_dynamics);
        mRefreshLayout = findViewById(R.id.rl_refresh);
        // Load-more is switched off, so the only gesture callback that arrives is onRefresh.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);

        // Starts with an empty list so the RecyclerView has an adapter before getRecordData
        // answers.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newDynamicList.setLayoutManager(layoutManager);
        dynamicAdapter = new HomeDynamicAdapter(new ArrayList<>());
        newDynamicList.setAdapter(dynamicAdapter);

        mIvGreenPoliciesRegulations = findViewById(R.id.iv_green_policies_regulations);
        mIvGreenSciencePopularization = findViewById(R.id.iv_green_science_popularization);
        mIvGreenSpecialHot = findViewById(R.id.iv_green_special_hot);
        mIvGreenDomesticDynamics = findViewById(R.id.iv_green_domestic_dynamics);

        mGreenPoliciesRegulationsName = findViewById(R.id.green_policies_regulations_name);
        mGreenSciencePopularizationName = findViewById(R.id.iv_green_science_popularization_name);
        mGreenSpecialHotName = findViewById(R.id.ic_special_hot_green_name);
        mGreenDomesticDynamicsName = findViewById(R.id.ic_domestic_dynamics_name);

        // One listener for all these views, dispatched by id in onClick; a view left out of this
        // call never reaches onClick even if onClick has a branch for it.
        setOnClickListener(tvTemper, ivWeather, weatherLocation, weatherTv, newLvDetailImg, newStrategyImg, lvShop,
                btnMore, syncStep, userStepView, unitBlueView, todayCoinView, coinTotalView, mLlGreenPoliciesRegulations
                , mLlGreenSciencePopularization, mLlGreenSpecialHot, mLlGreenDomesticDynamics);

        serveList = findViewById(R.id.serve_list);
        // Two columns; an item's position indexes straight into the adapter's data list in the
        // click handler below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        serveList.setLayoutManager(gridLayoutManager);
        serverAdapter = new HomeServerAdapter(new ArrayList<>());
        serveList.setAdapter(serverAdapter);
        serverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The page code of the tapped service becomes the "type" extra that
                // LowCartonUploadActivity receives.
                PageInfo pageInfo = (PageInfo) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("type", pageInfo.getPageCode());
                intent.setClass(getContext(), LowCartonUploadActivity.class);
                startActivity(intent);
            }
        });

        // Banner height is 0.41 of the screen width, truncated by the int cast: a 1080 px wide
        // screen gives 442.8, so 442 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        banner.getLayoutParams().height = (int) (screenWidth * 0.41);
    }

    /**
     * 3000 ms between step refreshes.
     */
    private final int TIME_REFRESH_STEP = 3 * 1000;//每3秒调用一次
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment, which lets the runnable touch views.
     */
    private final Handler refreshStepHandler = new Handler();
    /**
     * Re-posts itself before doing any work, so the step text refreshes every TIME_REFRESH_STEP ms
     * for as long as the runnable stays queued on refreshStepHandler.
     */
    private Runnable refreshStepRunnable = new Runnable() {
        @Override
        public void run() {
            refreshStepHandler.postDelayed(this, TIME_REFRESH_STEP);
            // Reads the step count stored under "show_step" in a store opened in multi-process
            // mode, so a value written by another process of the app is visible; decodeInt gives 0
            // when the key is missing.
            MMKV stepMmkv = MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE);
            int showStep = stepMmkv.decodeInt("show_step");
            User userInfo = MMkvHelper.getInstance().getUserInfo();
            // Takes the larger of the two counts, and ignores a cached step of 0. With show_step
            // 4200 and a cached user step of 5000 the text shows 5000; with show_step 6000 it
            // stays 6000.
            if (userInfo != null && userInfo.getStep() != 0 && showStep < userInfo.getStep()) {
                showStep = userInfo.getStep();
            }
            // Concatenating with "" turns the int into text, so setText gets a CharSequence rather
            // than an int resource id.
            userStep.setText("" + showStep);
        }
    };

    @Override
    protected void initData() {
        // Fills the views from the cached user first, then the record, service and banner requests
        // run in parallel with whatever order their answers arrive in.
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        initUserData(userInfo);
        getRecordData(userInfo);
        getServerData();
        // Starts the repeating step refresh; initData has to run once per view because each call
        // adds another self-repeating chain.
        getStepNum();
        initCartonWide();
        getBannerData();
        // Asks on every initData while the cached flag is not 3; getSubwayInfo writes 3 into the
        // cache on success, which stops later prompts.
        if (userInfo.getIsAuth() != 3) {//3是已授权
            showSubwayAuthorDialog();
        }
    }

    private void initWeather() {
        // Falls back to the built-in default city name when no city has been cached under
        // "sp_city".
        String city = MMkvHelper.getInstance().getMMkv().decodeString("sp_city", "南昌");
        // Strips every occurrence of that suffix character from the city name before querying, and
        // asks only for live weather, not a forecast.
        WeatherSearchQuery mquery = new WeatherSearchQuery(city.replace("市", ""), WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch weatherSearch = new WeatherSearch(getActivity());
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(mquery);
        // The search is asynchronous, so the cached weather below is applied first and stays on
        // screen until onWeatherLiveSearched replaces it.
        weatherSearch.searchWeatherAsyn();
        String weatherInfo = MMkvHelper.getInstance().getMMkv().decodeString("weather_info", "");
        if (!TextUtils.isEmpty(weatherInfo)) {
            // The cached value is the JSON that onWeatherLiveSearched saved, read back into the
            // same LocalWeatherLive type.
            LocalWeatherLive cacheData = JsonUtil.getEntityByString(weatherInfo, LocalWeatherLive.class);
            initWeatherData(cacheData);
        }
    }

    //加载分类图标和名称
    private void initCartonWide() {
        // Icons and names come from Util by the same four category keys that onClick passes to
        // gotoCartonPage, so each tile's picture, label and destination stay matched.
        mIvGreenPoliciesRegulations.asyncLoadImage(Util.getCartonImage("POLICIES_REGULATIONS"));
        mIvGreenSciencePopularization.asyncLoadImage(Util.getCartonImage("SCIENCE_POPULARIZATION"));
        mIvGreenSpecialHot.asyncLoadImage(Util.getCartonImage("SPECIAL_HOT"));
        mIvGreenDomesticDynamics.asyncLoadImage(Util.getCartonImage("DOMESTIC_DYNAMICS"));
        mGreenPoliciesRegulationsName.setText(Util.getCartonName("POLICIES_REGULATIONS"));
        mGreenSciencePopularizationName.setText(Util.getCartonName("SCIENCE_POPULARIZATION"));
        mGreenSpecialHotName.setText(Util.getCartonName("SPECIAL_HOT"));
        mGreenDomesticDynamicsName.setText(Util.getCartonName("DOMESTIC_DYNAMICS"));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Several ids share a branch: btn_more and new_lv_detail_img open the same strategy page
        // code, and any of the four weather views starts requestLocation.
        int id = view.getId();
        if (id == R.id.btn_more || id == R.id.new_lv_detail_img) {
            Go2Util.gotoStrategyPage(getContext(), "CARBONCURRENCYDETAIL");
        } else if (id == R.id.new_strategy_img) {
            Go2Util.gotoStrategyPage(getContext(), "STRATEGY");
        } else if (id == R.id.new_lv_shop || id == R.id.today_coin_view) {
            Go2Util.goTo(getContext(), "MALL");
        } else if (id == R.id.tv_temper || id == R.id.iv_weather || id == R.id.weaher_location || id == R.id.weather_tv) {
            requestLocation();
        } else if (id == R.id.new_sync_step) {
            startActivity(SettingStepActivity.class);
        } else if (id == R.id.user_step_view) {
            Util.wxXCX("gh_your_mini_program_id", getContext(), "pages/step/index");
        } else if (id == R.id.unit_blue_view) {//蓝币入口
            // Sends message 5005 to the app-wide GlobalHandler bean; the handling lives with that
            // handler, not here.
            GlobalHandler globalHandler = HiManager.getBean(GlobalHandler.class);
            globalHandler.sendEmptyMessage(5005);
        } else if (id == R.id.coin_total_view) {//绿币入口
            String url = "";
            List<PageInfo> list = MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class);
            for (PageInfo pageInfo : list) {
                if (TextUtils.equals(pageInfo.getPageCode(), "CARBONCURRENCYDETAIL")) {
                    url = pageInfo.getPageUrl() + "?type=2";
                }
            }
            StrategyActivity.start(getContext(), url);
        } else if (id == R.id.ll_green_policies_regulations) {
            Go2Util.gotoCartonPage(getContext(), "POLICIES_REGULATIONS");
        } else if (id == R.id.ll_green_science_popularization) {
            Go2Util.gotoCartonPage(getContext(), "SCIENCE_POPULARIZATION");
        } else if (id == R.id.ll_green_special_hot) {
            Go2Util.gotoCartonPage(getContext(), "SPECIAL_HOT");
        } else if (id == R.id.ll_green_domestic_dynamics) {
            Go2Util.gotoCartonPage(getContext(), "DOMESTIC_DYNAMICS");
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Only a success code with a non-null live result updates anything; on failure the cached
        // or earlier weather stays on screen.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
                KLog.i("weather :" + JsonUtil.toStringFromEntity(weatherlive));
                initWeatherData(weatherlive);
                // Saves the live result as JSON under "weather_info", which is the value
                // initWeather reads back on its next call.
                MMkvHelper.getInstance().getMMkv().encode("weather_info", JsonUtil.toStringFromEntity(weatherlive));
            }
        }
    }

    /**
     * initWeather only issues live queries, so this callback has nothing to handle.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
    }

    /**
     * Picks the icon by keyword checks in a fixed order, and the first hit wins. A description
     * containing both the first and the fifth keyword gets the first icon; text matching none gets
     * the unknown-weather drawable.
     */
    private void initWeatherData(LocalWeatherLive liveWeather) {
        weatherLocation.setText(liveWeather.getCity());
        weatherTv.setText(liveWeather.getWeather());
        // The degree sign is appended to the temperature string as returned, with no unit
        // conversion.
        tvTemper.setText(liveWeather.getTemperature() + "°");
        if (liveWeather.getWeather().contains("云")) {
            ivWeather.asyncLoadImage(R.drawable.tq_duoyun);
        } else if (liveWeather.getWeather().contains("晴")) {
            ivWeather.asyncLoadImage(R.drawable.tq_qing);
        } else if (liveWeather.getWeather().contains("雪")) {
            ivWeather.asyncLoadImage(R.drawable.tq_daxue);
        } else if (liveWeather.getWeather().contains("阴")) {
            ivWeather.asyncLoadImage(R.drawable.tq_yin);
        } else if (liveWeather.getWeather().contains("雨")) {
            ivWeather.asyncLoadImage(R.drawable.tq_baoyu);
        } else if (liveWeather.getWeather().contains("雾")) {
            ivWeather.asyncLoadImage(R.drawable.tq_wu);
        } else if (liveWeather.getWeather().contains("霾")) {
            ivWeather.asyncLoadImage(R.drawable.tq_wumai);
        } else if (liveWeather.getWeather().contains("浮尘")) {
            ivWeather.asyncLoadImage(R.drawable.tq_fuchen);
        } else {
            ivWeather.asyncLoadImage(R.drawable.tq_weizhi);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The request is keyed by the cached user's actId; a new user record arrives only through
        // the callback.
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this)
                .api(new UserInfoApi()
                        .setActId(userInfo.getActId()))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> data) {
                        // The fetched user is stored before the views are filled, so later cache
                        // readers such as refreshStepRunnable see the new step.
                        MMkvHelper.getInstance().setUserInfo(data.getData());
                        initUserData(data.getData());
                        // Records and banner are fetched again with the new data; the service grid
                        // is not reloaded by a pull.
                        getRecordData(data.getData());
                        getBannerData();
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Placed in onEnd rather than onSucceed so the spinner stops after failed
                        // requests as well.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The step refresh re-posts itself; it ends with the view it writes to.
        refreshStepHandler.removeCallbacks(refreshStepRunnable);
        super.onDestroyView();
    }

    private void getStepNum() {
        // post puts the first run on the queue right away; after that the runnable keeps
        // re-posting itself every three seconds.
        refreshStepHandler.post(refreshStepRunnable);
    }

    private void getRecordData(User userInfo) {
        //查询动态
        EasyHttp.post(this)
                .api(new PersonalRecordApi()
                        .setActId(userInfo.getActId())
                        .setTimeType("1")
                        .setConcreteTime(StringUtil.getStringTime(System.currentTimeMillis())))
                .request(new HttpCallback<HttpData<List<PersonalRecord>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PersonalRecord>> data) {
                        // A non-empty result shows the rows and the "more" button, which leads to
                        // the full detail page from onClick.
                        if (data.getData().size() > 0) {
                            dynamicAdapter.setList(data.getData());
                            btnMore.setVisibility(View.VISIBLE);
                        } else {
                            // Earlier rows go, so the empty hint shows.
                            dynamicAdapter.setList(data.getData());
                            // Inflated with no parent, so the adapter takes charge of attaching it
                            // as its empty view.
                            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_hint_layout, null);
                            dynamicAdapter.setEmptyView(emptyView);
                            btnMore.setVisibility(View.GONE);
                        }
                    }
                });
    }


    private void getServerData() {
        //服务列表
        EasyHttp.post(this)
                .api(new GetPageInfoApi()
                        .setParentPageCode("PERSONAL_SERVE"))
                .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PageInfo>> data) {
                        // setList replaces the whole grid with the new list.
                        serverAdapter.setList(data.getData());
                    }
                });
    }

    private void getBannerData() {
        // Loads the slideshow entries listed under "PERSONAL_SLIDESHOW"; a null or empty answer
        // leaves the banner's visibility and contents as they were.
        EasyHttp.post(this)
                .api(new GetPageInfoApi()
                        .setParentPageCode("PERSONAL_SLIDESHOW"))
                .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<PageInfo>> data) {
                        if (data.getData() != null && data.getData().size() > 0) {
                            banner.setVisibility(View.VISIBLE);
                            // Each successful call builds a new adapter, so a pull-to-refresh
                            // replaces the old slides instead of adding to them.
                            banner.setAdapter(new BannerImageAdapter<PageInfo>(data.getData()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, PageInfo data, int position, int size) {
                                    // Each slide's image is loaded by Glide from the entry's
                                    // pageIcon.
                                    Glide.with(getActivity())
                                            .load(data.getPageIcon())
                                            .into(holder.imageView);
                                }
                            }).addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                                    .setIndicator(new CircleIndicator(getContext()));
                            banner.setOnBannerListener(new OnBannerListener<PageInfo>() {
                                @Override
                                public void OnBannerClick(PageInfo data, int position) {
                                    // Slides whose page URL is empty do nothing when tapped.
                                    if (!TextUtils.isEmpty(data.getPageUrl())) {
                                        BrowserActivity.start(getContext(), data.getPageUrl());
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void initUserData(User userInfo) {
        // Total shows the history coin count and the "today" view shows greenCoin, while the
        // highlighted sentence below uses todayCoin; each count is turned into text by adding "".
        coinTotal.setText(userInfo.getHistoryCoin() + "");
        todayCoinTv.setText(userInfo.getGreenCoin() + "");
        unitBlue.setText(userInfo.getBlueCoin() + "");
        userAvatar.asyncCircleAvatar(userInfo.getAvatar());
        userName.setText(userInfo.getActName());
        // todayResult is both inserted into the sentence and measured for the span end, so the
        // coloured range always covers exactly the number's digits.
        String todayResult = userInfo.getTodayCoin() + "";
        String todayStr = "今日获取绿币数为 " + todayResult + " 个";
        SpannableStringBuilder builder = new SpannableStringBuilder(todayStr);
        ForegroundColorSpan resultSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_51E392));
        // The span starts at 9 because the fixed prefix before the number is 8 characters plus a
        // space. If todayCoin is 12, todayResult is "12" and characters 9 and 10 are coloured.
        // Changing the prefix text means changing this offset too.
        builder.setSpan(resultSpan, 9,
                9 + todayResult.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userTodayNum.setText(builder);
    }

    @Override
    protected void onHandleFragmentMessage(Message msg) {
        super.onHandleFragmentMessage(msg);
        // Message 5007 starts a weather load; other message codes are only passed to the
        // superclass.
        if (msg.what == 5007) {
            initWeather();
        }
    }

    private void requestLocation() {
        // The permission request flow runs only when isPermanentDenied reports true; otherwise the
        // weather is loaded at once.
        if (XXPermissions.isPermanentDenied(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            XXPermissions.with(getActivity())
                    .permission("android.permission.ACCESS_FINE_LOCATION")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            initWeather();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On denial a toast explains that the location permission is needed,
                            // then the app settings screen opens.
                            toast("为获取最新天气，请授予定位权限");
                            // Waits 1000 ms after the toast before opening app settings.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Util.go2AppSetting(getContext());
                                }
                            }, 1000);
                        }
                    });
        } else {
            initWeather();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after initData, so the user data and
        // records can be drawn twice in a row; the banner is not fetched here.
        super.onResume();
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this)
                .api(new UserInfoApi()
                        .setActId(userInfo.getActId()))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> data) {
                        MMkvHelper.getInstance().setUserInfo(data.getData());
                        initUserData(data.getData());
                        getRecordData(data.getData());
                    }
                });
    }

    private void showSubwayAuthorDialog() {
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        // Without a cached user there is nothing to authorize, so no dialog is shown.
        if (userInfo == null) {
            return;
        }
        new MessageDialog.Builder(getActivity())
                .setTitle("授权请求")
                .setMessage("APP需要请求查询您在“鹭鹭行”行程数据（授权有效期90天）")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(HiBaseDialog dialog) {
                        // Confirm starts the authorization request; cancel does nothing, so the
                        // prompt comes back on the next initData.
                        getSubwayInfo();
                    }

                    @Override
                    public void onCancel(HiBaseDialog dialog) {

                    }
                })
                .show();
    }

    private void getSubwayInfo() {
        // Reads the cached user once; the success callback changes and saves this same object.
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this)
                .api(new GetSubwayApi()
                        .setPhoneNum(userInfo.getPhone()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    // Only the success path changes the flag; a failed request leaves the user
                    // unauthorized and shows nothing extra.
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The cached user is authorized too; the server's string result is shown
                        // to the user unchanged.
                        userInfo.setIsAuth(3);
                        MMkvHelper.getInstance().setUserInfo(userInfo);
                        toast(data.getData());
                    }
                });
    }
}
