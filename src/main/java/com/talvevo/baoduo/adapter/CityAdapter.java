package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The city list: cities by Chinese name under a header of their pinyin group letter. Made from
 * names alone (the plate prefix grids), it shows the names with no headers used.
 */
public class CityAdapter extends HotCityAdapter implements StickyListHeadersAdapter {

	public CityAdapter(Context context, List<CityEntity> cities) {
		super(context, cities);
	}

	public CityAdapter(Context context, String[] names) {
		super(context, new ArrayList<CityEntity>());
		for (String name : names) {
			CityEntity city = new CityEntity();
			city.setCityNameCN(name);
			cities.add(city);
		}
	}

	@Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView header = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		header.setBackgroundResource(R.color.bg);
		header.setText(cities.get(position).getCityNameENGroup().toUpperCase());
		return header;
	}

	@Override public long getHeaderId(int position) {
		return cities.get(position).getCityNameENGroup().charAt(0);
	}
}
