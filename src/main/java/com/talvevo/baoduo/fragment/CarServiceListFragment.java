/*
 * Shows car-service shops in a list under a row of shop-type radio buttons. onCreateView inflates
 * the layout and builds the buttons; rows appear only when showShops is called with shops and a
 * location, which go to ShopListAdapter. Its own onSuccess and onFailure do nothing.
 */
package com.talvevo.baoduo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.model.LatLng;
import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.ShopListAdapter;
import com.talvevo.baoduo.entity.ShopEntity;

import java.util.List;

import org.json.JSONObject;

public class CarServiceListFragment extends BaseFragment {
	private ListView shopListView;
	private ShopListAdapter shopAdapter;
	private RadioGroup typeGroup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_car_service_list, container, false);
		typeGroup = (RadioGroup) view.findViewById(R.id.shop_type_rg);
		shopListView = (ListView) view.findViewById(R.id.car_service_lv);
		addTypeButtons();
		return view;
	}
	
	private void addTypeButtons() {
		// Builds 12 type buttons from the same layout, named by the shop types (the first is all
		// of them), and checks the first one by default.
		for(int i = 0; i < 12; i ++) {
			// Inflating against typeGroup with attachToRoot false gives the button the group's
			// layout params, and addView then attaches it.
			RadioButton button = (RadioButton) (getActivity().getLayoutInflater().inflate(R.layout.radiobutton_car_service, typeGroup, false));
			button.setText(getResources().getStringArray(R.array.shop_types)[i]);
			typeGroup.addView(button);
			if(i == 0) {
				button.setChecked(true);
			}
			// The listener is set again on each pass and only the last one stays; the first button
			// is checked before any listener is set, so that check does not reach it.
			typeGroup.setOnCheckedChangeListener(new TypeCheckListener(this));
		}
	}

	@Override
	public void onSuccess(JSONObject response, int requestCode) {
	}

	public void showShops(List<ShopEntity> shopList, LatLng location) {
		// Each call builds a new adapter, replacing any earlier rows.
		shopAdapter = new ShopListAdapter(getActivity(), shopList, location);
		shopListView.setAdapter(shopAdapter);
	}
	
	@Override
	public void onFailure(String eMsg) {
	}
}
