/*
 * Two-tab, paged list of wallet income and expenditure records. Tapping a tab restyles the tabs,
 * shows that tab's list, resets pageIndex to 1 and loads the first page. A pull at a list's end
 * loads the next page. Both lists post the same paging body, 20 items per page, with id 1 for
 * income and 2 for expenditure; onSuccess routes each reply by id to showIncome or
 * showExpenditure, which replace or append. Every failure path goes through pageFailed.
 */
package com.talvevo.baoduo.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.ExpenditureAdapter;
import com.talvevo.baoduo.adapter.IncomeAdapter;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.payload.PagingJsonBuilder;
import com.talvevo.baoduo.entity.ExpenditureEntity;
import com.talvevo.baoduo.entity.IncomeEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletDetailActivity extends BaseActivity implements View.OnClickListener {
    private static boolean loading = false;
    private TextView incomeText;
    private TextView expenditureText;
    private View incomeLine;
    private View expenditureLine;
    private LinearLayout expenditureTab;
    private LinearLayout incomeTab;

    PullToRefreshListView incomeList;
    PullToRefreshListView expenditureList;
    private TextView emptyView;
    private IncomeAdapter incomeAdapter;
    private ExpenditureAdapter expenditureAdapter;
    private List<IncomeEntity> incomeItems;
    private List<ExpenditureEntity> expenditureItems;
    /**
     * Shared by both tabs; switching tabs resets it to 1, each pull adds 1 before loading, and a
     * page that fails to load takes 1 off.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);

        titleWidget = (TitleWidget) findViewById(R.id.title);
        // The activity handles the title's left button itself; onClick matches it by the lv_left
        // id.
        titleWidget.setOnLeftClickListner(this);

        incomeTab = (LinearLayout) findViewById(R.id.line_income_layout);
        expenditureTab = (LinearLayout) findViewById(R.id.line_expenditure_layout);
        incomeText = (TextView) findViewById(R.id.tv_income);
        expenditureText = (TextView) findViewById(R.id.tv_expenditure);
        incomeLine = findViewById(R.id.v_income_line);
        expenditureLine = findViewById(R.id.v_expenditure_line);

        incomeList = (PullToRefreshListView) findViewById(R.id.listView_income);
        expenditureList = (PullToRefreshListView) findViewById(R.id.listView_expenditure);
        emptyView = (TextView) findViewById(R.id.tv_empty_view);

        incomeTab.setOnClickListener(this);
        expenditureTab.setOnClickListener(this);
        // performClick runs onClick and selectTab, so the first page request is sent here, before
        // the pull listeners below are set.
        Intent i = getIntent();
        if (i.hasExtra("tab")) {
            // Any value other than 1, including the default 0, opens the income tab.
            int tab = i.getIntExtra("tab", 0);
            if (tab == 1) {
                expenditureTab.performClick();
            } else {
                incomeTab.performClick();
            }
        } else {
            incomeTab.performClick();
        }

        // Only pulling from the end is enabled, so onRefresh serves solely to load the next page.
        incomeList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        incomeList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // The page is incremented before the request; a request that fails, or cannot
                // be sent, takes it back (pageFailed).
                pageIndex++;
                loadIncome();
            }
        });

        expenditureList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        expenditureList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                // Same scheme as the income list, sharing the one pageIndex.
                pageIndex++;
                loadExpenditure();
            }
        });
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestTaskId) {
        String response = jsonObject.toString();
        BaseEntity baseEntity = Json2Bean.parseObject(response, BaseEntity.class);
        // Responses with any code other than 200 are toasted; the list is left unchanged.
        if (baseEntity.getResultMessage().getCode() != 200) {
            ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:" + baseEntity.getResultMessage().getMessage());
            pageFailed();
            return;
        }
        switch (requestTaskId) {
            case 1:
                try {

                    // A missing or non-array data field throws and counts as a failed page.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<IncomeEntity> mList = Json2Bean.parseList(jsonArray.toString(), IncomeEntity.class);
                    showIncome(mList);
                } catch (Exception e) {
                    e.printStackTrace();
                    pageFailed();
                }
                break;
            case 2:
                try {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<ExpenditureEntity> mList = Json2Bean.parseList(jsonArray.toString(), ExpenditureEntity.class);
                    showExpenditure(mList);
                } catch (Exception e) {
                    e.printStackTrace();
                    pageFailed();
                }
                break;
        }
    }

    @Override
    public void onFailure(String msg) {
        pageFailed();
    }

    /** A page that did not come: the pull ends, and the next pull asks for that page again. */
    void pageFailed() {
        // Example: after a pull to page 3 fails, pageIndex drops back to 2, so the next pull asks
        // for page 3 again. Both lists are completed because the failure is not tied to either
        // one.
        pageIndex--;
        incomeList.onRefreshComplete();
        expenditureList.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // Tapping the current tab again also reloads its first page, since selectTab does not
        // check the current tab.
        switch (view.getId()) {
            case R.id.line_income_layout:
                selectTab(incomeTab);
                break;
            case R.id.line_expenditure_layout:
                selectTab(expenditureTab);
                break;
            case R.id.lv_left:
                AppUtil.hideKeyboard(this);
                finish();
                break;
        }
    }

    void selectTab(View view) {
        // Both tabs are first reset to grey, with hidden underline and list; then only the chosen
        // one is highlighted, so one list is visible afterwards.
        incomeText.setTextColor(getResources().getColor(R.color.gray_aa));
        expenditureText.setTextColor(getResources().getColor(R.color.gray_aa));
        incomeLine.setVisibility(View.INVISIBLE);
        expenditureLine.setVisibility(View.INVISIBLE);

        incomeList.setVisibility(View.GONE);
        expenditureList.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.line_income_layout:
                // Resetting to 1 makes the next reply replace this tab's list rather than append
                // to pages counted on the other tab.
                pageIndex = 1;
                incomeText.setTextColor(getResources().getColor(R.color.color_green));
                incomeList.setVisibility(View.VISIBLE);
                incomeLine.setVisibility(View.VISIBLE);
                loadIncome();
                break;
            case R.id.line_expenditure_layout:
                pageIndex = 1;
                expenditureText.setTextColor(getResources().getColor(R.color.color_green));
                expenditureLine.setVisibility(View.VISIBLE);
                expenditureList.setVisibility(View.VISIBLE);
                loadExpenditure();
                break;
        }
    }

    /*
    获取收入
     */
    void loadIncome() {
        // With no network, no request is sent and the page counter is rolled back at once.
        if (AppUtil.isNetworkConnected()) {
            String userId = PrefUtil.getString("userID", "");
            // pageIndex is read when the request is built, so a pull must increment it before
            // calling here.
            JSONObject jsonObject = PagingJsonBuilder.getInstance().buildPagedRequest(userId, pageIndex, 20);
            new NetworkRequest(1, ApiUrls.incomeUrl, jsonObject, this).sendJsonPost();
        } else {
            pageFailed();
        }
    }

    /*
    获取支出
     */
    void loadExpenditure() {
        if (AppUtil.isNetworkConnected()) {
            String userId = PrefUtil.getString("userID", "");
            JSONObject jsonObject = PagingJsonBuilder.getInstance().buildPagedRequest(userId, pageIndex, 20);
            new NetworkRequest(2, ApiUrls.expenditureUrl, jsonObject, this).sendJsonPost();
        } else {
            pageFailed();
        }
    }

    void showIncome(List<IncomeEntity> mList) {
        // Page 1 (or a page after a failed first one) replaces the list and the adapter with the
        // received list itself; later pages append to that same list.
        if (pageIndex == 1 || incomeItems == null) {
            incomeItems = mList;
            incomeAdapter = new IncomeAdapter(this, incomeItems);
            incomeList.setAdapter(incomeAdapter);
        } else {
            incomeItems.addAll(mList);
            incomeAdapter.notifyDataSetChanged();
        }
        incomeList.onRefreshComplete();
    }

    void showExpenditure(List<ExpenditureEntity> mList) {
        if (pageIndex == 1 || expenditureItems == null) {
            expenditureItems = mList;
            expenditureAdapter = new ExpenditureAdapter(this, expenditureItems);
            expenditureList.setAdapter(expenditureAdapter);
        } else {
            // Later pages are added to the list given to the adapter when it was created, and the
            // adapter is told the data changed.
            expenditureItems.addAll(mList);
            expenditureAdapter.notifyDataSetChanged();

        }
        // Ends the refresh indicator started by the pull that asked for this page.
        expenditureList.onRefreshComplete();
    }
}
