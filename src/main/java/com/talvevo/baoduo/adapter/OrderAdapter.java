/*
 * Binds orders to list rows showing the car number, owner name, order amount, member profit and
 * status text. Every field is cleared before binding, so a recycled row never keeps old text when
 * the order is null.
 */
package com.talvevo.baoduo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvevo.baoduo.R;
import com.talvevo.baoduo.entity.OrderEntity;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;

    private List<OrderEntity> orders;

    private LayoutInflater inflater;

    public OrderAdapter(Context context, List<OrderEntity> orders) {
        this.context = context;
        this.orders = orders;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return getOrder(i);
    }

    public OrderEntity getOrder(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A row is inflated only when none is recycled; its five TextViews are looked up on each
        // call.
        if (convertView == null) convertView = inflater.inflate(R.layout.item_order, null);

        TextView carNumberView = (TextView) convertView.findViewById(R.id.tv_car_number);
        TextView carMasterNameView = (TextView) convertView.findViewById(R.id.tv_car_master_name);
        TextView orderAmountView = (TextView) convertView.findViewById(R.id.tv_order_amount);
        TextView profitView = (TextView) convertView.findViewById(R.id.tv_profit);
        TextView statusTxtView = (TextView) convertView.findViewById(R.id.tv_order_status_txt);

        carNumberView.setText("");
        carMasterNameView.setText("");
        orderAmountView.setText("");
        profitView.setText("");
        statusTxtView.setText("");

        OrderEntity order = getOrder(i);
        if (order != null) {
            carNumberView.setText(order.getCarNumber());
            carMasterNameView.setText(order.getCarMasterName());
            // The amount is appended unformatted after the ￥ sign.
            orderAmountView.setText("￥" + order.getInsuranceOrderAmount());
            // A profit of exactly zero switches the text to the gray_66 color.
            if (order.getVipAmount() == 0) profitView.setTextColor(context.getResources()
                    .getColor(R.color.gray_66));
            // The profit text is a fixed label, the ￥ sign and then the amount, so 15 gives the
            // label followed by ￥15.
            profitView.setText("返：￥" + order.getVipAmount());
            statusTxtView.setText(order.getInsuranceOrderStatuText());
            try {
                // Hides the profit view for every order that is bound.
                profitView.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return convertView;
    }
}
