/*
 * Shows a grid of short region names in a window 80% of the screen wide, with a cancel button that
 * closes it. Item taps are handled by CitySelectorItemClickListener, which gets this activity.
 */
package com.talvevo.baoduo.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.CityAdapter;
import com.talvevo.baoduo.util.AppUtil;

import org.json.JSONObject;

public class CitySelectorActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout contentLayout;
	Button cancelButton;
	private GridView cityGrid;
	private CityAdapter cityAdapter;
	
	/**
	 * Grid items are shown in this order; a tap returns the name at the same index, so the adapter
	 * must keep this order.
	 */
	String[] cityNames = { "沪", "京", "湘", "粤", "浙", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪", "沪" };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window do not finish it, so only the cancel button or the item
		// listener close it.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.activity_city_selector);
		
		// Runs after setContentView and before the view fields below are used.
		AppUtil.initActivity(this);
		
		cancelButton.setOnClickListener(this);
		
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
		// The content takes 80% of the screen width, truncated to whole pixels; a 1080 px screen
		// gives 864 px, with wrapped height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(screenWidth * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(params);
		
		
		cityAdapter = new CityAdapter(getApplicationContext(), cityNames);
		cityGrid.setAdapter(cityAdapter);
		cityGrid.setOnItemClickListener(new CitySelectorItemClickListener(this));
	}
	@Override
	public void onSuccess(JSONObject result, int busId) {
	}
	@Override
	public void onFailure(String msg) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_cancle:
			finish();
			break;

		default:
			break;
		}
		
	}
}
