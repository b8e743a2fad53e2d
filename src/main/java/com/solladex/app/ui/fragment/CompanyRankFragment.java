/*
 * Shows a paged ranking of departments with pull-to-refresh. The first three records of page 1
 * fill a top-three header, the rest of page 1 fills the list, and every record of later pages is
 * appended to the list. initView must run before initData, because it inflates both header views
 * once and binds their child views to fields that initHeaderData and initHeaderRankData fill
 * later. On each refresh the headers are removed, the top-three header is added back when the
 * reply has records, and a second header with the signed-in user's unit rank is added only when
 * the cached user's type is 2.
 */
package com.solladex.app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.CompanyRankdApi;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.http.response.RankInfo;
import com.solladex.base.http.response.User;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class CompanyRankFragment extends MyFragment<MyActivity> implements
        StatusAction, OnRefreshLoadMoreListener {
    private RecyclerView mRecyclerView;
    HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;

    private CompanyRankAdapter mAdapter;
    /**
     * Page last requested: initData resets it to 1, and onLoadMore raises it before each request
     * and lowers it again if the request fails.
     */
    private int pageNo = 1;
    private View headerView;
    private View headerRankView;

    /**
     * Page 1's records as returned by the server; initHeaderData reads the first three of them.
     */
    private List<RankInfo> mList = new ArrayList<>();
    /**
     * Page 1's rows after the first three; the adapter shows this list after a successful refresh.
     */
    private List<RankInfo> mNewList = new ArrayList<>();

    public static CompanyRankFragment newInstance() {
        return new CompanyRankFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mHintLayout = findViewById(R.id.hl_status_hint);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        mAdapter = new CompanyRankAdapter(mNewList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.person_favor);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Both headers are inflated only here, and initData attaches them again after each
        // successful refresh.
        initHeaderView();
        initRankHeaderView();
    }

    @Override
    protected void initData() {
        pageNo = 1;
        // Before the request, the adapter goes back to the previous mNewList and loses both
        // headers, so the success path can add the headers again without duplicating them.
        mAdapter.setList(mNewList);
        mAdapter.removeAllHeaderView();

        // Requests page 1 with a size of 20, the same size that onLoadMore uses; this api is sent
        // as a POST.
        EasyHttp.post(this).api(new CompanyRankdApi().setPageNo(pageNo).setPageSize(20)).request(new HttpCallback<HttpData<CommonList<RankInfo>>>(this) {

            @Override
            public void onSucceed(HttpData<CommonList<RankInfo>> httpData) {
                // The previous records are dropped first, so an empty reply leaves mList empty.
                mList.clear();
                if (httpData.getData().getRecords() == null || httpData.getData().getRecords().size() <= 0) {
                    showEmpty();
                } else {
                    mList = httpData.getData().getRecords();
                    // 前三条显示在头部，其余显示在列表
                    mNewList = new ArrayList<>();
                    // A copy of mList's rows after the top three, so clearing mList on a later
                    // refresh leaves it intact. With 20 records, rows 3 to 19 go to the list
                    // (17 rows). With 3 or fewer records, the list is empty.
                    if (mList.size() > 3) mNewList = new ArrayList<>(mList.subList(3, mList.size()));

                    // The top-three header is added and filled before setList, and initHeaderData
                    // reads mList, which now holds this reply.
                    mAdapter.addHeaderView(headerView);
                    initHeaderData();
                    mAdapter.setList(mNewList);

                    // 控制用户头像排名显示
                    User user = MMkvHelper.getInstance().getUserInfo();
                    // Only a cached user whose type is 2 gets the rank header; with no cached user
                    // or another type, only the top-three header is shown.
                    if (user != null && user.getType() == 2) {
                        mAdapter.addHeaderView(headerRankView);
                        initHeaderRankData(user);
                    }

                    showComplete();
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // onEnd runs after both success and failure, so the refresh indicator stops either
                // way.
                mRefreshLayout.finishRefresh();
            }
        });

    }

    // 前三排名单位显示
    LinearLayout oneLayout;
    LinearLayout twoLayout;
    LinearLayout threeLayout;
    AppCompatTextView oneName;
    AppCompatTextView oneCoin;
    AppCompatTextView twoName;
    AppCompatTextView twoCoin;
    AppCompatTextView threeName;
    AppCompatTextView threeCoin;

    /**
     * Inflates header_unit_rank_view with no parent and binds each slot's layout, name and coin
     * views; the view is kept in headerView and also returned.
     */
    private View initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_unit_rank_view, null);
        oneLayout = headerView.findViewById(R.id.one_layout);
        oneName = headerView.findViewById(R.id.one_name);
        oneCoin = headerView.findViewById(R.id.one_coin);

        twoLayout = headerView.findViewById(R.id.two_layout);
        twoName = headerView.findViewById(R.id.two_name);
        twoCoin = headerView.findViewById(R.id.two_coin);

        threeLayout = headerView.findViewById(R.id.three_layout);
        threeName = headerView.findViewById(R.id.three_name);
        threeCoin = headerView.findViewById(R.id.three_coin);

        return headerView;
    }

    private void initHeaderData() {
        // Slots are hidden and texts cleared first so a page with fewer than three entries doesn't
        // keep old names and coins.
        oneLayout.setVisibility(View.GONE);
        twoLayout.setVisibility(View.GONE);
        threeLayout.setVisibility(View.GONE);
        oneCoin.setText("");
        oneName.setText("");
        twoCoin.setText("");
        twoName.setText("");
        threeCoin.setText("");
        threeName.setText("");


        // Each slot is shown only if mList reaches its index. With 2 records, slots one and two
        // are shown and slot three stays hidden.
        if (mList.size() > 0) {
            oneLayout.setVisibility(View.VISIBLE);
            // The coin count is turned into text by string concatenation, and the name shown is
            // the department name.
            oneCoin.setText(mList.get(0).getHistoryCoin() + "");
            oneName.setText(mList.get(0).getDepartName());

            if (mList.size() > 1) {
                twoLayout.setVisibility(View.VISIBLE);
                twoCoin.setText(mList.get(1).getHistoryCoin() + "");
                twoName.setText(mList.get(1).getDepartName());
            }

            if (mList.size() > 2) {
                threeLayout.setVisibility(View.VISIBLE);
                threeCoin.setText(mList.get(2).getHistoryCoin() + "");
                threeName.setText(mList.get(2).getDepartName());
            }
        }

    }

    /**
     * Child views of headerRankView, bound by initRankHeaderView and filled by initHeaderRankData.
     */
    private TextView rankUserNum;
    private TextView personRankNum;
    private TextView personRank;
    private HiImageView personAvatar;
    private TextView personName;
    private TextView personGreenCoin;

    /**
     * Inflates header_unit_rank with no parent and binds its text and avatar views, which hold the
     * user's own rank.
     */
    private View initRankHeaderView() {
        headerRankView = LayoutInflater.from(getActivity()).inflate(R.layout.header_unit_rank, null);
        rankUserNum = headerRankView.findViewById(R.id.rank_user_num);
        personRankNum = headerRankView.findViewById(R.id.person_rank_num);
        personRank = headerRankView.findViewById(R.id.person_rank);
        personAvatar = headerRankView.findViewById(R.id.person_avatar);
        personName = headerRankView.findViewById(R.id.person_name);
        personGreenCoin = headerRankView.findViewById(R.id.person_green_coin);

        return headerRankView;
    }

    /**
     * Fills the rank header from the cached User and not from the ranking reply, so it shows the
     * stored user's unit rank, avatar, unit name and historyBlueCoin.
     */
    private void initHeaderRankData(User user) {
        String rankNumStr = user.getUnitRank() + "";
        SpannableStringBuilder rankNumBuild = new SpannableStringBuilder("单位排名是第 " + rankNumStr + " 位");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_339AEF));
        // The prefix "单位排名是第 " is 7 characters, so the colour starts at index 7 and covers only
        // the rank digits. For rank 12 that is indices 7 and 8.
        rankNumBuild.setSpan(blueSpan, 7, 7 + rankNumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        rankUserNum.setText(rankNumBuild);
        // The same rank appears twice: once as plain digits here and once inside the coloured
        // sentence above.
        personRankNum.setText(user.getUnitRank() + "");
        personAvatar.asyncCircleAvatar(user.getAvatar());
        personName.setText(user.getUnitName());
        personGreenCoin.setText(user.getHistoryBlueCoin() + "");

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request. Page 2 and later pages are appended whole to the list, so
        // none of their records reach the top-three header.
        pageNo++;
        EasyHttp.post(this).api(new CompanyRankdApi().setPageNo(pageNo).setPageSize(20)).request(new HttpCallback<HttpData<CommonList<RankInfo>>>(this) {

            @Override
            public void onSucceed(HttpData<CommonList<RankInfo>> httpData) {
                // A null record list adds nothing, as the refresh path allows for.
                if (httpData.getData().getRecords() != null) {
                    mAdapter.addData(httpData.getData().getRecords());
                }
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // The page was not loaded, so the next load-more asks for it again.
                pageNo--;
                mRefreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    /**
     * Binds each list row from its RankInfo, showing the department name, avatar and historical
     * coin count.
     */
    private static class CompanyRankAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {

        public CompanyRankAdapter(List<RankInfo> list) {
            super(R.layout.person_coin_item, list);
        }

        @Override
        protected void convert(
                @NonNull BaseViewHolder helper,
                RankInfo item) {

            HiImageView avatar = helper.getView(R.id.person_avatar);
            avatar.asyncCircleAvatar(item.getAvatar());

            // The rank number comes from getRank and not from the row position, so rows after the
            // top three show the rank the server sent.
            helper.setText(R.id.person_rank_num, item.getRank() + "");
            helper.setText(R.id.person_name, item.getDepartName());

            helper.setText(R.id.person_green_coin, item.getHistoryCoin() + "");
            TextView view = helper.getView(R.id.person_green_coin);
            // The blue coin icon and blue text colour are set again on every bind, so a recycled
            // row always shows them.
            Drawable drawable = getContext().getDrawable(R.drawable.ic_blue_coin_small);
            view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_019BFD));
        }
    }

}
