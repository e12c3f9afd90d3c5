/*
 * Inflates item_push_msg rows and returns them without binding any message text; the row count is
 * fixed at 10 whatever the list size.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talvevo.baoduo.R;

import java.util.List;

public class PushMsgAdapter extends BaseAdapter {

    private Context context;

    private List<String> messages;

    private LayoutInflater inflater;

    public PushMsgAdapter(Context context, List<String> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    /**
     * getItem goes through this method, so a position past the end of the list throws, as List.get
     * does.
     */
    public String getMessage(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) convertView = inflater.inflate(R.layout.item_push_msg, null);
        return convertView;
    }
}
