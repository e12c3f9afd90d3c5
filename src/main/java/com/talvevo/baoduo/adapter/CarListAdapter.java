/*
 * Binds a list of cars to list rows, reusing inflated rows through a view holder stored as the row
 * tag. Each row shows the car number, the owner and member names shortened to three characters,
 * and a colored insurance end date built by bindInsureEndDate. getItem is the car; getItemId is
 * 0 for every position.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.CarInfo;
import com.talvevo.baoduo.util.StringUtil;

import java.util.List;

public class CarListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CarInfo> cars;

	public CarListAdapter(Context context, List<CarInfo> cars) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cars = cars;
	}

	@Override public int getCount() {
		return cars.size();
	}

	@Override public Object getItem(int position) {
		return cars.get(position);
	}

	@Override public long getItemId(int position) {
		return 0;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated once and its TextViews are cached in the holder; recycled rows reuse
		// the holder and have every field rewritten below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.carmanager_item, null);
			holder = new ViewHolder();
			holder.carNumberView = (TextView) convertView.findViewById(R.id.tv_car_number);
			holder.masterNameView = (TextView) convertView.findViewById(R.id.tv_car_master_name);
			holder.insureEndDateView = (TextView) convertView.findViewById(R.id.tv_insure_end_date);
			holder.vipNameView = (TextView) convertView.findViewById(R.id.tv_vip_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.carNumberView.setText(cars.get(position).CarNumber);
		String masterName = cars.get(position).CarMasterName;
		// A name longer than 3 characters becomes its first 3 characters plus "..." (a 5-character
		// name shows 3 characters and the ellipsis); null or empty names are set unchanged.
		masterName = !StringUtil.isEmpty(masterName) && masterName.length() > 3 ?
				masterName.substring(0, 3) + "..." :
				masterName;
		holder.masterNameView.setText(masterName);
		bindInsureEndDate(holder, cars.get(position));
		String vipName = cars.get(position).VipName;
		vipName = !StringUtil.isEmpty(vipName) && vipName.length() > 3 ?
				vipName.substring(0, 3) + "..." :
				vipName;
		holder.vipNameView.setText(vipName);
		return convertView;
	}

	// Expired dates in red, far dates in black, otherwise the days left
	void bindInsureEndDate(ViewHolder holder, CarInfo car) {
		try {
			int day = car.InsureEndDateExpiring;
			// Keeps the text before the first 'T', the date part of a date-time string.
			String carEndDate = car.InsureEndDate.split("T")[0];
			// The text is cleared first so a recycled row drops its old content before the styled
			// text is appended.
			holder.insureEndDateView.setText("");
			SpannableString styledText = new SpannableString(carEndDate);
			ForegroundColorSpan redColorSpan = new ForegroundColorSpan(Color.RED);
			ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(Color.BLACK);
			if (day < 0) {
				styledText.setSpan(redColorSpan, 0, carEndDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (day > 30) {
				styledText.setSpan(normalColorSpan, 0, carEndDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				String txt = String.valueOf(day);
				styledText = new SpannableString(txt + "天到期");
				styledText.setSpan(redColorSpan, 0, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.insureEndDateView.append(styledText);
		} catch (Exception e) {
		}
	}

	class ViewHolder {
		TextView carNumberView;
		TextView masterNameView;
		TextView insureEndDateView;
		TextView vipNameView;
	}
}
