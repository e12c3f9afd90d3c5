package com.talvevo.baoduo.ui.me;

import android.os.Bundle;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.view.TitleWidget;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity {

	/**
	 * The back listener is the only behaviour; onSuccess and onFailure are empty because
	 * this page sends no requests.
	 */
	private TitleWidget titleWidget;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_about);
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));
	}

	@Override
	public void onSuccess(JSONObject reponseData, int requestCode) {}
	
	@Override
	public void onFailure(String errorMessage) {}
}
