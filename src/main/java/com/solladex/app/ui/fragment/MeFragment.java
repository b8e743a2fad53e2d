/*
 * Shows the signed-in user's profile page and a list of page entries fetched from the server. The
 * profile (name, avatar, coin counts, rank, level stars, unit and authorization state) is drawn
 * only from the user record cached in MMkvHelper. initView wires the refresh layout and the list
 * adapter, initData loads the list once, and onResume redraws the profile from the cache each time
 * the page comes back. Pull-to-refresh fetches the user, writes it into the cache and redraws from
 * the cache. Bound clicks go through onViewClicked to other screens, handler messages, a logout
 * dialog or an authorization dialog.
 */
package com.solladex.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.solladex.app.ui.activity.BrowserActivity;
import com.solladex.app.ui.activity.LoginActivity;
import com.solladex.app.ui.activity.LowCartonListActivity;
import com.solladex.app.ui.activity.PersonalDataActivity;
import com.solladex.app.ui.activity.SettingActivity;
import com.solladex.app.ui.activity.SettingStepActivity;
import com.solladex.app.ui.adapter.SettingAdapter;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.helper.ActivityStackManager;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetPageInfoApi;
import com.solladex.base.http.request.GetSubwayApi;
import com.solladex.base.http.request.UserInfoApi;
import com.solladex.base.http.response.PageInfo;
import com.solladex.base.http.response.User;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the refresh layout calls onRefresh on this fragment when pulled
 * down.
 */
public final class MeFragment extends MyFragment<MyActivity> implements OnRefreshListener {

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @BindView(R.id.iv_person_data_avatar)
    HiImageView mPersonDataAvatar;
    @BindView(R.id.tv_person_name)
    TextView mPersonName;
    @BindView(R.id.person_coin)
    TextView personCoin;
    @BindView(R.id.person_total_coin)
    TextView personTotalCoin;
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
    @BindView(R.id.person_certificate)
    SettingBar personCertificate;
    @BindView(R.id.person_subway)
    SettingBar personSubway;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_person_unit)
    TextView tvPersonUnit;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Created empty in initView and filled only by the initData request, so the list shows nothing
     * until that request succeeds.
     */
    SettingAdapter settingAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        // The bar only displays user.getStar(); disabling click and scroll keeps a touch from
        // changing the stars shown.
        barPersonLevel.setClickable(false);
        barPersonLevel.setScrollable(false);
        mRefreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used, and it reloads the user record, not the page list.
        mRefreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        settingAdapter = new SettingAdapter(new ArrayList<>());
        mRecycler.setAdapter(settingAdapter);
        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast holds because the adapter is only filled with the PageInfo list
                // returned by GetPageInfoApi.
                PageInfo data = (PageInfo)adapter.getData().get(position);
                // The page code "LowCarbon" opens the native list screen; every other code opens
                // the entry's own URL in BrowserActivity.
                if (data.getPageCode().equals("LowCarbon")){
                    LowCartonListActivity.start(getContext());
                }else {
                    BrowserActivity.start(getContext(),data.getPageUrl());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Asks for the entries under parent page code "MY_PAGE". This runs from initData only, so
        // pull-to-refresh does not reload the list.
        EasyHttp.post(this).api(new GetPageInfoApi().setParentPageCode("MY_PAGE")).request(new HttpCallback<HttpData<List<PageInfo>>>(this) {
            @Override
            public void onSucceed(HttpData<List<PageInfo>> response) {
                // setList replaces the adapter contents with the response list.
                settingAdapter.setList(response.getData());
            }
        });
    }

    /**
     * Draws every profile view from the cached user; when no user is cached nothing is touched and
     * the views keep their previous content. A type of 2 selects the company variant for coin,
     * rank and their labels, and any other type selects the personal variant.
     */
    private void initUserData(){
        User user = MMkvHelper.getInstance().getUserInfo();
        if (user != null) {
            mPersonName.setText(user.getActName());
            mPersonDataAvatar.asyncCircleAvatar(user.getAvatar());
            personCoin.setText(user.getType() == 2 ? user.getBlueCoin() + "" : user.getGreenCoin() + "");//企业显示蓝色能量值
            // Numbers are joined with "" so the String overload of setText is used; the int
            // overload would treat the value as a string resource id.
            personTotalCoin.setText(user.getHistoryCoin() + "");
            int rank = user.getType() == 2 ? user.getUnitRank() : user.getRank();//个人显示个人排行 企业显示所属单位排行
            personRank.setText(rank + "");
            tvPersonLevel.setText(user.getTitle());
            barPersonLevel.setRating(user.getStar());
            // Same type test as above keeps each label in step with the value beside it, e.g. type
            // 2 shows the company coin label next to the blue coin count.
            coinNumTv.setText(getString(user.getType() == 2 ? R.string.company_coin : R.string.person_coin));//个人显示绿色能量值 企业显示蓝色能量值
            personRankTv.setText(getString(user.getType() == 2 ? R.string.company_rank : R.string.person_rank));//个人显示个人排行 企业显示所属单位排行
            tvPersonUnit.setText(user.getUnitName());
            // An isAuth value of 3 shows the authorized text; any other value shows the
            // unauthorized text.
            personSubway.setRightText(getString(user.getIsAuth() ==3 ? R.string.person_authed: R.string.person_unauth));
            // Only the unauthorized case sets a colour here (red). The green colour is applied
            // only by getSubwayInfo on success, so when this path draws an authorized user the row
            // keeps whatever colour it already has.
            if (user.getIsAuth() !=3) {
                personSubway.setRightColor(ContextCompat.getColor(getContext(),R.color.red));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on each resume means changes written to the cache while another screen was in
        // front appear when the user returns.
        initUserData();
    }

    /**
     * Returns the opposite of the base class's setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @OnClick({R.id.fl_person_data_avatar, R.id.coin_view, R.id.person_userinfo,
            R.id.total_view, R.id.rank_view, R.id.person_certificate, R.id.btn_logout, R.id.person_step,
            R.id.person_subway, R.id.person_setting})
    public void onViewClicked(View view) {
        // Ids here must match the ones listed in @OnClick and registered in
        // MeFragment_ViewBinding; an id missing from either never reaches this switch.
        switch (view.getId()) {
            case R.id.fl_person_data_avatar:
            case R.id.person_userinfo:
                // 跳转到个人资料界面
                startActivity(PersonalDataActivity.class);
                break;
            case R.id.coin_view:
            case R.id.total_view:
                //查看能量值规则说明
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5003);
                break;
            case R.id.person_certificate:
                //查看证书页面
                User user = MMkvHelper.getInstance().getUserInfo();
                // Builds an asset page URL with three query values (name, call, identity), each
                // passed through StringUtil.toUtf8 before being joined into the string.
                String url = "file:///android_asset/certificate.html?name=" + StringUtil.toUtf8(user.getActName()) + "&call=" + StringUtil.toUtf8(user.getTitle()) +"&identity=" +StringUtil.toUtf8("同志");
                BrowserActivity.start(getActivity(), url);
                break;
            case R.id.rank_view:
                //查看等级规则说明
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5004);
                break;
            case R.id.person_subway:
                //地铁用户授权认证
                showSubwayAuthorDialog();
                break;
            case R.id.person_setting:
                //设置界面
                startActivity(SettingActivity.class);
                break;
            case R.id.person_step:
                //记步数界面
                startActivity(SettingStepActivity.class);
                break;
            case R.id.btn_logout:
                // 退出登录
                new MessageDialog.Builder(getActivity())
                        .setMessage("是否退出账号")
                        // 确定按钮文本
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(HiBaseDialog dialog) {
                                // 清除用户数据
                                MMkvHelper.getInstance().clearUserData();
                                startActivity(LoginActivity.class);
                                EasyConfig.getInstance().removeParam("actId");
                                // 关闭登录页以外的所有页面
                                ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                            }

                            @Override
                            public void onCancel(HiBaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The request uses the actId of the cached user, so it needs a cached user to build the
        // request.
        User user = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this).api(new UserInfoApi().setActId(user.getActId()))
                .request(new HttpCallback<HttpData<User>>(this) {
                    @Override
                    public void onSucceed(HttpData<User> response) {
                        //存储取到的用户对象到本地
                        MMkvHelper.getInstance().setUserInfo(response.getData());
                        //重新从本地获取一次并填充
                        initUserData();
                        // finishRefresh is called on both success and failure so the refresh
                        // indicator stops either way. On success the new record is stored first
                        // and then initUserData reads it back from the cache.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * The dialog appears only when a user is cached. Cancel does nothing; only confirm goes on to
     * getSubwayInfo.
     */
    private void showSubwayAuthorDialog() {
        if (MMkvHelper.getInstance().getUserInfo() != null) {
            new MessageDialog.Builder(getActivity())
                    .setTitle("授权请求")
                    .setMessage("APP需要请求查询您在“鹭鹭行”行程数据（授权有效期90天）")
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(HiBaseDialog dialog) {
                            //用户授权
                            getSubwayInfo();
                        }

                        @Override
                        public void onCancel(HiBaseDialog dialog) {

                        }
                    }).show();
        }
    }
    /**
     * Sends the cached phone number. On success the cached user is marked authorized, the row is
     * shown as authorized in green and the server's message string is toasted.
     */
    private void getSubwayInfo() {
        // This same object is later marked authorized and written back, so any other fields of the
        // cached record are kept as they were when the request started.
        User user = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.post(this).api(new GetSubwayApi().setPhoneNum(user.getPhone()))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        // The cached user is authorized too, so onResume keeps showing it.
                        user.setIsAuth(3);
                        MMkvHelper.getInstance().setUserInfo(user);
                        personSubway.setRightText(getString(R.string.person_authed));
                        // Overrides the red colour initUserData sets for unauthorized users.
                        personSubway.setRightColor(ContextCompat.getColor(getContext(),R.color.green_51E392));
                        // The toast shows whatever string the server put in the response data.
                        toast(data.getData());
                    }
                });
    }
}
