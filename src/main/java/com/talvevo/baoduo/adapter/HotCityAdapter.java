/*
 * Lists cities in the platform's simple activated-row layout and reuses a recycled row when one is
 * given. The list passed in is kept by reference, so changes to it show after
 * notifyDataSetChanged. The subclass reads the inflater and the list directly.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.entity.CityEntity;

import java.util.List;

/**
 * Cities by their Chinese name, one plain row (or grid cell) each.
 */
public class HotCityAdapter extends BaseAdapter {
	final LayoutInflater inflater;
	final List<CityEntity> cities;

	public HotCityAdapter(Context context, List<CityEntity> cities) {
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
	}

	@Override public int getCount() {
		return cities.size();
	}

	@Override public Object getItem(int position) {
		return cities.get(position);
	}

	@Override public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a city when the list changes.
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_activated_1, parent, false));
		view.setText(cities.get(position).getCityNameCN());
		return view;
	}
}
