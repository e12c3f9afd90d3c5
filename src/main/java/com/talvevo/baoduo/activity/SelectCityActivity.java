/*
 * Lets the user pick a city and returns it to the caller. Loading is chained. onCreate requests
 * the hot-city list (request 2), and on success that list fills the grid and then requests the
 * full list (request 1). Success there fills the master list allCities and the shown list
 * displayCities, marks the caller's current city, wires the side bar and only then starts
 * location. The location callback picks a city from the shown list, or a fixed default, and makes
 * the location label tappable. A tap on a list city, a hot-city cell or the location label ends in
 * finishWithResult, which returns selectedCity.
 */
package com.talvevo.baoduo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.CityAdapter;
import com.talvevo.baoduo.adapter.HotCityAdapter;
import com.talvevo.baoduo.entity.CityEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.util.ViewUtil;
import com.talvevo.baoduo.view.SideBar;
import com.talvevo.baoduo.view.TitleWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView locationView;
	private GridView hotCityGrid;
	private HotCityAdapter hotCityAdapter;
	private List<CityEntity> hotCities;

	StickyListHeadersListView cityList;
	CityAdapter cityAdapter;
	/**
	 * displayCities is what the list shows, and search clears and refills it; allCities keeps the
	 * full list and stays null until request 1 succeeds.
	 */
	List<CityEntity> displayCities;
	List<CityEntity> allCities;

	/**
	 * The city handed back by finishWithResult, set by a list or grid tap or by the location
	 * callback.
	 */
	CityEntity selectedCity;
	/**
	 * The city the caller passed under the "city" extra, used only to mark a matching entry as
	 * checked; the code checks it for null before use.
	 */
	private CityEntity currentCity;

	private ImageView searchIcon;
	private EditText searchEdit;
	View headerView;
	/**
	 * Latest text of the search box, updated after every edit.
	 */
	String searchText;

	private LocationClient locationClient;
	private SideBar sideBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		currentCity = (CityEntity) getIntent().getSerializableExtra("city");
		initViews();
		loadHotCities();
	}

	/**
	 * Called once the full list is loaded, because the location callback matches against
	 * displayCities.
	 */
	private void startLocation() {
		locationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		locationClient.registerLocationListener(new LocationReceiver()); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		locationClient.setLocOption(option);
		locationClient.start();// 启动定位
	}

	private void initViews() {

		TitleWidget widget = (TitleWidget) findViewById(R.id.city_title);

		widget.setLeftBackgroundResource(R.drawable.back);
		// Back in the title bar returns result code 2 with an empty intent instead of RESULT_OK,
		// so the caller gets no city.
		widget.setOnLeftClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent data = new Intent();
				setResult(2, data);
				finish();
			}
		});

		searchIcon = (ImageView) findViewById(R.id.search_iv);
		searchIcon.setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.city_name);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				searchText = arg0.toString();
				// The search icon, which runs the search when tapped, is shown only while the box
				// has text.
				searchIcon.setVisibility(arg0.length() > 0 ? View.VISIBLE
						: View.INVISIBLE);
			}
		});

		searchEdit = (EditText) findViewById(R.id.city_name);

		hotCities = new ArrayList<CityEntity>();

		displayCities = new ArrayList<CityEntity>();

		// The header holds the location label and the hot-city grid; while it is attached to the
		// sticky list, list positions are offset by one.
		headerView = getLayoutInflater().inflate(
				R.layout.headerview_city_list, null);
		locationView = (TextView) headerView.findViewById(R.id.locat_tv);

		hotCityGrid = (GridView) headerView.findViewById(R.id.hot_city_gv);
		hotCityAdapter = new HotCityAdapter(this, hotCities);
		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(this);

		cityList = (StickyListHeadersListView) this.findViewById(R.id.city_lv);
		cityList.addHeaderView(headerView);
		cityAdapter = new CityAdapter(this, displayCities);
		cityList.setAdapter(cityAdapter);

		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// The parent is the sticky list's inner list, and its positions count the header
				// while it is shown, so the city is the parent's item at the position.
				selectedCity = (CityEntity) parent.getItemAtPosition(position);
				finishWithResult();
			}
		});

		sideBar = (SideBar) findViewById(R.id.sidrbar);

	}

	@Override
	public void onSuccess(JSONObject result, int method) {

		String res = result.toString();
		BaseEntity entity = Json2Bean.parseObject(res, BaseEntity.class);

		entity.getResultMessage().getMessage();
		if (entity.getResultMessage().getCode() != 200) {
			ToastUtil.show("eCode:" + entity.getResultMessage()
					.getCode() + ",eMsg:"
					+ entity.getResultMessage().getMessage());
		} else {
			switch (method) {
			case 1:
				List<CityEntity> cities = new ArrayList<CityEntity>();
				try {
					JSONArray cs = result.getJSONArray("data");
					String s = cs.toString();
					cities = Json2Bean.parseList(s, CityEntity.class);
					// allCities gets its own list so that search can rebuild displayCities from
					// the full set.
					allCities = new ArrayList<CityEntity>();
					allCities.addAll(cities);
					displayCities.addAll(cities);
					cityAdapter.notifyDataSetChanged();
					// Marks the caller's city by comparing Chinese names. Every matching hot-city
					// cell is checked, but only the first matching list row.
					if (currentCity != null) {
						for (int i = 0; i < hotCities.size(); i++) {
							CityEntity item = hotCities.get(i);
							if (item.getCityNameCN().equals(
									currentCity.getCityNameCN())) {
								hotCityGrid.setItemChecked(i, true);
							}
						}

						for (int i = 0; i < displayCities.size(); i++) {
							CityEntity item = displayCities.get(i);
							if (item.getCityNameCN().equals(
									currentCity.getCityNameCN())) {
								// 跳过HeaderView
								cityList.setItemChecked(i + 1, true);
								break;
							}
						}
					}
					// The side bar is wired only after the full list has loaded into
					// displayCities.
					sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
						@Override
						public void onTouchingLetterChanged(String s) {
							String t = s.toLowerCase();
							for (int i = 0; i < displayCities.size(); i++) {
								CityEntity item = displayCities.get(i);
								// Group keys are compared in lower case, so the sidebar letter is
								// lowered first; it jumps to the first city in that group (past the
								// header while it is shown).
								if (item.getCityNameENGroup().equals(t)) {
									cityList.setSelection(i + cityList.getHeaderViewsCount());
									break;
								}
							}
						}
					});
					// Location starts last so that the receiver can match against the loaded list.
					startLocation();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				cities = new ArrayList<CityEntity>();
				try {
					JSONArray cs = result.getJSONArray("data");
					String s = cs.toString();
					cities = Json2Bean.parseList(s, CityEntity.class);
					// hotCities is appended to in place and never reassigned, and then the adapter
					// is notified.
					hotCities.addAll(cities);
					hotCityAdapter.notifyDataSetChanged();
					// The grid's height is fitted after its data changes because it sits inside
					// the list header.
					ViewUtil.fitGridViewHeight(hotCityGrid);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The full list is requested here, outside the try, so it is requested even when
				// parsing the hot list throws.
				loadAllCities();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFailure(String message) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationClient stays null until the full list loads, so it is stopped only if it was
		// created and is still running.
		if (locationClient != null && locationClient.isStarted())
			locationClient.stop();
	}

	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Matches the located city code against each shown city's BaiduID; the first match
			// becomes selectedCity and the label becomes clickable.
			if (location != null && location.getCity() != null) {
				for (CityEntity cityEntity : displayCities) {
					if (cityEntity.getBaiduID()
							.equals(location.getCityCode())) {
						selectedCity = cityEntity;
						locationView.setText(location.getCity());

						locationView.setOnClickListener(SelectCityActivity.this);
						return;
					}
				}
				// 定位城市不在列表中时默认上海
				locationView.setText("上海市");
				locationView.setOnClickListener(SelectCityActivity.this);
				// The fallback city is built from fixed field values, and tapping the label then
				// returns it.
				CityEntity defaultCity = new CityEntity();
				defaultCity.setCityID("31000000");
				defaultCity.setCityShortName("沪");
				defaultCity.setCityCode("");
				defaultCity.setCityNameCN("上海市");
				defaultCity.setCityNameEN("shanghaishi");
				defaultCity.setCityNameENShort("SHS");
				defaultCity.setBaiduID("289");
				defaultCity.setCityNameENGroup("s");
				selectedCity = defaultCity;
			} else {
				// With no city, the label is disabled and gets no listener, so a location tap
				// cannot finish the activity.
				locationView.setText("定位失败");
				locationView.setEnabled(false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.locat_tv:
			finishWithResult();
			break;
		case R.id.search_iv:
			// Filters allCities into displayCities by Chinese name, lower-cased English name or
			// upper-cased short name; for example "sh" matches an English name containing "sh" or
			// a short name containing "SH".
			if (!searchText.isEmpty() && allCities != null) {
				displayCities.clear();
				for (CityEntity item : allCities) {
					if (item.getCityNameCN().contains(searchText)
							|| item.getCityNameEN()
									.toLowerCase()
									.contains(searchText.toLowerCase())
							|| item.getCityNameENShort()
									.toUpperCase()
									.contains(searchText.toUpperCase())) {
						displayCities.add(item);
					}
				}
				cityAdapter.notifyDataSetChanged();
				// After a search the header is removed, so list positions then start at the first
				// city. The list tap handler reads through parent.getItemAtPosition and the side
				// bar adds getHeaderViewsCount, so both follow this change.
				cityList.removeHeaderView(headerView);
			}
			break;
		default:
			break;
		}
	}

	final void finishWithResult() {
		Intent data = new Intent();
		data.putExtra("city", selectedCity);
		// The chosen city travels as the serializable "city" extra.
		setResult(RESULT_OK, data);
		finish();
	}

	private void loadAllCities() {
	// Both list requests use the city-list URL plus the stored userID and differ only in the /All
	// or /Hot suffix and the request code.
	NetworkRequest httpRequestTask = new NetworkRequest(1, ApiUrls.CITY_LIST + PrefUtil.getString("userID", "") + "/All",
			null, this, false);
	httpRequestTask.send();
	
	}

	private void loadHotCities() {
		NetworkRequest httpRequestTask = new NetworkRequest(2, ApiUrls.CITY_LIST + PrefUtil.getString("userID", "") + "/Hot",
				null, this, false);
		httpRequestTask.send();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// Only the hot grid uses this listener, and its positions index hotCities directly because
		// the grid has no header.
		switch (parent.getId()) {
		case R.id.hot_city_gv:
			selectedCity = hotCities.get(position);
			finishWithResult();
		default:
			break;
		}
	}
}
