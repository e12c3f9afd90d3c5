/*
 * Shows the car list in two tabs, sorted by creation time or by end time, with keyword search and
 * pull-up paging. Tab clicks and the search button reset pageNo to 1 and call loadCars, which
 * posts a JSON request. onSuccess checks the result code, works out pageCount and passes the
 * parsed cars to showCars. showCars keeps one list per sort order, replacing it on page 1 and
 * appending to it on later pages. sortKey, pageNo and carAdapter are state shared across these
 * calls.
 */
package com.talvevo.baoduo.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.PriceNextActivity;
import com.talvevo.baoduo.adapter.CarListAdapter;
import com.talvevo.baoduo.entity.CarInfo;
import com.talvevo.baoduo.entity.CarsStatus;
import com.talvevo.baoduo.entity.CityEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.SearchJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.request.RequestCallback;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarFragment extends Fragment implements View.OnClickListener, RequestCallback {
	TitleWidget titleWidget;
	RelativeLayout leftLayout, rightLayout;
	TextView addTimeView, endTimeView;
	ImageView searchButton;
	View leftIndicator, rightIndicator;
	EditText carNameInput;
	CarListAdapter carAdapter;
	PullToRefreshListView carListView;

	/**
	 * Rows for the creation-time tab; showCars swaps in a new list on page 1 and appends to it on
	 * later pages, and endTimeCars below works the same way for the other tab.
	 */
	List<CarInfo> createTimeCars = new ArrayList<CarInfo>();
	List<CarInfo> endTimeCars = new ArrayList<CarInfo>();
	//当前页码
	int pageNo = 1;
	//每页元素个数
	private int pageSize = 10;
	//按关键字搜索
	boolean keywordSearched = false;
	/**
	 * Derived from paging.dataCount in onSuccess, rounded up. For example, 23 items at 10 per
	 * page gives 3 pages.
	 */
	int pageCount;//总页数
	/**
	 * Set by the tab clicks, and read by showCars to pick which list takes a reply, so it has to
	 * be set before the first reply arrives.
	 */
	String sortKey;
	Handler handler = new CarFragmentHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View carView = inflater.inflate(R.layout.car_fragment, container, false);
		titleWidget = (TitleWidget) carView.findViewById(R.id.carmanager_title);
		titleWidget.setRightBackgroundResource(R.drawable.stroke_green_btn_selector);
		titleWidget.setOnRightClickListner(CarFragment.this);
		leftLayout = (RelativeLayout) carView.findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) carView.findViewById(R.id.right_layout);
		carNameInput = (EditText) carView.findViewById(R.id.car_name);
		carNameInput.addTextChangedListener(new SearchTextWatcher(this));
		addTimeView = (TextView) carView.findViewById(R.id.add_time);
		endTimeView = (TextView) carView.findViewById(R.id.end_time);
		searchButton = (ImageView) carView.findViewById(R.id.car_search);
		carListView = (PullToRefreshListView) carView.findViewById(R.id.carListView);
		rightIndicator = carView.findViewById(R.id.right_view);
		leftIndicator = carView.findViewById(R.id.left_view);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		//设置上拉加载方式
		carListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		carListView.setOnRefreshListener(new CarRefreshListener(this));
		carListView.setOnItemClickListener(new CarItemClickListener(this));
		//一开始为按创建时间排序
		carAdapter = new CarListAdapter(getActivity(), createTimeCars);
		carListView.setAdapter(carAdapter);
		// Runs the creation-time branch of onClick, which sets sortKey and loads page 1; it comes
		// after the adapter and listeners are in place.
		leftLayout.performClick();//默认进入按创建时间
		return carView;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			// A search restarts at page 1 with the current sort order, and setting keywordSearched
			// makes later tab switches keep the typed keyword.
			case R.id.car_search:
				pageNo = 1;
				keywordSearched = true;
				String keyword = carNameInput.getText().toString().trim();
				loadCars(keyword, sortKey);
				break;
			case R.id.left_layout:
				highlightTab(addTimeView);
				leftIndicator.setVisibility(View.VISIBLE);
				rightIndicator.setVisibility(View.INVISIBLE);
				sortKey = CarsStatus.CreateTime;
				pageNo = 1;
				// Until a search has been run, a tab switch empties the input, so the load below
				// sends an empty keyword.
				if(!keywordSearched){
					carNameInput.setText("");
				}
				loadCars(carNameInput.getText().toString().trim(), CarsStatus.CreateTime);
				break;
			case R.id.right_layout:
				highlightTab(endTimeView);
				leftIndicator.setVisibility(View.INVISIBLE);
				rightIndicator.setVisibility(View.VISIBLE);
				sortKey = CarsStatus.EndTime;
				pageNo = 1;
				if(!keywordSearched){
					carNameInput.setText("");
				}
				loadCars(carNameInput.getText().toString().trim(),CarsStatus.EndTime);
				
				break;
			// The title bar's right button, wired in onCreateView, opens PriceNextActivity with
			// the extra from set to addCar.
			case R.id.tv_right:
				String cityJson=PrefUtil.getString("city", null);
	    		com.google.gson.Gson gson=new com.google.gson.Gson();
	    		CityEntity city=gson.fromJson(cityJson, CityEntity.class);
				Intent carIntent=new Intent();
				carIntent.putExtra("from", "addCar");
				carIntent.setClass(getActivity(), PriceNextActivity.class);
				startActivity(carIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * Greys both tab labels, then colors the given one, so only one tab looks selected.
	 */
	void highlightTab(TextView tabView) {
		addTimeView.setTextColor(getResources().getColor(R.color.gray_aa));
		endTimeView.setTextColor(getResources().getColor(R.color.gray_aa));
		tabView.setTextColor(getResources().getColor(R.color.color_home_horizontal));
	}

	/**
	 * Posts the request with the current pageNo and pageSize. The response comes back to
	 * onSuccess under request code 1.
	 */
	void loadCars(String keyword, String sortKey) {
		JSONObject requestObject = SearchJsonBuilder.getInstance().buildSearch(keyword, sortKey, pageNo, pageSize);
		new NetworkRequest(1, ApiUrls.CAR_LIST, requestObject, this).sendJsonPost();
	}

	@Override
	public void onSuccess(JSONObject response, int requestCode) {
		BaseEntity entity = Json2Bean.parseObject(response.toString(), BaseEntity.class);
		String message = entity.getResultMessage().getMessage();
		// pageCount is rounded up: 20 items at 10 per page divide exactly to 2 pages, while 21
		// items take the else branch and give 3.
		int dataCount = entity.getPaging().getDataCount();
		if (dataCount % pageSize == 0) {
			pageCount = dataCount / pageSize;
		} else {
			pageCount = dataCount / pageSize + 1;
		}
		// Any code other than 200 is shown in a toast; pageNo steps back by one but never below 1,
		// and the pull indicator is ended.
		if (entity.getResultMessage().getCode() != 200) {
			ToastUtil.show("eCode:" + entity.getResultMessage().getCode() + ",eMsg:"
					+ entity.getResultMessage().getMessage());
			if (pageNo > 1) {
				pageNo--;
			}
			carListView.onRefreshComplete();
		} else {
			switch (requestCode) {
				case 1:
					//解析我的车辆
					List<CarInfo> carInfos;
					try {
						// The typed list comes from parsing the raw data array again, because
						// entity was read as a raw BaseEntity and its data is not typed as
						// CarInfo.
						carInfos = Json2Bean.parseList(response.getJSONArray("data").toString(), CarInfo.class);
						showCars(carInfos);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	@Override
	public void onFailure(String eMsg) {
		carListView.onRefreshComplete();
	}
	
	/**
	 * 显示车辆列表信息
	 * */
	void showCars(List<CarInfo> carInfos) {
		if (sortKey.equals(CarsStatus.CreateTime)) {
			//按创建时间排序
			if (pageNo == 1) {
				// Page 1 replaces the list object, so a new adapter is built on it; the old
				// adapter would still hold the previous list.
				createTimeCars = carInfos;
				carAdapter = new CarListAdapter(getActivity(), createTimeCars);
				carListView.setAdapter(carAdapter);
			} else {
				// Later pages append to the list that the current adapter already holds, so a
				// notify is enough.
				createTimeCars.addAll(carInfos);
				carAdapter.notifyDataSetChanged();
			}
		} else if (sortKey.equals(CarsStatus.EndTime)) {
			//按结束时间排序
			if (pageNo == 1) {
				endTimeCars = carInfos;
				carAdapter = new CarListAdapter(getActivity(), endTimeCars);
				carListView.setAdapter(carAdapter);
			} else {
				endTimeCars.addAll(carInfos);
				carAdapter.notifyDataSetChanged();
			}
		}
		carListView.onRefreshComplete();
	}
}
