/*
 * Lists shops with their distance from a location fixed at construction. The constructor writes
 * each shop's distance into the shop itself, as whole metres truncated from the double
 * DistanceUtil returns, and then fills shown with every shop. showType rebuilds shown from the
 * full list and refreshes the view, and every row method reads shown.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.talvevo.baoduo.entity.ShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shops by name, each with its distance from the given location and its address; showType keeps
 * the shops of one type (0: all).
 */
public class ShopListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<ShopEntity> shops;
	private final List<ShopEntity> shown = new ArrayList<ShopEntity>();

	public ShopListAdapter(Context context, List<ShopEntity> shops, LatLng location) {
		this.inflater = LayoutInflater.from(context);
		this.shops = shops;
		for (ShopEntity shop : shops) {
			shop.setDistance((int) DistanceUtil.getDistance(location, new LatLng(shop.getLoc().getLat(), shop.getLoc().getLng())));
		}
		// Type 0 keeps every shop, so the list starts unfiltered.
		showType(0);
	}

	public void showType(int type) {
		shown.clear();
		for (ShopEntity shop : shops) {
			// For example, type 3 keeps only the shops whose detail shop type is 3, and a type
			// that no shop has leaves the list empty.
			if (type == 0 || shop.getDetailInfo().getShopType() == type) {
				shown.add(shop);
			}
		}
		notifyDataSetChanged();
	}

	@Override public int getCount() {
		return shown.size();
	}

	@Override public Object getItem(int position) {
		return shown.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		ShopEntity shop = shown.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(shop.getShopName());
		((TextView) view.findViewById(android.R.id.text2)).setText(shop.getDistance() + "m  " + shop.getAddress());
		return view;
	}
}
