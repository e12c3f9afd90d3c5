/*
 * Hosts a service-shop search screen with a list fragment and a map fragment, switched by a radio
 * group, plus a search box. initViews must run before initFragments, which attaches the tab
 * listener to the radio group; checking the map button afterwards drives the first switch through
 * that listener. The search icon asks the map fragment for nearby results. Shops it reports back
 * through PoiResultListener are forwarded to the list fragment, and POI results are ignored.
 */
package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.model.LatLng;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.ShopEntity;
import com.talvevo.baoduo.fragment.CarServiceListFragment;
import com.talvevo.baoduo.fragment.CarServiceMapFragment;
import com.talvevo.baoduo.view.TitleWidget;

import java.util.List;

import org.json.JSONObject;

public class CarServiceActivity extends BaseActivity implements View.OnClickListener, CarServiceMapFragment.PoiResultListener {
	
	private ImageView searchIcon;
	private EditText searchEdit;

	private RadioGroup shopTypeGroup;
	
	private boolean active = true;
	
	/**
	 * Only slots 0 (list) and 1 (map) are filled, both looked up by ID in initFragments.
	 */
	Fragment[] fragments;
	FragmentManager fragmentManager;
	/**
	 * Pending transaction built in initFragments and completed by the tab listener.
	 */
	FragmentTransaction transaction;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_service);
		TitleWidget title = (TitleWidget)findViewById(R.id.top_title);
		
		title.setOnLeftClickListner(new CarServiceLeftClickListener(this));
		initViews();
		initFragments();
		
		// start on the map tab
		shopTypeGroup.check(R.id.shop_map_rb);
	}
	
	private void initFragments() {
		fragments = new Fragment[4];
		fragmentManager = getSupportFragmentManager();
		// findFragmentById can return null; the instanceof checks in onClick and onShopsReceived
		// then skip the call.
		fragments[0] = fragmentManager.findFragmentById(R.id.fragment_car_service_list);
		fragments[1] = fragmentManager.findFragmentById(R.id.fragment_car_service_map);		
		// Both fragments are hidden in a transaction stored for later use. It is not committed
		// here, so nothing is hidden yet: ShopTypeChangeListener adds the tab's fragment to it.
		transaction = fragmentManager.beginTransaction().hide(fragments[0])
				.hide(fragments[1]);
		
		shopTypeGroup.setOnCheckedChangeListener(new ShopTypeChangeListener(this));
	}
	
	private void initViews() {
		shopTypeGroup = (RadioGroup)findViewById(R.id.title_right_rg);
		searchEdit = (EditText)findViewById(R.id.search_name);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchIcon = (ImageView)findViewById(R.id.search_iv);
		searchIcon.setOnClickListener(this);
	}

	@Override
	public void onSuccess(JSONObject jsonObj, int eventType) {

	}

	@Override
	public void onFailure(String jsonStr) {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.search_iv:
			// The search text is passed exactly as typed, without trimming.
			if (fragments[1] instanceof CarServiceMapFragment) {				
				((CarServiceMapFragment)fragments[1]).searchNearby(searchEdit.getText().toString());
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * POI results from the map fragment arrive here but are not used.
	 */
	@Override
	public void onPoiInfoReceived(List<CloudPoiInfo> pois, LatLng currentLocation) {
	}

	@Override
	public void onShopsReceived(List<ShopEntity> shops,
			LatLng currentLocation) {
		// Shops found by the map fragment are shown in the list fragment along with the current
		// location, so both tabs reflect the same search.
		if (fragments[0] instanceof CarServiceListFragment) {
			((CarServiceListFragment)fragments[0]).showShops(shops, currentLocation);
		}
	}

}
