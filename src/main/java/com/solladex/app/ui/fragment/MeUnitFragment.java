package com.solladex.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.activity.AboutActivity;
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.HelpActivity;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.LowCartonListActivity;
import com.solladex.app.ui.activity.PasswordResetActivity;
import com.solladex.app.ui.activity.PersonalDataActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.app.ui.adapter.SettingAdapter;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.helper.ActivityStackManager;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetPageInfoApi;
import com.solladex.base.http.request.UserInfoApi;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.User;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 单位侧的我的页面
 */
public final class MeUnitFragment extends MyFragment<MyActivity> implements
    OnRefreshListener{

    /**
     * Views below are injected by MeUnitFragment_ViewBinding when the layout is bound and are
     * nulled again on unbind, so use them only between those two points.
     */
    @BindView(R.id.iv_person_data_avatar)
    HiImageView mPersonDataAvatar;
    @BindView(R.id.tv_person_name)
    TextView mPersonName;
    @BindView(R.id.person_coin)
    TextView personCoin;
    @BindView(R.id.person_total_coin)
    TextView personLowBehavior;
    @BindView(R.id.person_rank)
    TextView personRank;
    @BindView(R.id.tv_person_level)
    TextView tvPersonLevel;
    @BindView(R.id.bar_person_level)
    BaseRatingBar barPersonLevel;
    @BindView(R.id.person_rank_tv)
    TextView personRankTv;
    @BindView(R.id.coin_num_tv)
    TextView coinNumTv;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    /**
     * Starts empty and is filled by initData; the item click handler casts its entries to
     * PageInfo.
     */
    SettingAdapter settingAdapter;
    public static MeUnitFragment newInstance() {
        return new MeUnitFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_unit;
    }

    @Override
    protected void initView() {

        // The star bar only displays user.getStar(), so touch and drag are turned off to keep the
        // user from changing it.
        barPersonLevel.setClickable(false);
        barPersonLevel.setScrollable(false);


        mRefreshLayout.setOnRefreshListener(this);
        // Pull-down reloads the user info only; the menu list never pages, so load-more stays off.
        mRefreshLayout.setEnableLoadMore(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        settingAdapter = new SettingAdapter(new ArrayList<>());
        mRecycler.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PageInfo pageInfo = (PageInfo) adapter.getData().get(position);
                // The code "LowCarbon" opens the native list screen and any other code opens its
                // page URL in the browser. equals is called on getPageCode(), so every entry needs
                // a non-null code.
                if (pageInfo.getPageCode().equals("LowCarbon")){
                    LowCartonListActivity.start(getContext());
                }else {
                    BrowserActivity.start(getContext(),pageInfo.getPageUrl());
                }

            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the menu entries filed under the parent code "MY_UNIT_PAGE". setList replaces
        // the whole list, so calling this again does not duplicate rows.
        EasyHttp.post(this)
            .api(new GetPageInfoApi().setParentPageCode("MY_UNIT_PAGE"))
            .request(new HttpCallback<HttpData<List<PageInfo>>>(this) {

                @Override
                public void onSucceed(HttpData<List<PageInfo>> data) {
                    settingAdapter.setList(data.getData());
                }
            });
    }
    /**
     * Draws from the cached user only. With no cached user nothing is changed and the views keep
     * their previous text.
     */
    private void initUserData() {
        User user = MMkvHelper.getInstance().getUserInfo();
        if (user != null){
            mPersonName.setText(user.getActName());
            mPersonDataAvatar.asyncCircleAvatar(user.getAvatar());
            // 类型 2 为单位用户
            personCoin.setText(user.getType() == 2 ? user.getBlueCoin()+"" : user.getGreenCoin()+"");
            // Numbers are joined with "" so that setText gets a CharSequence.
            // TextView.setText(int) would treat the value as a string resource id.
            personLowBehavior.setText(user.getBehaviorTimes()+"");
            // Type 2 shows the unit rank and any other type shows the personal rank, matching the
            // coin choice above.
            int rank = user.getType() == 2 ? user.getUnitRank() : user.getRank();
            personRank.setText(rank+"");

            tvPersonLevel.setText(user.getTitle());
            barPersonLevel.setRating(user.getStar());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cache each time the page comes back, so values stored while it was
        // hidden show up.
        initUserData();
    }

    /**
     * Inverts whatever the parent returns by default.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Needs a cached user for its actId. The response is saved to the cache first and then
        // drawn from it, so the screen and the cache agree.
        User user = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this)
            .api(new UserInfoApi()
                .setActId(user.getActId())
            )
            .request(new HttpCallback<HttpData<User>>(this) {

                @Override
                public void onSucceed(HttpData<User> data) {
                    MMkvHelper.getInstance().setUserInfo(data.getData());
                    initUserData();
                }

                @Override
                public void onEnd(Call call) {
                    // onEnd runs after success and after failure, so the refresh indicator always
                    // stops.
                    super.onEnd(call);
                    mRefreshLayout.finishRefresh();
                }
            });
    }


    @OnClick({R.id.fl_person_data_avatar, R.id.person_certificate, R.id.person_help,
            R.id.person_about, R.id.coin_view, R.id.person_pwd,
            R.id.total_view, R.id.rank_view, R.id.btn_logout,
            R.id.person_setting})
    @SingleClick
    public void onViewClicked(View view) {
        // Every id listed in @OnClick needs a case here; an id without one is silently ignored.
        switch (view.getId()) {
            case R.id.fl_person_data_avatar:
                startActivity(PersonalDataActivity.class);
                break;
            case R.id.person_help:
                startActivity(HelpActivity.class);
                break;
            case R.id.person_about:
                // 关于
                startActivity(AboutActivity.class);
                break;
            case R.id.coin_view:
                // 绿色币
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5003);
                break;
            case R.id.rank_view:
                // 排行榜
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5004);
                break;
            case R.id.total_view:
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5003);
                break;
            case R.id.person_pwd:
                // 密码
                startActivity(PasswordResetActivity.class);
                break;
            case R.id.person_certificate:
                // 证书
                User user = MMkvHelper.getInstance().getUserInfo();

                // Each value goes through StringUtil.toUtf8 before it is put in the query string.
                // Identity is always "单位" because this page is the unit side.
                String url = "file:///android_asset/certificate.html?name=" + StringUtil.toUtf8(user.getActName())
                        + "&call=" + StringUtil.toUtf8(user.getTitle())
                        + "&identity=" + StringUtil.toUtf8("单位");
                BrowserActivity.start(getActivity(),url);
                break;
            case R.id.btn_logout:
                // 确认后退出账号
                new MessageDialog.Builder(getActivity())
                        .setMessage("是否退出账号")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))

                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(HiBaseDialog dialog) {
                                // Order matters. The cache is cleared, then the login page is
                                // started before the others are finished so the task is never left
                                // empty. The actId global parameter is dropped so that later
                                // requests stop sending it.
                                MMkvHelper.getInstance().clearUserData();
                                startActivity(LoginActivity.class);
                                EasyConfig.getInstance().removeParam("actId");
                                // 关闭除登录页外的所有activity
                                ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);

                            }

                            @Override
                            public void onCancel(HiBaseDialog dialog) {
                            }
                        })
                        .show();
                break;
            case R.id.person_setting:
                startActivity(SettingActivity.class);
                break;
        }
    }


}
