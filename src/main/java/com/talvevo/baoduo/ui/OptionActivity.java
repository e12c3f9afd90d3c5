/*
 * Shows a list of options fetched from the server. onCreate reads the "index" extra, sets up the
 * back and item-click listeners, and sends request 1 through loadOptions. onSuccess first checks
 * the code in the response's result message and stops with a toast unless it is 200. It then turns
 * the "data" array into OptionEntity objects and binds them through an OptionAdapter that also
 * receives index.
 */
package com.talvevo.baoduo.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.OptionAdapter;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.request.NetworkRequest;
import com.talvevo.baoduo.entity.OptionEntity;
import com.talvevo.baoduo.entity.base.BaseEntity;
import com.talvevo.baoduo.util.ApiUrls;
import com.talvevo.baoduo.util.Json2Bean;
import com.talvevo.baoduo.util.PrefUtil;
import com.talvevo.baoduo.util.ToastUtil;
import com.talvevo.baoduo.ui.me.BackClickListener;
import com.talvevo.baoduo.view.TitleWidget;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionActivity extends BaseActivity {

	private List<OptionEntity> optionList;
	private ListView listView;
	private String index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_option);
		// Null when the launching intent has no "index" extra; it is passed to the adapter
		// unchanged.
		index = getIntent().getStringExtra("index");
		titleWidget = (TitleWidget) findViewById(R.id.top_title);
		titleWidget.setOnLeftClickListner(new BackClickListener(this));
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new OptionItemClickListener(this));
		loadOptions();
	}

	@Override
	public void onSuccess(JSONObject jsReponse, int requestCode) {

		String responseString = jsReponse.toString();
		
		BaseEntity baseEntity = Json2Bean.parseObject(responseString, BaseEntity.class);
		String eMsg = baseEntity.getResultMessage().getMessage();
		int eCode = baseEntity.getResultMessage().getCode();
		// This check applies to every request code, so non-200 replies never reach the switch.
		if (eCode != 200) {
			ToastUtil.show("eCode:" + eCode + ",eMsg:" + eMsg);
			return;
		}

		switch (requestCode) {
		case 1:
			try {
				JSONObject jsonObject = new JSONObject(responseString);
				// If "data" is missing or is not an array, a JSONException skips the adapter
				// setup, and the list stays empty apart from a printed stack trace.
				JSONArray data = jsonObject.getJSONArray("data");
				optionList = Json2Bean.parseList(data.toString(), OptionEntity.class);
				// A new adapter replaces the previous one on every successful reply, rather than
				// updating it.
				adapter = new OptionAdapter(OptionActivity.this, optionList,index);
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}
	
	OptionAdapter adapter ;

	/**
	 * Network failures are ignored, leaving the list empty with no message to the user.
	 */
	@Override
	public void onFailure(String errorMessage) {

	}

	void loadOptions() {
		String userID = PrefUtil.get("userID", "");

		// Request code 1 must match the case in onSuccess; the userID read above is not sent
		// with this request.
		new NetworkRequest(1, ApiUrls.OPTION_LIST, null, this).send();
	}

}
