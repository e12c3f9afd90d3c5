/*
 * Sets up a push-message screen: a title bar whose left button is handled by
 * PushMessageBackListener, and a ListView backed by PushMsgAdapter over a list of strings, with
 * scroll events passed to PushMessageScrollListener.
 */
package com.talvevo.baoduo.ui.message;

import android.os.Bundle;
import android.widget.ListView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.adapter.PushMsgAdapter;
import com.talvevo.baoduo.activity.BaseActivity;
import com.talvevo.baoduo.view.TitleWidget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushMessageActivity extends BaseActivity
{
    private List<String> messages;
    private PushMsgAdapter adapter;
    ListView messageList;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.activity_push_message);

        // titleWidget is inherited from BaseActivity and must be looked up after setContentView,
        // because findViewById searches the layout set there.
        titleWidget = (TitleWidget) findViewById(R.id.top_title);
        titleWidget.setOnLeftClickListner(new PushMessageBackListener(this));

        messages = new ArrayList<>();
        // The adapter is given the same list instance that is held in messages.
        adapter = new PushMsgAdapter(this, messages);
        messageList = (ListView) findViewById(R.id.listView);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new PushMessageScrollListener(this));
    }

    @Override
    public void onSuccess(JSONObject result, int method)
    {

    }

    @Override
    public void onFailure(String result)
    {

    }
}
