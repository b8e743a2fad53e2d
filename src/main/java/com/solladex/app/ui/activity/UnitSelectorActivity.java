/*
 * Lets the user search organization units by name and pick one, returning its name, id and
 * invitation code as the activity result. Results come from GetUnitApi in pages of 20. A fresh
 * search from the first load, a pull-to-refresh or any edit of the name field resets to page 1 and
 * replaces the rows. Load-more appends the next page. pageNo is the state these paths share. A
 * unit that carries an invitation code must be confirmed through an input dialog before the result
 * is returned.
 */
package com.solladex.app.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.common.MyActivity;
import com.solladex.app.ui.dialog.InputDialog;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetUnitApi;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.http.response.CompanyInfo;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.ClearEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implementing StatusAction lets showComplete and showEmpty act on the layout from getHintLayout,
 * and implementing OnRefreshLoadMoreListener lets the SmartRefreshLayout call onRefresh and
 * onLoadMore.
 */
public class UnitSelectorActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {

    private HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRecyclerView;
    private ClearEditText nameEt;
    /**
     * Handed to the adapter when it is built; after that, rows change only through the adapter's
     * setList and addData.
     */
    private List<CompanyInfo> mList = new ArrayList<>();
    private BaseUnitAdapter baseAdapter;

    /**
     * The page last requested. getUnitData resets it to 1 and onLoadMore raises it before each
     * request, so after a fresh search the next load-more asks for page 2.
     */
    private int pageNo = 1;
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.frame_unit_recycle;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        mHintLayout = findViewById(R.id.hl_status_hint);
        nameEt = findViewById(R.id.et_unit_name);
        name = getString("name");
        // This runs before initHeaderData adds the text watcher, so filling the field here does
        // not start a search; initData sends the first request itself.
        nameEt.setText(name);
        baseAdapter = new BaseUnitAdapter(mList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseAdapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        baseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull final BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Positions index the adapter's current data, which setList replaces and addData
                // extends.
                final CompanyInfo info = (CompanyInfo) adapter.getData().get(position);
                // A unit with an invitation code needs that code typed back in the dialog; a unit
                // without one returns at once.
                if (!TextUtils.isEmpty(info.getInvitationCode())) {
                    showInvitationDialog(info);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("result_name", info.getDepartName());
                    intent.putExtra("result_id", info.getId());
                    // On this path result_code carries the unit's empty or null code, so the
                    // result has the same three extras as the dialog path.
                    intent.putExtra("result_code", info.getInvitationCode());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }

        });

    }

    @Override
    protected void initData() {

        // The first search sends the prefilled text untrimmed, while later edits go through the
        // watcher, which trims.
        getUnitData(nameEt.getText().toString());

        // This must run only once, after the first request; a second watcher would send two
        // searches for each keystroke.
        initHeaderData();
    }

    private void showInvitationDialog(CompanyInfo info) {
        new InputDialog.Builder(UnitSelectorActivity.this)
                .setTitle("单位邀请码")
                .setHint("请输入单位邀请码")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(HiBaseDialog dialog, String content) {
                        // Input that is empty or only spaces is rejected before any comparison.
                        if (TextUtils.isEmpty(content.trim())){
                            toast(R.string.common_unit_code_error);
                            return;
                        }
                        // The match is exact and case-sensitive, checked only after the typed text
                        // is trimmed.
                        if (!info.getInvitationCode().equals(content.trim())) {
                            toast(R.string.common_code_input_unlike);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("result_name", info.getDepartName());
                        intent.putExtra("result_id", info.getId());
                        intent.putExtra("result_code", info.getInvitationCode());
                        setResult(RESULT_OK, intent);
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Shows each CompanyInfo as one item_unit_name row holding only its department name.
     */
    private static class BaseUnitAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {

        public BaseUnitAdapter(List<CompanyInfo> list) {
            super(R.layout.item_unit_name, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CompanyInfo companyInfo) {
            holder.setText(R.id.unit_name, companyInfo.getDepartName())
            ;
        }
    }

    /**
     * Starts a new search: it sets pageNo back to 1 and asks for the first 20 units whose name
     * matches departName, with org type "1".
     */
    private void getUnitData(String departName) {
        pageNo = 1;
        EasyHttp.get(this)
                .api(new GetUnitApi().setPageNo(pageNo).setPageSize(20).setOrgType("1").setDepartName(departName))
                .request(new HttpCallback<HttpData<CommonList<CompanyInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonList<CompanyInfo>> result) {
                        // When records arrive, the rows are replaced and the hint is hidden. When
                        // records are null or empty, only the hint changes to the empty state and
                        // the adapter keeps its current rows.
                        if (result.getData().getRecords() != null && result.getData().getRecords().size() > 0) {
                            baseAdapter.setList(result.getData().getRecords());
                            showComplete();
                        } else showEmpty();
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);
                        // Stops the pull-to-refresh indicator whether the request succeeded or
                        // failed, because onEnd runs in both cases.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Searches again only: initData already added the text listener once.
        getUnitData(nameEt.getText().toString());
    }

    private void initHeaderData() {
        // Every change, including each character typed or deleted, starts a new page-1 search with
        // the trimmed text, so each keystroke sends one request.
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = nameEt.getText().toString().trim();
                getUnitData(name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unit_name:
                break;
        }
    }

    /**
     * Supplies the layout that StatusAction's showComplete and showEmpty switch.
     */
    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so it names the page being fetched, for example 1 to 2 for the
        // second block of 20.
        pageNo += 1;
        EasyHttp.get(this)
                .api(new GetUnitApi().setPageNo(pageNo).setPageSize(20).setOrgType("1").setDepartName(nameEt.getText().toString()))
                .request(new HttpCallback<HttpData<CommonList<CompanyInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonList<CompanyInfo>> result) {
                        // Adds the new page below the rows already shown.
                        baseAdapter.addData(result.getData().getRecords());
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The page was not loaded, so the next load-more asks for it again.
                        pageNo -= 1;
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
