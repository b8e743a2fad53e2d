/*
 * Builds the person ranking list from PersonRankApi, posting the stored user's unit id (null when
 * no user is cached) with pages of 20. initView creates the list and inflates both header views
 * once. initData, also run by pull-to-refresh, removes the headers, fetches page 1, splits it into
 * the top-three header and the remaining rows, and re-adds the headers that apply. onLoadMore
 * appends later pages unchanged. mList holds the whole first page and mNewList the rows after the
 * top three, and the header view fields are set in initView before the data methods read them.
 */
package com.solladex.app.ui.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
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
import com.solladex.base.http.request.PersonRankApi;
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

/**
 * Person ranking tab. The first three records go into a header, and type-1 users also get a
 * header with their own rank. Records from the fourth on fill the list; load-more appends further
 * pages of 20.
 */
public final class PersonRankFragment extends MyFragment<MyActivity> implements StatusAction, OnRefreshLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private PersonRankAdapter mAdapter;
    HintLayout mHintLayout;
    /**
     * Top-three header views, cached by initHeaderView so initHeaderData can refill them on every
     * refresh without searching the header again.
     */
    LinearLayout oneLayout;
    HiImageView oneAvatar;
    AppCompatTextView oneName;
    AppCompatTextView oneCoin;
    LinearLayout twoLayout;
    HiImageView twoAvatar;
    AppCompatTextView twoName;
    AppCompatTextView twoCoin;
    LinearLayout threeLayout;
    HiImageView threeAvatar;
    AppCompatTextView threeName;
    AppCompatTextView threeCoin;

    /**
     * Views of the user's own rank header, cached by initRankHeaderView and written by
     * initHeaderRankData.
     */
    private TextView rankUserNum;

    private TextView personRankNum;
    private TextView personRank;
    private HiImageView personAvatar;
    private TextView personName;
    private TextView personGreenCoin;

    private int pageNo = 1;
    /**
     * Whole first page from the last successful refresh; initHeaderData reads its first three
     * entries.
     */
    private List<RankInfo> mList = new ArrayList<>();
    /**
     * Rows shown below the headers: mList from index 3 on, or empty when page 1 has three records
     * or fewer.
     */
    private List<RankInfo> mNewList = new ArrayList<>();

    /**
     * Inflated once and re-added on each successful refresh, which is why initData removes all
     * headers before requesting.
     */
    View headerView;
    View headerRankView;

    public static PersonRankFragment newInstance() {
        return new PersonRankFragment();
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PersonRankAdapter(mNewList);
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Both headers must exist before any initData response arrives, since onSucceed adds them
        // and fills their cached fields.
        initHeaderView();
        initRankHeaderView();
    }

    @Override
    protected void initData() {
        // Read on every call, so a refresh uses the currently stored user's unit and type.
        User user = MMkvHelper.getInstance().getUserInfo();
        pageNo = 1;
        mAdapter.setList(mNewList);
        // Headers come off before the request; if page 1 comes back empty they stay off and only
        // the empty hint shows.
        mAdapter.removeAllHeaderView();
        EasyHttp.post(this)
                .api(new PersonRankApi().setUnitId(user == null ? null : user.getUnitId()).setPageNo(pageNo).setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<RankInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonList<RankInfo>> data) {
                        if (data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {
                            mList = data.getData().getRecords();
                            mNewList = new ArrayList<>();
                            // Example: with 20 records the first three fill the header and
                            // subList(3, 20) gives 17 rows; with 3 or fewer, mNewList stays empty
                            // and only the header shows.
                            if (mList.size() > 3) {
                                // subList returns a view over mList rather than a copy, so both
                                // fields share the same records.
                                mNewList = mList.subList(3, mList.size());
                            }
                            // 设置头布局
                            mAdapter.addHeaderView(headerView);
                            initHeaderData();
                            // Only type-1 users get the second header, and its numbers come from
                            // the cached User, not from this response.
                            if (user != null && user.getType() == 1) {
                                mAdapter.addHeaderView(headerRankView);
                                initHeaderRankData(user);
                            }
                            mAdapter.setList(mNewList);//设置列表数据

                            showComplete();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Inflated with no parent because the adapter attaches the view as a header later, after each
     * successful refresh.
     */
    private View initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_rank_view, null);
        oneLayout = headerView.findViewById(R.id.one_layout);
        oneAvatar = headerView.findViewById(R.id.one_avatar);
        oneName = headerView.findViewById(R.id.one_name);
        oneCoin = headerView.findViewById(R.id.one_coin);
        twoLayout = headerView.findViewById(R.id.two_layout);
        twoAvatar = headerView.findViewById(R.id.two_avatar);
        twoName = headerView.findViewById(R.id.two_name);
        twoCoin = headerView.findViewById(R.id.two_coin);
        threeLayout = headerView.findViewById(R.id.three_layout);
        threeAvatar = headerView.findViewById(R.id.three_avatar);
        threeName = headerView.findViewById(R.id.three_name);
        threeCoin = headerView.findViewById(R.id.three_coin);
        return headerView;
    }

    /**
     * Same pattern for the user-rank header, which initHeaderRankData fills and only type-1 users
     * see.
     */
    private View initRankHeaderView() {
        headerRankView = LayoutInflater.from(getActivity()).inflate(R.layout.header_user_rank, null);
        rankUserNum = headerRankView.findViewById(R.id.rank_user_num);
        personRankNum = headerRankView.findViewById(R.id.person_rank_num);
        personRank = headerRankView.findViewById(R.id.person_rank);
        personAvatar = headerRankView.findViewById(R.id.person_avatar);
        personName = headerRankView.findViewById(R.id.person_name);
        personGreenCoin = headerRankView.findViewById(R.id.person_green_coin);
        return headerRankView;
    }

    /**
     * Slots are hidden and texts cleared first so a shorter result does not keep avatars, names
     * or coins from a previous load. Each slot is filled and shown only if that many records exist.
     */
    private void initHeaderData() {
        oneLayout.setVisibility(View.GONE);
        twoLayout.setVisibility(View.GONE);
        threeLayout.setVisibility(View.GONE);
        oneCoin.setText("");
        oneName.setText("");
        twoCoin.setText("");
        twoName.setText("");
        threeCoin.setText("");
        threeName.setText("");
        if (mList.size() > 0) {
            oneLayout.setVisibility(View.VISIBLE);
            oneAvatar.asyncCircleAvatar(mList.get(0).getAvatar());
            // Prefixing "" turns the coin value into text, so setText takes the text overload
            // instead of reading a number as a string resource id.
            oneCoin.setText("" + mList.get(0).getHistoryCoin());
            oneName.setText(mList.get(0).getActName());
            // The second and third checks sit inside the first, so an empty page leaves all three
            // slots hidden and blank.
            if (mList.size() > 1) {
                twoLayout.setVisibility(View.VISIBLE);
                twoAvatar.asyncCircleAvatar(mList.get(1).getAvatar());
                twoCoin.setText("" + mList.get(1).getHistoryCoin());
                twoName.setText(mList.get(1).getActName());
            }
            if (mList.size() > 2) {
                threeLayout.setVisibility(View.VISIBLE);
                threeAvatar.asyncCircleAvatar(mList.get(2).getAvatar());
                threeCoin.setText("" + mList.get(2).getHistoryCoin());
                threeName.setText(mList.get(2).getActName());
            }
        }
    }

    private void initHeaderRankData(User user) {
        String rank = "" + user.getRank();
        // The prefix is six characters plus a space, so the rank digits start at index 7.
        String text = "我的排名是第 " + rank + " 位";
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(R.color.green_51E392));
        // Colors only the rank digits: for rank 12 the span covers indices 7 to 9, the characters
        // "12"; exclusive flags keep text inserted at either edge uncolored.
        ssb.setSpan(greenSpan, 7, 7 + rank.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rankUserNum.setText(ssb);

        // The same rank appears both inside the sentence above and as a bare number in the user's
        // own row.
        personRankNum.setText("" + user.getRank());
        personAvatar.asyncCircleAvatar(user.getAvatar());
        personName.setText(user.getActName());
        personGreenCoin.setText("" + user.getHistoryCoin());
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        User user = MMkvHelper.getInstance().getUserInfo();
        // Raised before the request so the call fetches the next page; the unit id is read from
        // storage again, as in initData.
        pageNo++;
        EasyHttp.post(this)
                .api(new PersonRankApi().setUnitId(user == null ? null : user.getUnitId()).setPageNo(pageNo).setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<RankInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonList<RankInfo>> data) {
                        // Appends the page after the existing rows; a null record list adds nothing.
                        if (data.getData().getRecords() != null) {
                            // Later pages go straight into the list; only page 1 gives up its
                            // first three records to the header.
                            mAdapter.addData(data.getData().getRecords());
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


    private static class PersonRankAdapter extends BaseQuickAdapter<RankInfo, BaseViewHolder> {

        public PersonRankAdapter(@Nullable List<RankInfo> data) {
            super(R.layout.person_coin_item, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RankInfo item) {
            // Each row shows the rank twice, in person_rank_num and person_rank, along with
            // avatar, name and history coins as text.
            helper.<HiImageView>getView(R.id.person_avatar).asyncCircleAvatar(item.getAvatar());
            helper.setText(R.id.person_rank_num, "" + item.getRank());
            helper.setText(R.id.person_rank, "" + item.getRank());
            helper.setText(R.id.person_name, item.getActName());
            helper.setText(R.id.person_green_coin, "" + item.getHistoryCoin());
        }
    }
}
