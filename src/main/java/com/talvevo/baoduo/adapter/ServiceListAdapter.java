/*
 * Shows a shop's services in the platform's two-line row. The first line joins the service name
 * and its type text; the second shows the price and the discounted price, each after a yuan sign.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.entity.ShopEntity;

import java.util.List;

/**
 * A shop's services: name and type, then the price and the discounted price.
 */
public class ServiceListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * The list is kept by reference, so notifyDataSetChanged is needed after it changes.
	 */
	private final List<ShopEntity.DetailInfoEntity.ServiceEntity> services;

	public ServiceListAdapter(Context context, List<ShopEntity.DetailInfoEntity.ServiceEntity> services) {
		this.inflater = LayoutInflater.from(context);
		this.services = services;
	}

	@Override public int getCount() {
		return services.size();
	}

	@Override public Object getItem(int position) {
		return services.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is. Both text views are rewritten on every call, so no
		// old values remain.
		View view = convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		ShopEntity.DetailInfoEntity.ServiceEntity service = services.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(service.getServiceName() + "  " + service.getServiceTypeText());
		((TextView) view.findViewById(android.R.id.text2)).setText("¥" + service.getPrice() + "  优惠价 ¥" + service.getDiscountPrice());
		return view;
	}
}
