/*
 * Returns the tapped city to the caller. The name at the same index in cityNames goes into a
 * Bundle under "key", that Bundle goes into the result Intent under "bundle", and the activity
 * finishes with RESULT_OK. Callers must unwrap both levels.
 */
package com.talvevo.baoduo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CitySelectorItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectorActivity activity;

    CitySelectorItemClickListener(CitySelectorActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String text = activity.cityNames[position];
        Bundle bundle = new Bundle();
        bundle.putString("key", text);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
