/*
 * A tapped option of OptionActivity goes back to the screen that asked, as the result extra
 * "option", and the picker closes.
 */
package com.talvevo.baoduo.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talvevo.baoduo.entity.OptionEntity;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    private final OptionActivity activity;

    OptionItemClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OptionEntity option = (OptionEntity) parent.getItemAtPosition(position);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("option", option));
        activity.finish();
    }
}
