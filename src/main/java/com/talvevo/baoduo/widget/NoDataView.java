/*
 * Custom layout that inflates the empty-state view and sets its message text.
 */
package com.talvevo.baoduo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.utils.StringUtil;

public class NoDataView extends RelativeLayout {
    @BindView(R.id.nodata_tv)
    TextView nodataTv;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_nodata, this);
        // Binding must follow inflate, because nodata_tv exists only once the layout is attached.
        ButterKnife.bind(this);
    }

    public void setNoDataMsg(String msg) {
        // A null message shows as empty text rather than failing.
        nodataTv.setText(StringUtil.removeNull(msg));
    }
}
