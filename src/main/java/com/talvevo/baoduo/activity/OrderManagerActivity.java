/*
 * Lists orders under five status tabs: all (0), pending payment (3), under review (1), issued (5)
 * and state 10, paging 20 rows at a time. Each tab click sets orderState and resets pageNo to 1.
 * switchTab then highlights the tab and calls fetchOrders, which either posts a search to
 * ApiUrls.ORDER_LIST or, offline, queries OrderDao. Server replies come back through onSuccess,
 * which sends the reply with request id 2 to the pending-payment badge and all other replies to
 * renderOrders. renderOrders fills one of five lists chosen by the orderState field and saves the
 * rows on a background thread.
 */
package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.OrderAdapter;
import com.talvevo.baoduo.database.OrderDao;
import com.talvevo.baoduo.payload.InsuranceJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.entity.OrderEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.ListUtil;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Order list with five status tabs; loads from the server when online, else from
     * OrderDao.
     */
    private LinearLayout orderMasterLayout;
    /**
     * Holds the last offline query result; it is replaced by an empty list when OrderDao returns
     * nothing.
     */
    private ArrayList<OrderEntity> searchResult;
    private TextView allOrderText, payOrderText, checkingOrderText, outOrderText, errorOrderText, emptyText, payTipText;
    /**
     * False until the first request is sent, which only reads the pending-payment count for the
     * badge (request id 2) and is not shown in the list.
     */
    private boolean countLoaded = false;
    RelativeLayout allLayout, payLayout, checkLayout, endLayout, errorLayout;
    View allView, payView, checkView, endView, errorView;
    PullToRefreshListView listView;
    private OrderAdapter adapter;
    List<OrderEntity> orders;
    private List<OrderEntity> payOrders;
    private List<OrderEntity> checkOrders;
    private List<OrderEntity> outOrders;
    private List<OrderEntity> errorOrders;
    EditText searchEdit;
    private ImageView searchIcon;

    /**
     * Index 0 to 4 of the tab last clicked, set in onClick together with orderState.
     */
    private int selectedTab = 0;
    /**
     * Status code of the shown tab (0, 3, 1, 5 or 10). renderOrders reads this field, not the
     * state passed to fetchOrders, to decide which list to fill.
     */
    int orderState = 0;
    /**
     * Page requested next. Every tab click and search sets it back to 1, which makes renderOrders
     * replace the tab's list rather than append to it.
     */
    int pageNo = 1;
    private int pageSize = 20;// 每页的order数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);

        titleWidget = (TitleWidget) findViewById(R.id.ordermanager_title);
        titleWidget.setOnLeftClickListner(this);

        orderMasterLayout = (LinearLayout) findViewById(R.id.line_order_master);

        allLayout = (RelativeLayout) findViewById(R.id.rel_all_layout);
        payLayout = (RelativeLayout) findViewById(R.id.rel_pay_layout);
        checkLayout = (RelativeLayout) findViewById(R.id.rel_check_layout);
        endLayout = (RelativeLayout) findViewById(R.id.rel_end_layout);
        errorLayout = (RelativeLayout) findViewById(R.id.rel_error_layout);

        allView = findViewById(R.id.all_view);
        payView = findViewById(R.id.pay_view);
        checkView = findViewById(R.id.check_view);
        endView = findViewById(R.id.end_view);
        errorView = findViewById(R.id.error_view);

        searchEdit = (EditText) findViewById(R.id.et_search_order);// 搜素框
        searchIcon = (ImageView) findViewById(R.id.iv_search);// 搜素按钮
        payTipText = (TextView) findViewById(R.id.tv_pay_tip);// 待支付提示

        allOrderText = (TextView) findViewById(R.id.tv_all_order);
        payOrderText = (TextView) findViewById(R.id.tv_pay_order);
        checkingOrderText = (TextView) findViewById(R.id.tv_checking_order);
        outOrderText = (TextView) findViewById(R.id.tv_out_order);
        errorOrderText = (TextView) findViewById(R.id.tv_error_order);

        emptyText = (TextView) findViewById(R.id.tv_empty_view);// 空的提示

        allLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        orderMasterLayout.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Only pulling up from the end of the list starts OrderManagerRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 设置可上拉

        listView.setOnRefreshListener(new OrderManagerRefreshListener(this));
        listView.setOnItemClickListener(new OrderItemClickListener(this));

        // initLists must run before loadOrders, which hands orders to the first adapter. Only
        // orders and payOrders are created here; the other three lists first exist once page 1 of
        // their tab is rendered.
        initLists();
        loadOrders();

    }

    void initLists() {
        orders = new ArrayList<>();
        payOrders = new ArrayList<>();
    }

    void loadOrders() {
        // An adapter over the still-empty orders list is set at once, so the list view has one
        // before any reply arrives.
        adapter = new OrderAdapter(this, orders);
        listView.setAdapter(adapter);

        // A first request for state 3 fills the pending-payment badge; its reply is told apart
        // by its request id 2.
        if (!countLoaded) {
            // load pay -> count
            fetchOrders(searchEdit.getText().toString().trim(), 3);
        }

        // 默认显示全部
        allLayout.performClick();
    }

    /**
     * 按条件请求订单信息
     */
    void fetchOrders(String keyword, int orderState) {

        // Offline, the same keyword, state and page are queried from OrderDao; an empty
        // result just ends the refresh spinner and leaves the list as it was.
        if (AppUtil.isNetworkAvailable()) {
            // The request carries the keyword, the state passed in rather than the orderState
            // field, pageNo and pageSize. For the badge request that is state 3 with the page left
            // at its starting value of 1.
            JSONObject requestObject = InsuranceJsonBuilder.getInstance().buildInsuranceOrderSearch(keyword, orderState, pageNo, pageSize);
            // Request id 2 is used only while countLoaded is still false, which is the first call
            // from loadOrders. Every later call uses id 1, and its reply feeds the list.
            NetworkRequest task = new NetworkRequest(countLoaded ? 1 : 2, ApiUrls.ORDER_LIST,
                    requestObject, this);
            task.sendJsonPost();
        } else {
            try {
                emptyText.setVisibility(View.INVISIBLE);
                // Offline, the same keyword, state, page and page size are passed to the local
                // query.
                searchResult = OrderDao.getInstance().queryOrders(keyword, orderState, pageNo, pageSize);
                if (ListUtil.isEmpty(searchResult)) {
                    searchResult = new ArrayList<OrderEntity>();
                    listView.onRefreshComplete();
                } else {
                    renderOrders(searchResult);
                }
            } catch (Exception e) {
                // Any exception from the local query or from rendering its rows is printed and
                // otherwise ignored.
                e.printStackTrace();
            }
        }
        // This is set after either branch, so only the first call ever counts as the badge
        // request. Offline, that first call's rows go through renderOrders like any other.
        countLoaded = true;
    }

    @Override
    public void onSuccess(JSONObject data, int requestCode) {
        // Every reply is parsed as a BaseEntity first. A result code other than 200 shows a toast
        // such as "eCode:500,eMsg:busy" and leaves the list and badge untouched.
        BaseEntity baseEntity = Json2Bean.parseObject(data.toString(), BaseEntity.class);
        baseEntity.getResultMessage().getMessage();
        if (baseEntity.getResultMessage().getCode() != 200) {
            String error = "eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:"
                    + baseEntity.getResultMessage().getMessage();
            ToastUtil.show(error);
            return;
        }

        switch (requestCode) {
            case 1:
            case 2:
                try {
                    // Both ids carry their rows under the "data" array. A missing array or a parse
                    // failure lands in the catch and changes nothing on screen.
                    List<OrderEntity> list = Json2Bean.parseList(data.getJSONArray("data").toString(),
                            OrderEntity.class);
                    // The reply of request code 2 is the count request: a non-empty
                    // list shows its size on the badge and nothing is rendered.
                    if (requestCode == 2) {
                        // An empty reply leaves the badge as it was.
                        if (list.size() > 0) {
                            payTipText.setVisibility(View.VISIBLE);
                            payTipText.setText("" + list.size());
                        }
                    } else {
                        // 将服务端获取到的订单列表显示在页面上
                        renderOrders(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * For the current orderState, page 1 replaces that state's list and gives the list view a new
     * adapter over it, and a later page appends to the list and notifies the existing adapter. In
     * every branch an empty list shows emptyText and the refresh spinner is stopped. A state
     * outside 0, 3, 1, 5 and 10 renders nothing, but the rows are still saved.
     */
    void renderOrders(List<OrderEntity> orderList) {
        emptyText.setVisibility(View.INVISIBLE);
        if (orderState == 0) {// 全部订单
            if (pageNo == 1) {// 第一页
                orders = orderList;
                adapter = new OrderAdapter(OrderManagerActivity.this, orders);
                listView.setAdapter(adapter);
            } else {// 刷新、加载更多
                orders.addAll(orderList);
                adapter.notifyDataSetChanged();
            }

            if (ListUtil.isEmpty(orders)) {
                emptyText.setVisibility(View.VISIBLE);
            }

            listView.onRefreshComplete();
        } else if (orderState == 3) {// 待支付

            if (pageNo == 1) {// 第一页
                payOrders = orderList;
                adapter = new OrderAdapter(OrderManagerActivity.this, payOrders);
                listView.setAdapter(adapter);
            } else {// 刷新、加载更多
                payOrders.addAll(orderList);
                adapter.notifyDataSetChanged();
            }

            if (ListUtil.isEmpty(payOrders)) {
                emptyText.setVisibility(View.VISIBLE);
            }
            listView.onRefreshComplete();

            // On the pending-payment tab the badge follows the rendered list: it is hidden when
            // the list is empty and otherwise shows its size. For example, it reads 20 after a
            // first page of 20 rows and 25 after a second page of 5.
            payTipText.setVisibility(View.GONE);
            if (payOrders.size() > 0) {// 待支付数量
                payTipText.setVisibility(View.VISIBLE);
                payTipText.setText("" + payOrders.size());
            }
        } else if (orderState == 1) {// 审核中

            if (pageNo == 1) {// 第一页
                checkOrders = orderList;
                adapter = new OrderAdapter(OrderManagerActivity.this, checkOrders);
                listView.setAdapter(adapter);
            } else {// 刷新、加载更多
                checkOrders.addAll(orderList);
                adapter.notifyDataSetChanged();
            }

            if (ListUtil.isEmpty(checkOrders)) {
                emptyText.setVisibility(View.VISIBLE);
            }
            listView.onRefreshComplete();
        } else if (orderState == 5) {// 已出保

            if (pageNo == 1) {// 第一页
                outOrders = orderList;
                adapter = new OrderAdapter(OrderManagerActivity.this, outOrders);
                listView.setAdapter(adapter);
            } else {
                outOrders.addAll(orderList);
                adapter.notifyDataSetChanged();
            }

            if (ListUtil.isEmpty(outOrders)) {
                emptyText.setVisibility(View.VISIBLE);
            }
            listView.onRefreshComplete();
        } else if (orderState == 10) {// 状态为10的订单

            if (pageNo == 1) {// 第一页
                errorOrders = orderList;
                adapter = new OrderAdapter(OrderManagerActivity.this, errorOrders);
                listView.setAdapter(adapter);
            } else {// 刷新、加载更多
                errorOrders.addAll(orderList);
                adapter.notifyDataSetChanged();
            }

            if (ListUtil.isEmpty(errorOrders)) {
                emptyText.setVisibility(View.VISIBLE);
            }
            listView.onRefreshComplete();
        }

        // 保存到本地存储仓库；page 1's list is the shown one, which later pages add to, so the
        // thread saves a copy
        new Thread(new OrderSaveRunnable(OrderManagerActivity.this, new ArrayList<OrderEntity>(orderList))).start();
    }

    @Override
    public void onFailure(String error) {
    }

    /**
     * 统一的View事件监听处理中心
     */
    @Override
    public void onClick(View view) {
        // Each tab case sets the index, the state code and page 1 before switchTab, because
        // switchTab fetches with the current orderState and renderOrders reads pageNo.
        switch (view.getId()) {
            case R.id.line_order_master:// 主布局隐藏软键盘
                hideSystemKeyBoard(orderMasterLayout);
                break;
            case R.id.iv_search:// 点击搜索时，默认优先搜索服务器仓库，若无网络，则搜索本地
                // A search restarts at page 1 of the current tab with the trimmed keyword, so the
                // tab's list is replaced by the results.
                pageNo = 1;
                fetchOrders(searchEdit.getText().toString().trim(), orderState);
                break;
            case R.id.lv_left:// 返回键
                AppUtil.exitAnimation(OrderManagerActivity.this);// 动画
                finish();// 销毁当前界面
                break;
            case R.id.rel_all_layout:// 全部
                selectedTab = 0;
                orderState = 0;
                pageNo = 1;// 每次手动切换订单分类都需要重新开始请求第一页的数据
                switchTab(allView, allOrderText);
                break;
            case R.id.rel_pay_layout:// 待支付
                selectedTab = 1;
                orderState = 3;
                pageNo = 1;
                switchTab(payView, payOrderText);
                break;
            case R.id.rel_check_layout:// 审核中
                selectedTab = 2;
                orderState = 1;
                pageNo = 1;
                switchTab(checkView, checkingOrderText);
                break;
            case R.id.rel_end_layout:// 已出保
                selectedTab = 3;
                orderState = 5;
                pageNo = 1;
                switchTab(endView, outOrderText);
                break;
            case R.id.rel_error_layout:// 状态为10的订单
                selectedTab = 4;
                orderState = 10;
                pageNo = 1;
                switchTab(errorView, errorOrderText);
                break;
            default:
                break;
        }
    }

    /**
     * 切换tab，并请求该状态下（全部，待支付，审核中等）的订单数据,一般是在用户点击tab切换时调用
     * 
     * @param showView
     *            当前显示的View
     * @param showText
     *            当前处于活动状态的TextView
     */
    void switchTab(View showView, TextView showText) {
        // All five indicators are hidden and all five labels greyed first, so only the clicked tab
        // stays marked, whichever tab was active before.
        allView.setVisibility(View.INVISIBLE);
        payView.setVisibility(View.INVISIBLE);
        checkView.setVisibility(View.INVISIBLE);
        endView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);

        showView.setVisibility(View.VISIBLE);

        allOrderText.setTextColor(getResources().getColor(R.color.gray_aa));
        payOrderText.setTextColor(getResources().getColor(R.color.gray_aa));
        checkingOrderText.setTextColor(getResources().getColor(R.color.gray_aa));
        outOrderText.setTextColor(getResources().getColor(R.color.gray_aa));
        errorOrderText.setTextColor(getResources().getColor(R.color.gray_aa));

        showText.setTextColor(getResources().getColor(R.color.color_green));
        // The search box's current text stays in effect as a filter when switching tabs.
        fetchOrders(searchEdit.getText().toString().trim(), orderState);
    }

    /**
     * 打开订单详情
     * 
     * @param orderId
     *            订单ID
     */
    void openDetail(String orderId) {
        // The stored WeChatDomain and OrderDetail prefs are joined directly, then followed by
        // userID, "/" and the order id. With prefs "D", "P", user "u1" and order "42" this gives
        // "DPu1/42", which is handed to OrderDetailActivity under the "url" key.
        String url = PrefUtil.getString("WeChatDomain", "") + PrefUtil.getString("OrderDetail", "");
        String urlParams = PrefUtil.getString("userID", "") + "/";
        url += urlParams + orderId;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        openActivity(OrderDetailActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // The lists and adapter are released before super.onDestroy, so the finished activity no
        // longer holds the order rows.
        orders = null;
        payOrders = null;
        checkOrders = null;
        outOrders = null;
        errorOrders = null;
        adapter = null;
        super.onDestroy();
    }

}
