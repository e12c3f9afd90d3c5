/*
 * Binds the user's messages to rows of the message list: title, content and the time it was
 * sent. Each row has a delete button, shown when the row is swiped open
 * (PullToRefreshSliderListView); a tap on it goes to OnDeleteClick with the row's position as the
 * button's tag.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    public interface OnDeleteClick {
        void onDeleteClick(View view);
    }

    private final LayoutInflater inflater;
    private final List<MessageEntity> messages;
    private final OnDeleteClick onDeleteClick;

    public MessageAdapter(Context context, List<MessageEntity> messages, OnDeleteClick onDeleteClick) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message, parent, false);
        }
        MessageEntity message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_message_title)).setText(message.getMessageTitle());
        ((TextView) convertView.findViewById(R.id.tv_message_content)).setText(message.getMessageContent());
        ((TextView) convertView.findViewById(R.id.tv_message_time)).setText(message.getCreateTime());
        View delete = convertView.findViewById(R.id.tv_delete);
        delete.setVisibility(View.GONE);
        delete.setTag(position);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClick.onDeleteClick(v);
            }
        });
        return convertView;
    }
}
