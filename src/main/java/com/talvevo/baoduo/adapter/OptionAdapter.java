/*
 * Lists options by name and shows a check mark on the one whose name matches the selected value,
 * ignoring case. A null selected value is stored as empty, so the comparison never dereferences
 * null on that side.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.OptionEntity;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

    private Context context;

    private List<OptionEntity> options;

    private LayoutInflater inflater;

    private String selectedValue;

    public OptionAdapter(Context context, List<OptionEntity> options, String selectedValue) {
        this.context = context;
        this.options = options;
        this.inflater = LayoutInflater.from(context);
        this.selectedValue = selectedValue == null ? "" : selectedValue;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        return getOption(i);
    }

    /**
     * Returns the option at position i; an out-of-range index throws from the list.
     */
    public OptionEntity getOption(int i) {
        return options.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) convertView = inflater.inflate(R.layout.item_option, null);
        TextView settingNameView = (TextView) convertView.findViewById(R.id.tv_option_name);
        ImageView selectedView = (ImageView) convertView.findViewById(R.id.iv_option_select);
        // The name and check mark are cleared first so a recycled row shows nothing when the option
        // is null or not the selected one.
        settingNameView.setText("");
        selectedView.setVisibility(View.INVISIBLE);
        OptionEntity option = getOption(i);
        if (option != null) {
            settingNameView.setText(option.SettingName);
            // Both sides are lower-cased before comparing, so "Daily" matches "daily".
            if (option.SettingName.toLowerCase().equals(selectedValue.toLowerCase())) {
                selectedView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
