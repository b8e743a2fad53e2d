/*
 * Lets the user pick a registration unit name and returns it to the caller as "result_name" with
 * RESULT_OK. The search field is prefilled from the "name" extra, and the first page of 20
 * organisations of type "1" matching that text is loaded into the list. Every later text change
 * sends a new query. Tapping a row returns that row's depart name, while the commit button returns
 * whatever text is typed, provided it is not blank.
 */
package com.solladex.app.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetCompanyApi;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.http.response.CompanyInfo;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class CompanySelectorActivity extends MyActivity {


    private RecyclerView mRecyclerView;
    private BaseUnitAdapter baseUnitAdapter;
    private BaseCompanyAdapter baseCompanyAdapter;
    /**
     * This is the initial backing list for the adapters, and it stays empty until the first
     * response fills the visible list.
     */
    private List<CompanyInfo> mList = new ArrayList<>();
    private String name;
    private AppCompatEditText nameEt;
    /**
     * getUnitData resets this to 1 on every query, so only the first page is ever requested.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.frame_company_recycle;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_list);
        nameEt = findViewById(R.id.et_unit_name);
        // 创建数据对象
        baseUnitAdapter = new BaseUnitAdapter(mList);
        baseCompanyAdapter = new BaseCompanyAdapter(mList);
        // 设置布局管理器
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(recyclerViewLayoutManager);
        // 设置适配器
        mRecyclerView.setAdapter(baseUnitAdapter);

        // Returns the tapped row's display name, not the typed text.
        baseUnitAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            CompanyInfo info = (CompanyInfo) baseQuickAdapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("result_name", info.getDepartName());
            setResult(RESULT_OK, intent);
            finish();
        });

        // Routes taps on btn_commit to onClick below.
        setOnClickListener(R.id.btn_commit);
    }

    @Override
    protected void initData() {
        name = getString("name");
        nameEt.setText(name);
        // The first query runs before the text watcher is attached, so the setText above does not
        // trigger a second request.
        getUnitData(nameEt.getText().toString());
        initHeaderData();
    }

    /**
     * Queries page 1 with size 20 and org type "1", filtered by the given name.
     */
    private void getUnitData(String orgName) {
        pageNo = 1;
        EasyHttp.get(this).api(new GetCompanyApi()
                .setPageNo(pageNo)
                .setPageSize(20)
                .setOrgType("1")
                .setDepartName(orgName)
        ).request(new HttpCallback<HttpData<CommonList<CompanyInfo>>>(this) {

            @Override
            public void onSucceed(HttpData<CommonList<CompanyInfo>> result) {
                // The list is replaced only when records come back. A search with no matches
                // leaves the previous results on screen; for example, typing a name that matches
                // nothing keeps the last list.
                if (result.getData().getRecords() != null && result.getData().getRecords().size() > 0) {
                    baseUnitAdapter.setList(result.getData().getRecords());
                }
            }
        });
    }

    /**
     * Shows each organisation's depart name in an item_unit_name row.
     */
    private static class BaseUnitAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {

        public BaseUnitAdapter(List<CompanyInfo> mList) {
            super(R.layout.item_unit_name, mList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CompanyInfo unitInfo) {
            baseViewHolder.setText(R.id.unit_name, unitInfo.getDepartName());
        }
    }

    /**
     * Builds the same rows on the item_city_name layout and its city_name text view.
     */
    private static class BaseCompanyAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {

        public BaseCompanyAdapter(List<CompanyInfo> mList) {
            super(R.layout.item_city_name, mList);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CompanyInfo unitInfo) {
            baseViewHolder.setText(R.id.city_name, unitInfo.getDepartName());
        }
    }


    private void initHeaderData() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed field text is read instead of s, and each change, including
                // deletions, sends its own request.
                String text = nameEt.getText().toString().trim();
                getUnitData(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_commit) {
            // Returns the trimmed typed text, which need not match any listed organisation. Blank
            // text shows a toast and keeps the screen open.
            String unit = nameEt.getText().toString().trim();
            if (TextUtils.isEmpty(unit)) {
                toast("请选择注册单位");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("result_name", unit);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
