/*
 * Lists the user's cars five per request, sorted by creation time or by end time, with the search
 * box text used as a car-number filter. Tab clicks, and the initial performClick, reset to page 1
 * and post a search. A pull from the end loads the next page while pages remain. onSuccess works
 * out the page count from the server's total, reports error codes, and hands the data to showCars,
 * which replaces the list on page 1 and appends to it otherwise. Tapping a car opens its edit
 * page.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.CarListAdapter;
import com.talvevo.baoduo.entity.CarInfo;
import com.talvevo.baoduo.entity.CarsStatus;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.payload.SearchJsonBuilder;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.view.TitleWidget;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase.Mode;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshBase.OnRefreshListener;
import com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarManagerActivity extends BaseActivity implements View.OnClickListener {
	TitleWidget carManagerTitle;

	RelativeLayout leftLayout;
	RelativeLayout rightLayout;
	View rightView;
	View leftView;
	TextView addTimeText;
	TextView endTimeText;
	PullToRefreshListView carListView;
	EditText carNameEdit;
	
	CarListAdapter carAdapter;
	/**
	 * Pages the server reports for the current search, the ceiling of its data count over
	 * pageSize; it stays 0 until the first response, so an earlier pull just ends the refresh.
	 */
	int pageCount;
	String sortField;
	/**
	 * Each list is the one shown for its sort: page-1 results replace it and later pages are
	 * appended to it.
	 */
	List<CarInfo> createTimeList = new ArrayList<CarInfo>();
	List<CarInfo> endTimeList = new ArrayList<CarInfo>();
	/**
	 * 1-based page of the latest request; tab clicks reset it, pulls advance it, and a failed
	 * later page steps it back.
	 */
	int pageIndex = 1;
	private int pageSize = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manager);
		carManagerTitle = (TitleWidget) findViewById(R.id.carmanager_title);
		carManagerTitle.setRightBackgroundResource(R.drawable.stroke_green_btn_selector);
		carManagerTitle.setOnRightClickListner(this);
		carManagerTitle.setOnLeftClickListner(this);
		leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
		carNameEdit = (EditText) findViewById(R.id.car_name);
		addTimeText = (TextView) findViewById(R.id.add_time);
		endTimeText = (TextView) findViewById(R.id.end_time);
		carListView = (PullToRefreshListView) findViewById(R.id.carListView);
		rightView = findViewById(R.id.right_view);
		leftView = findViewById(R.id.left_view);

		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		carListView.setMode(Mode.PULL_FROM_END);
		carListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances only while more pages exist; on the last page the pull is ended through
				// the handler instead of a request.
				if (pageIndex < pageCount ) {
					pageIndex++;
					loadCars(carNameEdit.getText().toString().trim(), sortField);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		});
		carListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CarInfo carInfo = (CarInfo)parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.setClass(CarManagerActivity.this, CarInfoActivity.class);
				// The car ID travels as a string extra, which CarInfoActivity appends to its page
				// address.
				intent.putExtra("carId",String.valueOf(carInfo.getVipCarID()));
				startActivity(intent);
			}
		});
		carAdapter = new CarListAdapter(this, createTimeList);
		carListView.setAdapter(carAdapter);
		// Simulates a tap on the creation-time tab, which sets the sort and posts the first
		// search.
		leftLayout.performClick();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			highlightTab(addTimeText);
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.INVISIBLE);
			sortField = CarsStatus.CreateTime;
			// Restarting at page 1 makes showCars replace the list instead of appending to the
			// other tab's results.
			pageIndex = 1;
			loadCars(carNameEdit.getText().toString().trim(), sortField);
			break;
		case R.id.right_layout:
			highlightTab(endTimeText);
			leftView.setVisibility(View.INVISIBLE);
			rightView.setVisibility(View.VISIBLE);
			sortField = CarsStatus.EndTime;
			pageIndex = 1;
			loadCars(carNameEdit.getText().toString().trim(), sortField);
			break;
		case R.id.tv_right:
			// Opens the add-car page on top of this screen; nothing here reloads the list on
			// return.
			Intent intent = new Intent();
			intent.setClass(this, AddCarActivity.class);
			startActivity(intent);

			break;
		case R.id.lv_left:
			finish();
			break;
		}
	}

	void highlightTab(TextView textView) {
		addTimeText.setTextColor(getResources().getColor(R.color.gray_aa));
		endTimeText.setTextColor(getResources().getColor(R.color.gray_aa));
		textView.setTextColor(getResources()
				.getColor(R.color.color_home_horizontal));
	}
	
	void loadCars(String carNumber, String sortField) {
		JSONObject params = SearchJsonBuilder.getInstance().buildSearch(carNumber, sortField, pageIndex, pageSize);
		// Request id 1 comes back as eventType in onSuccess, where case 1 parses the car list.
		NetworkRequest task = new NetworkRequest(1,
				ApiUrls.CAR_LIST, params, this);
		task.sendJsonPost();
	}

	@Override
	public void onSuccess(JSONObject jsonObj, int eventType) {
		BaseEntity baseEntity = Json2Bean.parseObject(jsonObj.toString(), BaseEntity.class);
		baseEntity.getResultMessage().getMessage();
		int dataCount = baseEntity.getPaging().getDataCount();
		// Ceiling division: 10 cars give 2 pages, and 12 cars give 12/5 + 1 = 3.
		if ((dataCount % pageSize) == 0) {
			pageCount = dataCount / pageSize;
		} else
			pageCount = dataCount / pageSize + 1;
		
		// The page count above is updated even when the response carries an error code.
		if (baseEntity.getResultMessage().getCode() != 200) {
			ToastUtil.show("eCode:" + baseEntity.getResultMessage().getCode() + ",eMsg:"
					+ baseEntity.getResultMessage().getMessage());
			// A failed later page is asked for again on the next pull.
			if (pageIndex > 1) {
				pageIndex--;
			}
			carListView.onRefreshComplete();
			return;
		}
		
		switch (eventType) {
		case 1: //查询车辆
			try {
				List<CarInfo> cars = Json2Bean.parseList(
						jsonObj.getJSONArray("data").toString(), CarInfo.class);
				showCars(cars);				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFailure(String jsonStr) {
		
	}
	
	void showCars(List<CarInfo> cars) {
		// Page 1 installs a fresh adapter over the new list; later pages add to the list that
		// adapter already wraps, so notifyDataSetChanged is enough.
		if (sortField.equals(CarsStatus.CreateTime)) {
			if (pageIndex == 1) {
				createTimeList = cars;
				carAdapter = new CarListAdapter(this, createTimeList);
				carListView.setAdapter(carAdapter);
			} else {
				createTimeList.addAll(cars);
				carAdapter.notifyDataSetChanged();
			}
		} else if (sortField.equals(CarsStatus.EndTime)) {
			if (pageIndex == 1) {
				endTimeList = cars;
				carAdapter = new CarListAdapter(this, endTimeList);
				carListView.setAdapter(carAdapter);
			} else {
				endTimeList.addAll(cars);
				carAdapter.notifyDataSetChanged();
			}		
		}

		// Ends the pull-to-refresh spinner whether the page was the first or a later one.
		carListView.onRefreshComplete();			
	}
	
	/**
	 * Created with the activity on the main thread; message 0, sent when no further page exists,
	 * ends the pull after onRefresh has returned.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				carListView.onRefreshComplete();
				break;
			}
		}
	};
}
