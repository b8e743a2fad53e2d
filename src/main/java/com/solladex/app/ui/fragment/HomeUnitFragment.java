/*
 * Builds a unit home screen that shows live weather, the user's coin figures, a list of the unit's
 * recent coin records and a two-column grid of service entries. initData fills the header from the
 * user cached in MMkvHelper, then requests the unit records and the service page list, and checks
 * whether to prompt for a password change. Pull-to-refresh fetches the user again, writes it back
 * to the cache, and reloads the header and records from that fresh copy. Weather loads only
 * through requestLocation or a fragment message: any cached reading shows at once, and the AMap
 * live search later replaces and re-caches it. The detail and strategy images open
 * StrategyActivity with a URL looked up by page code in the cached page list.
 */
package com.solladex.app.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.activity.LowCartonUploadActivity;
import com.solladex.app.ui.activity.PasswordResetActivity;
import com.solladex.app.ui.activity.StrategyActivity;
import com.solladex.app.ui.adapter.HomeServerAdapter;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.app.util.Util;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetPageInfoApi;
import com.solladex.base.http.request.UnitRecordApi;
import com.solladex.base.http.request.UserInfoApi;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.PersonalRecord;
import com.solladex.base.http.response.User;
import com.solladex.base.util.JsonUtil;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Receives live weather results through the AMap listener and pull-to-refresh events through
 * OnRefreshListener; view clicks reach onClick because initView registers the views with
 * setOnClickListener.
 */
public final class HomeUnitFragment extends MyFragment<MyActivity>
        implements WeatherSearch.OnWeatherSearchListener, OnRefreshListener {

    public static HomeUnitFragment newInstance() {
        return new HomeUnitFragment();
    }

    private AppCompatTextView tvTemper;
    private HiImageView ivWeather;
    private AppCompatTextView weatherLocation;
    private AppCompatTextView weatherTv;
    private ImageView newLvDetailImg;
    private ImageView newStrategyImg;
    private LinearLayout coinLayout;
    private TextView coinTotal;
    private TextView todayCoinTv;
    private TextView staffContribution;
    private TextView yesterdayStaffContribution;
    private TextView newDynamicTv;
    private HiImageView userAvatar;
    private TextView userName;
    private TextView userTodayNum;
    private TextView btnMore;
    private RecyclerView newDynamicList;
    private RecyclerView serveList;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Both adapters start with empty lists and are refilled wholesale with setList when their
     * requests succeed.
     */
    private DynamicAdapter dynamicAdapter;
    private HomeServerAdapter serverAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_unit;
    }

    @Override
    protected void initView() {
        tvTemper = findViewById(R.id.tv_temper);
        ivWeather = findViewById(R.id.iv_weather);
        weatherLocation = findViewById(R.id.weaher_location);
        weatherTv = findViewById(R.id.weather_tv);
        newLvDetailImg = findViewById(R.id.new_lv_detail_img);
        newStrategyImg = findViewById(R.id.new_strategy_img);
        coinLayout = findViewById(R.id.coin_layout);
        coinTotal = findViewById(R.id.coin_total);
        todayCoinTv = findViewById(R.id.today_coin_tv);
        staffContribution = findViewById(R.id.staff_contribution);
        yesterdayStaffContribution = findViewById(R.id.yesterday_staff_contribution);
        newDynamicTv = findViewById(R.id.new_dynamic_tv);
        userAvatar = findViewById(R.id.user_avatar);
        userName = findViewById(R.id.user_name);
        userTodayNum = findViewById(R.id.user_today_num);
        btnMore = findViewById(R.id.btn_more);
        newDynamicList = findViewById(R.id.new_dynamic_list);
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used, since each list arrives complete in a single response.
        mRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newDynamicList.setLayoutManager(linearLayoutManager);
        dynamicAdapter = new DynamicAdapter(new ArrayList<>());
        newDynamicList.setAdapter(dynamicAdapter);

        // onClick handles exactly these seven views; the grid and record rows use adapter
        // listeners instead.
        setOnClickListener(tvTemper, ivWeather, weatherLocation, weatherTv, newLvDetailImg, newStrategyImg, btnMore);

        serveList = findViewById(R.id.serve_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        serveList.setLayoutManager(gridLayoutManager);
        serverAdapter = new HomeServerAdapter(new ArrayList<>());
        serveList.setAdapter(serverAdapter);

        serverAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because serverAdapter is only filled with the PageInfo list from
                // getServerData; that item's page code travels to LowCartonUploadActivity as the
                // "type" extra.
                PageInfo pageInfo = (PageInfo) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("type", pageInfo.getPageCode());
                intent.setClass(getContext(), LowCartonUploadActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Binds the status bar configuration to the toolbar so the title bar sits below the status
        // bar.
        getAttachActivity().getStatusBarConfig().titleBar(R.id.toolbar).init();
        // The same cached user feeds the header, the record request and the password check, so the
        // header shows stored values before any network reply.
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        initUserData(userInfo);
        getRecordData(userInfo);
        getServerData();
        showModifyPwdDialog(userInfo);
    }

    private void initWeather() {
        // Reads the stored city under "sp_city", falling back to the literal default, and strips
        // every occurrence of the suffix character before the query is built.
        String cityName = MMkvHelper.getInstance().getMMkv().decodeString("sp_city", "南昌").replace("市", "");
        WeatherSearchQuery mquery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(getContext());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        // The search is asynchronous; its answer arrives later in onWeatherLiveSearched.
        mweathersearch.searchWeatherAsyn();
        // Shows the last cached live reading straight away so the weather views are filled while
        // the search runs; nothing is shown if no reading has been cached yet.
        String weatherString = MMkvHelper.getInstance().getMMkv().decodeString("weather_info", "");
        if (!TextUtils.isEmpty(weatherString)) {
            LocalWeatherLive liveResult = JsonUtil.getEntityByString(weatherString, LocalWeatherLive.class);
            initWeatherData(liveResult);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_temper:
            case R.id.iv_weather:
            case R.id.weaher_location:
            case R.id.weather_tv:
                requestLocation();
                break;
            case R.id.new_lv_detail_img:
            case R.id.btn_more:
                // The loop does not break, so if several entries share the code the last one wins;
                // with no match an empty URL is passed to StrategyActivity.
                List<PageInfo> pageInfos = MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class);
                String unitDetailUrl = "";
                for (PageInfo pageInfo : pageInfos) {
                    if (TextUtils.equals(pageInfo.getPageCode(), "UNIT_DETAIL")) {
                        unitDetailUrl = pageInfo.getPageUrl();
                    }
                }
                StrategyActivity.start(getContext(), unitDetailUrl);
                break;
            case R.id.new_strategy_img:
                // Same lookup as above, keyed on a different page code: last match wins, empty URL
                // when none matches.
                List<PageInfo> strategyPageInfos = MMkvHelper.getInstance().getTList(BConstants.PAGE_INFO, PageInfo.class);
                String strategyUrl = "";
                for (PageInfo pageInfo : strategyPageInfos) {
                    if (TextUtils.equals(pageInfo.getPageCode(), "UNIT_STRATEGY")) {
                        strategyUrl = pageInfo.getPageUrl();
                    }
                }
                StrategyActivity.start(getContext(), strategyUrl);
                break;
        }
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult searchResult, int rCode) {
        // Only a success code with a non-null live result updates the views and the cache; any
        // other code is dropped without feedback.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (searchResult != null && searchResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = searchResult.getLiveResult();
                KLog.i("weather :" + JsonUtil.toStringFromEntity(weatherlive));
                initWeatherData(weatherlive);
                // Caching after display means the next initWeather call shows this reading before
                // its own search returns.
                MMkvHelper.getInstance().getMMkv().encode("weather_info", JsonUtil.toStringFromEntity(weatherlive));

            }
        }
    }

    /**
     * Chooses the icon by substring test in the order written, so the first keyword found wins: a
     * description holding both the first and the fifth keywords gets tq_duoyun, and one holding
     * none gets tq_weizhi.
     */
    private void initWeatherData(final LocalWeatherLive weatherlive) {
        weatherLocation.setText(weatherlive.getCity());
        weatherTv.setText(weatherlive.getWeather());
        tvTemper.setText(weatherlive.getTemperature() + "°");
        if (weatherlive.getWeather().contains("云")) {
            ivWeather.asyncLoadImage(R.drawable.tq_duoyun);
        } else if (weatherlive.getWeather().contains("晴")) {
            ivWeather.asyncLoadImage(R.drawable.tq_qing);
        } else if (weatherlive.getWeather().contains("雪")) {
            ivWeather.asyncLoadImage(R.drawable.tq_daxue);
        } else if (weatherlive.getWeather().contains("阴")) {
            ivWeather.asyncLoadImage(R.drawable.tq_yin);
        } else if (weatherlive.getWeather().contains("雨")) {
            ivWeather.asyncLoadImage(R.drawable.tq_baoyu);
        } else if (weatherlive.getWeather().contains("雾")) {
            ivWeather.asyncLoadImage(R.drawable.tq_wu);
        } else if (weatherlive.getWeather().contains("霾")) {
            ivWeather.asyncLoadImage(R.drawable.tq_wumai);
        } else if (weatherlive.getWeather().contains("浮尘")) {
            ivWeather.asyncLoadImage(R.drawable.tq_fuchen);
        } else {
            ivWeather.asyncLoadImage(R.drawable.tq_weizhi);
        }
    }

    /**
     * Forecast results are never requested here, since the query above asks only for live weather.
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the cached actId is needed to ask the server for the current user.
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this)
                .api(new UserInfoApi()
                        .setActId(userInfo.getActId()))
                .request(new HttpCallback<HttpData<User>>(this) {

                    @Override
                    public void onSucceed(HttpData<User> data) {
                        // The fresh user is stored before the views are filled, so later reads
                        // from MMkvHelper see the same data the screen shows.
                        MMkvHelper.getInstance().setUserInfo(data.getData());
                        initUserData(data.getData());
                        // Refresh reloads the header and the record list; the service grid keeps
                        // what getServerData loaded.
                        getRecordData(data.getData());
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);
                        // finishRefresh sits in onEnd so the refresh indicator stops after both
                        // success and failure.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    private void getRecordData(User data) {
        // Asks for the records of the user's unit (unitId sent as departId) for time type "1" at
        // the current time, formatted by StringUtil.
        EasyHttp.post(this)
                .api(new UnitRecordApi()
                        .setDepartId(data.getUnitId())
                        .setActId(data.getActId())
                        .setTimeType("1")
                        .setConcreteTime(StringUtil.getStringTime(System.currentTimeMillis())))
                .request(new HttpCallback<HttpData<List<PersonalRecord>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<PersonalRecord>> data) {
                        if (data.getData().size() > 0) {
                            dynamicAdapter.setList(data.getData());
                            // The more button appears only when at least one record came back.
                            btnMore.setVisibility(View.VISIBLE);
                        } else {
                            // Earlier rows go, so the empty hint shows.
                            dynamicAdapter.setList(data.getData());
                            // Inflated without a parent; the adapter attaches it when the list is
                            // empty.
                            View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_hint_layout, null);
                            dynamicAdapter.setEmptyView(emptyView);
                            btnMore.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void getServerData() {
        EasyHttp.post(this)
                .api(new GetPageInfoApi()
                        .setParentPageCode("UNIT_SERVE"))
                .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<PageInfo>> data) {
                        // Replaces the whole grid with the server's list of pages under the
                        // "UNIT_SERVE" parent code.
                        serverAdapter.setList(data.getData());
                    }
                });
    }

    private void initUserData(User data) {
        // Numeric fields become text by concatenation with an empty string, since a bare int would
        // be taken as a resource id by setText.
        coinTotal.setText(data.getHistoryBlueCoin() + "");
        todayCoinTv.setText(data.getTodayCoin() + "");
        staffContribution.setText(data.getStaffContribution() + "");
        yesterdayStaffContribution.setText(data.getYesterdayStaffContribution() + "");
        // Loads the avatar URL into the view as a circular image.
        userAvatar.asyncCircleAvatar(data.getAvatar());
        userName.setText(data.getActName());
        String coinNum = "" + data.getTodayCoin();
        String text = "今日获取蓝币数为 " + coinNum + " 个";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The coloured range starts at 9 because the prefix is eight characters plus a space. With
        // todayCoin 12 the text is "今日获取蓝币数为 12 个" and indices 9 and 10 turn blue. Editing the
        // prefix text means moving this start offset too.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_339AEF)), 9,  9 + coinNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userTodayNum.setText(builder);
    }

    /**
     * Static, so rows hold no reference to the fragment; colours are read from the adapter's own
     * context instead.
     */
    private static class DynamicAdapter extends BaseQuickAdapter<PersonalRecord, BaseViewHolder> {

        public DynamicAdapter(@Nullable List<PersonalRecord> data) {
            super(R.layout.item_home_user_coin, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, PersonalRecord personalRecord) {
            HiImageView hiImageView = baseViewHolder.getView(R.id.user_avatar);
            hiImageView.asyncCircleAvatar(personalRecord.getIconImageUrl());
            baseViewHolder.setText(R.id.user_title, personalRecord.getReceiveName());
            String coinNum = "" + personalRecord.getBlueCoin();
            String text = coinNum + " 个";
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue_339AEF)), 0, coinNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            baseViewHolder.setText(R.id.user_coin_num, builder);
        }
    }

    private void requestLocation() {
        // When location is marked permanently denied, the request goes through XXPermissions: a
        // grant loads the weather, a denial shows a toast and then opens the app settings;
        // otherwise the weather loads directly.
        if (XXPermissions.isPermanentDenied(getActivity(), Permission.ACCESS_FINE_LOCATION)) {
            XXPermissions.with(getActivity())
                    .permission(Permission.ACCESS_FINE_LOCATION)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            initWeather();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            toast("为获取最新天气，请授予定位权限");
                            // Waits 1000 ms after the toast before opening the app's settings
                            // screen.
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

    private void showModifyPwdDialog(User data) {
        // The prompt appears only when the user's password is flagged as the default; confirming
        // opens PasswordResetActivity, and dismissing leaves the screen as it is.
        if (data.isDefaultPasswd()) {
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity());
            builder.setMessage("您的密码存在风险，请及时修改")
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(HiBaseDialog dialog) {
                            startActivity(PasswordResetActivity.class);
                        }

                    })
                    .show();
        }
    }

    @Override
    protected void onHandleFragmentMessage(Message msg) {
        // The base class handles the message first; here only what value 5007 has an effect,
        // reloading the weather, and every other value is ignored.
        super.onHandleFragmentMessage(msg);
        switch (msg.what) {
            case 5007:
                initWeather();
                break;
            default:
                break;
        }
    }
}
