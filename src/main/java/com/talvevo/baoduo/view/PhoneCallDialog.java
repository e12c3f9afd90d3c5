/*
 * Shows the numbers as a plain one-line list and sends the tapped one to the dialler.
 */
package com.talvevo.baoduo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A shop's phone numbers; tapping one opens the dialler with it.
 */
public class PhoneCallDialog extends Dialog {
    public PhoneCallDialog(Context context, List<String> phones) {
        super(context);
        setTitle("拨打电话");
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, phones));
        // ACTION_DIAL only fills in the dialler with the number, so the user still places the
        // call.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog closes before the dialler opens, so it is gone when the user comes back.
            dismiss();
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones.get(position))));
        });
        setContentView(list);
    }
}
