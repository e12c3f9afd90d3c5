/*
 * Binds expenditure entries to list rows, showing a signed amount, the remark, the status text and
 * the creation time. Rows are reused when supplied, but their TextViews are looked up on every
 * call. The time is parsed and reformatted through DateUtils, with the raw text as a fallback.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.ExpenditureEntity;
import com.talvevo.baoduo.util.DateUtils;
import com.talvevo.baoduo.util.LogUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ExpenditureAdapter extends BaseAdapter {

    private Context context;

    private List<ExpenditureEntity> expenditures;

    private LayoutInflater inflater;

    public ExpenditureAdapter(Context context, List<ExpenditureEntity> expenditures) {
        this.context = context;
        this.expenditures = expenditures;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return expenditures.size();
    }

    @Override
    public Object getItem(int i) {
        return getExpenditure(i);
    }

    public ExpenditureEntity getExpenditure(int i) {
        return expenditures.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) convertView = inflater.inflate(R.layout.item_expenditure, null);
        TextView amountView = (TextView) convertView.findViewById(R.id.tv_expenditure_amount);
        TextView remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
        TextView statusTxtView = (TextView) convertView.findViewById(R.id.tv_status_text);
        TextView createTimeView = (TextView) convertView.findViewById(R.id.tv_create_time);
        ExpenditureEntity expenditure = getExpenditure(i);
        if (expenditure != null) {
            // The number is formatted with the default locale's grouping, and the sign is added by
            // hand. Example: 1234.5 gives "+1,234.5" in a US-style locale, -20 gives "-" plus the
            // formatted 20, and 0 stays "0" with no sign.
            String amount = DecimalFormat.getNumberInstance().format(expenditure.getAmount());
            if (expenditure.getAmount() > 0) {
                amount = "+" + amount;
            } else {
                if (expenditure.getAmount() < 0) {
                    amount = "-" + DecimalFormat.getNumberInstance().format(expenditure.getAmount() * -1);
                }
            }

            LogUtil.log("amount:" + amount);
            amountView.setText(amount);
            remarkView.setText(expenditure.getRemark());
            statusTxtView.setText(expenditure.getStatusText());
            String createTime = "";
            // The stored time has 'T' between date and time; replacing it with a space matches the
            // pattern passed to parseDate.
            try {
                createTime = DateUtils.formatDate(DateUtils.parseDate(expenditure.getCreateTime()
                        .replace("T", " "), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception ex) {
                ex.printStackTrace();
                createTime = expenditure.getCreateTime().replace("T", " ");
            }
            createTimeView.setText(createTime);
        }
        return convertView;
    }
}
