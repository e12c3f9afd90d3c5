/*
 * Binds income entries to list rows: the order total after a currency sign, the order time
 * reformatted through DateUtils, and the member's share as a signed amount. Recycled rows are
 * reused when supplied, and their views are looked up on every call.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.IncomeEntity;
import com.talvevo.baoduo.util.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

public class IncomeAdapter extends BaseAdapter {

    private Context context;

    private List<IncomeEntity> incomes;

    private LayoutInflater inflater;

    public IncomeAdapter(Context context, List<IncomeEntity> incomes) {
        this.context = context;
        this.incomes = incomes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return incomes.size();
    }

    @Override
    public Object getItem(int i) {
        return getIncome(i);
    }

    public IncomeEntity getIncome(int i) {
        return incomes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row is inflated only when none is recycled; the three TextViews are found again
        // each time.
        if (convertView == null) convertView = inflater.inflate(R.layout.item_income, null);
        TextView orderTotalView = (TextView) convertView.findViewById(R.id.tv_order_total);
        TextView orderTimeView = (TextView) convertView.findViewById(R.id.tv_order_time);
        TextView vipAmountView = (TextView) convertView.findViewById(R.id.tv_vip_amount);
        IncomeEntity income = getIncome(i);
        if (income != null) {
            // The total is appended unformatted after the ￥ sign.
            orderTotalView.setText("￥" + income.getInsuranceOrderTotal());
            String orderTime = "";
            try {
                // The 'T' separator is replaced so the text matches the pattern; if that fails,
                // the row shows the replaced text instead.
                orderTime = DateUtils.formatDate(DateUtils.parseDate(income.getInsuranceOrderTime()
                        .replace("T", " "), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception ex) {
                ex.printStackTrace();
                orderTime = income.getInsuranceOrderTime().replace("T", " ");
            }
            orderTimeView.setText(orderTime);
            // A positive value gets "+", a negative one gets "-" before its formatted magnitude,
            // and zero gets no sign; e.g. 12 gives "+12" and -3.5 gives "-3.5".
            String amount = DecimalFormat.getNumberInstance().format(income.getInsuranceOrderVipInAmount());
            if (income.getInsuranceOrderVipInAmount() > 0) {
                amount = "+" + amount;
            } else {
                if (income.getInsuranceOrderVipInAmount() < 0) {
                    amount = "-" + DecimalFormat.getNumberInstance()
                            .format(income.getInsuranceOrderVipInAmount() * -1);
                }
            }
            vipAmountView.setText(amount);
        }
        return convertView;
    }
}
