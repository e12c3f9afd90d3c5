/*
 * Shows a paged list of orders filtered by status, chosen through four tabs and a popup of further
 * statuses, with a keyword search and a badge that counts pending-payment orders. Every load goes
 * through loadOrders, which posts a search to the server when a network is up and otherwise reads
 * the same page from the local store. Server replies arrive in onSuccess, and both paths end in
 * showOrders, which replaces the list for page 1 or appends to it. The click handlers set the
 * shared fields status, pageIndex, loaded and searching before loadOrders reads them. onCreateView
 * must run first, since it wires every view and fires the first requests.
 */
package com.talvevo.baoduo.fragment;

import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.MainApplication;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.activity.OrderDetailActivity;
import com.talvevo.baoduo.adapter.OrderAdapter;
import com.talvevo.baoduo.database.OrderDao;
import com.talvevo.baoduo.payload.InsuranceJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.entity.OrderEntity;
import com.talvevo.baoduo.entity.OrderStatus;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.AppUtil;
import com.talvevo.baoduo.util.DensityUtil;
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
 * 订单管理
 *
 */
public class SportFragment extends Fragment implements View.OnClickListener, RequestCallback {

	/**
	 * Five tab areas, each paired with an indicator view below; switchTab shows exactly one
	 * indicator and hides the other four.
	 */
	RelativeLayout allLayout;
	RelativeLayout payLayout;
	RelativeLayout checkLayout;
	RelativeLayout endLayout;
	RelativeLayout errorLayout;
	View allView;
	View payView;
	View checkView;
	View endView;
	View errorView;

	private ImageView searchIcon;
	private LinearLayout orderMasterLayout;

	private TextView payTipText;//待支付数量提示

	private TextView allOrderText;
	private TextView payOrderText;
	private TextView checkingOrderText;
	private TextView outOrderText;
	private int tabIndex = 0;

	PullToRefreshListView orderListView;//订单列表
	private TextView emptyView;//空视图
	private TextView checkErrText;
	private TextView outErrText;
	private TextView backText;
	private TextView invalidText;
	private TextView paidText;
	private TextView waitCheckText;
	private PopupWindow filterPopup;
	private OrderAdapter adapter;

	EditText searchEdit;
	List<OrderEntity> orders;
	/**
	 * Status sent with every list request; the tabs and popup filters overwrite it before each
	 * load.
	 */
	int status = OrderStatus.ALL_ORDER;//当前状态
	/**
	 * 1-based page number; each tab, filter or search resets it to 1, and showOrders or onSuccess
	 * step it back when a later page is empty or refused.
	 */
	int pageIndex = 1;//当前页
	private int pageSize = 20;//每页大小
	/**
	 * Ceiling of the server's total count over pageSize, e.g. 45 orders gives 45 / 20 + 1 = 3.
	 */
	int pageCount;//总页数

	private ArrayList<OrderEntity> searchResults;//本地查询结果集

	/**
	 * Decides the request id in loadOrders: false sends request 2 (badge count), true sends
	 * request 1 (list page).
	 */
	boolean loaded = false;//是否已发出至少一次请求
	boolean searching = false;//是否正在搜索

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sport_fragment, container, false);
		TitleWidget titlewidget = view.findViewById(R.id.ordermanager_title);
		orderMasterLayout = view.findViewById(R.id.line_order_master);

		allLayout = view.findViewById(R.id.rel_all_layout);
		payLayout = view.findViewById(R.id.rel_pay_layout);
		checkLayout = view.findViewById(R.id.rel_check_layout);
		endLayout = view.findViewById(R.id.rel_end_layout);
		errorLayout = view.findViewById(R.id.rel_error_layout);

		allView = view.findViewById(R.id.all_view);
		payView = view.findViewById(R.id.pay_view);
		checkView = view.findViewById(R.id.check_view);
		endView = view.findViewById(R.id.end_view);
		errorView = view.findViewById(R.id.error_view);

		searchEdit = view.findViewById(R.id.et_search_order);
		searchEdit.addTextChangedListener(new SportSearchTextWatcher(this));
		searchIcon = view.findViewById(R.id.iv_search);
		payTipText = view.findViewById(R.id.tv_pay_tip);

		allOrderText = view.findViewById(R.id.tv_all_order);
		payOrderText = view.findViewById(R.id.tv_pay_order);
		checkingOrderText = view.findViewById(R.id.tv_checking_order);
		outOrderText = view.findViewById(R.id.tv_out_order);
		emptyView = view.findViewById(R.id.tv_empty_view);

		allLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		errorLayout.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

		orderMasterLayout.setOnClickListener(this);

		orderListView = view.findViewById(R.id.listView);
		// Pulling from the bottom edge is the only refresh gesture, so a refresh fetches a further
		// page rather than reloading page 1.
		orderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		orderListView.setOnRefreshListener(new SportRefreshListener(this));
		orderListView.setOnItemClickListener(new SportItemClickListener(this));

		// orders must exist before setupAdapter, because the first adapter is built over this
		// list.
		initOrders();
		setupAdapter();

		return view;
	}

	void initOrders() {
		orders = new ArrayList<OrderEntity>();
	}

	/**
	 * 设置订单列表的adapter
	 */
	void setupAdapter() {
		adapter = new OrderAdapter(getActivity(), orders);
		orderListView.setAdapter(adapter);

		if (!loaded) {
			// On first load, fetch status 3 with the current search text. The response only fills
			// the pending-payment badge, because it is sent as request 2 while loaded is false.
			loadOrders(searchEdit.getText().toString().trim(), OrderStatus.PAY_ORDER);
		}

		// Runs the "all" tab branch of onClick straight away, which loads page 1 of every status;
		// loaded is already true by now, so this goes out as request 1.
		allLayout.performClick();
	}

	/**
	 * 加载订单列表
	 *
	 * @param key  查询的关键词
	 * @param type 订单状态
	 */
	void loadOrders(final String key, int type) {

		// On the network path the reply comes later through onSuccess or onFailure; the local path
		// below shows its page before this method returns.
		if (AppUtil.isNetworkAvailable()) {//有网络就在网络上获取数据
			JSONObject object = InsuranceJsonBuilder.getInstance().buildInsuranceOrderSearch(key, type, pageIndex, pageSize);
			// Request id 1 (a list page) or 2 (the badge count) must match a case in onSuccess, or the
			// reply is ignored.
			new NetworkRequest(loaded ? 1 : 2, ApiUrls.ORDER_LIST, object, this).sendJsonPost();
		} else {//无网就从本地读取
			try {
				// With no network, the page comes from the local store. An empty result is shown as
				// an empty page, as a server reply would be.
				emptyView.setVisibility(View.INVISIBLE);
				searchResults = OrderDao.getInstance().queryOrders(key, type, pageIndex, pageSize);
				if (ListUtil.isEmpty(searchResults)) {
					searchResults = new ArrayList<OrderEntity>();
					showOrders(searchResults);
				} else {
					showOrders(searchResults);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set as soon as a request is sent, not when its reply arrives, so a second call made
		// right after (as the search click does) is sent as request 1. The offline branch ignores
		// this flag: its result always goes to the list.
		loaded = true;
	}

	@Override
	public void onSuccess(JSONObject response, int which) {

		// Both success and error replies carry a result code and message; only code 200 is treated
		// as data.
		BaseEntity baseEntity = Json2Bean.parseObject(response.toString(), BaseEntity.class);
		String emsg = baseEntity.getResultMessage().getMessage();
		int ecode = baseEntity.getResultMessage().getCode();
		// On a non-200 code a toast is shown and the list is left as it is; a refused later page
		// is stepped back so the next pull asks for it again.
		if (ecode != 200) {
			ToastUtil.show("eCode:" + ecode + ",eMsg:" + emsg);
			if (which == 1 && pageIndex > 1) {
				pageIndex--;
			}
			orderListView.onRefreshComplete();
		} else {
			int dataCount = baseEntity.getPaging().getDataCount();
			// Rounds the page count up: 40 orders give exactly 2 pages, 41 give 3.
			if (dataCount % pageSize == 0) {
				pageCount = dataCount / pageSize;
			} else {
				pageCount = dataCount / pageSize + 1;
			}
			try {
				switch (which) {
					case 1:
					case 2:
						// Requests 1 and 2 share one parser; for request 2 only dataCount is used
						// and the parsed list is dropped.
						List<OrderEntity> tempOrders = Json2Bean.parseList(response.getJSONArray("data").toString(), OrderEntity.class);
						// The count reply (request 2) sets the badge to the total count and is
						// never shown in the list.
						if (which == 2) {//是否是数量请求
							if (dataCount > 0) {
								payTipText.setText("" + dataCount);
								payTipText.setVisibility(View.VISIBLE);
							} else {
								payTipText.setVisibility(View.INVISIBLE);
								payTipText.setText("0");
							}
						} else {
							showOrders(tempOrders);
						}
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 显示订单
	 *
	 * @param tempOrders 本次加载的订单
	 */
	void showOrders(final List<OrderEntity> tempOrders) {
		// An empty page 1 empties the list and shows the empty view; an empty later page keeps
		// what is shown and steps pageIndex back, e.g. 3 → 2, so the next pull asks for page 3
		// again.
		if (ListUtil.isEmpty(tempOrders)) {
			if (pageIndex == 1) {//第一页
				// notifyDataSetChanged is only needed when there was something to remove.
				if (!ListUtil.isEmpty(orders)) {
					orders.clear();
					adapter.notifyDataSetChanged();
				}
				emptyView.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show("没有更多数据了！");
				pageIndex--;
			}
			orderListView.onRefreshComplete();
		} else {
			emptyView.setVisibility(View.INVISIBLE);
			// Page 1 becomes the new backing list with a fresh adapter, so after this orders is
			// the very list that was passed in.
			if (pageIndex == 1) {
				orders = tempOrders;
				adapter = new OrderAdapter(getActivity(), orders);
				orderListView.setAdapter(adapter);
			} else {
				// Later pages add to that backing list in place and only need the adapter
				// notified.
				orders.addAll(tempOrders);
				adapter.notifyDataSetChanged();
			}
			orderListView.onRefreshComplete();

			// Write this page to the local cache off the main thread, so the offline branch of
			// loadOrders can serve it later. The thread gets a copy: page 1's list is the shown
			// one, which later pages add to while it is being saved.
			new Thread(new SportSaveRunnable(this, new ArrayList<OrderEntity>(tempOrders))).start();
		}
	}

	@Override
	public void onFailure(String tip) {
		// A failed request only stops the refresh spinner; the list, pageIndex and badge stay as
		// they were.
		orderListView.onRefreshComplete();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// The search reloads from page 1 under the current status; searching stays set, so the
			// next tab or filter change clears the search box.
			case R.id.iv_search://搜索
				// Clearing loaded makes the first of these two requests (request 2) refresh the badge.
				// The second loads the list for the current status.
				loaded = false;
				searching = true;
				pageIndex = 1;
				loadOrders(searchEdit.getText().toString().trim(), OrderStatus.PAY_ORDER);
				loadOrders(searchEdit.getText().toString().trim(), status);
				break;
			// Each popup item first sets its status and loads, then turns itself green; the order
			// matters, since switchTab resets every popup item to white.
			case R.id.tv_filter_check_err://核单失败
				setStatusFilter(OrderStatus.CHECK_FAIL_ORDER, "核单失败");
				highlightFilter((TextView) view);
				break;
			case R.id.tv_filter_out_err://出单失败
				setStatusFilter(OrderStatus.OUT_FAIL_ORDER, "出单失败");
				highlightFilter((TextView) view);
				break;
			case R.id.tv_filter_back://退单
				setStatusFilter(OrderStatus.BACK_ORDER, "退单");
				highlightFilter((TextView) view);
				break;
			case R.id.tv_filter_invalid://订单失效
				setStatusFilter(OrderStatus.EXPIRE_ORDER, "订单失效");
				highlightFilter((TextView) view);
				break;
			case R.id.tv_paid://已付款
				setStatusFilter(OrderStatus.SUCCESS_ORDER, "已付款");
				highlightFilter((TextView) view);
				break;
			case R.id.tv_filter_wait_check://已付款待审核
				setStatusFilter(OrderStatus.PAY_WAIT_CHECK, "已付款待审核");
				highlightFilter((TextView) view);
				break;
			// The four direct tabs each set status, go back to page 1 and let switchTab load the
			// list.
			case R.id.rel_all_layout://全部
				tabIndex = 0;
				status = OrderStatus.ALL_ORDER;
				pageIndex = 1;
				switchTab(allView, allOrderText);
				break;
			case R.id.rel_pay_layout://待支付
				tabIndex = 1;
				status = OrderStatus.PAY_ORDER;
				pageIndex = 1;
				switchTab(payView, payOrderText);
				break;
			case R.id.rel_check_layout://待审核
				tabIndex = 2;
				status = OrderStatus.CHECK_ORDER;
				pageIndex = 1;
				switchTab(checkView, checkingOrderText);
				break;
			case R.id.rel_end_layout://已出单
				tabIndex = 3;
				status = OrderStatus.OUT_ORDER;
				pageIndex = 1;
				switchTab(endView, outOrderText);
				break;
			// The error tab sets no status and loads nothing; it only opens the popup, whose items
			// do the filtering.
			case R.id.rel_error_layout://异常
				tabIndex = 4;
				// The popup and its six items are built once, on the first open, and reused after
				// that; highlightFilter and switchTab rely on these fields being set only once it
				// exists.
				if (filterPopup == null) {
					// 一个自定义的布局，作为显示的内容
					View contentView = getActivity().getLayoutInflater().inflate(R.layout.popup_new_order_filter, null);
					filterPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					filterPopup.setBackgroundDrawable(new BitmapDrawable());
					filterPopup.setOutsideTouchable(true);
					filterPopup.setFocusable(true);
					filterPopup.setWidth(DensityUtil.dip2px(MainApplication.appContext, 140.0F));

					checkErrText = contentView.findViewById(R.id.tv_filter_check_err);
					outErrText = contentView.findViewById(R.id.tv_filter_out_err);
					backText = contentView.findViewById(R.id.tv_filter_back);
					invalidText = contentView.findViewById(R.id.tv_filter_invalid);
					waitCheckText = contentView.findViewById(R.id.tv_filter_wait_check);
					paidText = contentView.findViewById(R.id.tv_paid);

					checkErrText.setOnClickListener(this);
					outErrText.setOnClickListener(this);
					backText.setOnClickListener(this);
					invalidText.setOnClickListener(this);
					waitCheckText.setOnClickListener(this);
					paidText.setOnClickListener(this);
				}
				DisplayMetrics metric = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
				int width = metric.widthPixels;
				// Moves the popup left so it lines up with the error tab, using half of one fifth
				// of the screen width. For example, 1080 px wide at density 3: 130 dp = 390 px,
				// 1080 / 5 / 2 = 108, so xOff = -(390 - 108) = -282.
				int xOff = -(DensityUtil.dip2px(MainApplication.appContext, 130.0F) - width / 5 / 2);
				filterPopup.showAsDropDown(errorLayout, xOff, 0);
				break;
			default:
				break;
		}
	}

	/**
	 * 设置下拉筛选条件
	 *
	 * @param status 订单状态
	 * @param tip    筛选项名称
	 */
	void setStatusFilter(int status, String tip) {
		// The parameter hides the field, hence the qualified name.
		SportFragment.this.status = status;
		pageIndex = 1;
		// A null text view leaves every tab label black while the error indicator is shown.
		switchTab(errorView, null);
		// filterPopup is never null here, because only its own items call this method.
		if (filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	void switchTab(View view, TextView textView) {
		allView.setVisibility(View.INVISIBLE);
		payView.setVisibility(View.INVISIBLE);
		checkView.setVisibility(View.INVISIBLE);
		endView.setVisibility(View.INVISIBLE);
		errorView.setVisibility(View.INVISIBLE);
		view.setVisibility(View.VISIBLE);

		// Only the four direct tab labels change colour; the error tab has no label set here.
		allOrderText.setTextColor(getResources().getColor(R.color.black));
		payOrderText.setTextColor(getResources().getColor(R.color.black));
		checkingOrderText.setTextColor(getResources().getColor(R.color.black));
		outOrderText.setTextColor(getResources().getColor(R.color.black));

		if (textView != null) {
			textView.setTextColor(getResources().getColor(R.color.color_green));
		}

		if (filterPopup != null) {
			checkErrText.setTextColor(getResources().getColor(R.color.white));
			outErrText.setTextColor(getResources().getColor(R.color.white));
			backText.setTextColor(getResources().getColor(R.color.white));
			invalidText.setTextColor(getResources().getColor(R.color.white));
			paidText.setTextColor(getResources().getColor(R.color.white));
			waitCheckText.setTextColor(getResources().getColor(R.color.white));
		}

		// Clearing the box also fires the text watcher added in onCreateView, and the load below
		// then runs with an empty key.
		if (searching) {
			searchEdit.setText("");
		}

		loadOrders(searchEdit.getText().toString().trim(), status);
	}

	void highlightFilter(TextView textView) {
		// Callable only once the popup has been built, since the six item fields are set only
		// there.
		checkErrText.setTextColor(getResources().getColor(R.color.white));
		outErrText.setTextColor(getResources().getColor(R.color.white));
		backText.setTextColor(getResources().getColor(R.color.white));
		invalidText.setTextColor(getResources().getColor(R.color.white));
		paidText.setTextColor(getResources().getColor(R.color.white));
		waitCheckText.setTextColor(getResources().getColor(R.color.white));

		textView.setTextColor(getResources().getColor(R.color.color_green));
	}

	/**
	 * 打开订单详情
	 *
	 * @param orderNo 订单号
	 */
	void openOrderDetail(String orderNo) {
		// The detail URL is the stored domain, then the detail path, user id, "/" and order
		// number, e.g. "D" + "P" + "U" + "/" + "N" gives "DPU/N"; a missing preference adds an
		// empty string.
		String orderDetailUrl = PrefUtil.getString("WeChatDomain", "") + PrefUtil.getString("OrderDetail", "");
		String url = orderDetailUrl + PrefUtil.getString("userID", "") + "/";
		url += orderNo;
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		((BaseActivity) getActivity()).openActivity(OrderDetailActivity.class, bundle);
	}

	@Override
	public void onDestroy() {
		// Dropping the list and adapter here lets them be collected with the fragment.
		orders = null;
		adapter = null;
		super.onDestroy();
	}

}
