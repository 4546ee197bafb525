/*
 * Shows payment records, one row per PaymentInfo, with payment date, payment type, product name,
 * price type name and amount. It uses the same view ids and the same lookup scheme as the billing
 * adapter, with a different row layout.
 */
package com.evnedor.guangdianchenzhou.adapter.jiaofei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.PaymentInfo;

import java.util.List;

/**
 * 缴费信息
 *
 */
public class PayInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PaymentInfo> infos;

    /**
     * A null list is allowed; getCount returns zero, so no row is ever requested.
     */
    public PayInfoAdapter(LayoutInflater inflater, List<PaymentInfo> infos) {
        this.inflater = inflater;
        this.infos = infos;
    }

    @Override
    public int getCount() {

        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflating against parent without attaching lets the row keep the layout parameters
            // from its XML.
            convertView = inflater.inflate(R.layout.item_payinfo, parent, false);
        }
        TextView tv_date = (TextView) ViewHolderUtils.get(convertView, R.id.tv_date);
        TextView tv_method = (TextView) ViewHolderUtils.get(convertView, R.id.tv_method);
        TextView tv_name = (TextView) ViewHolderUtils.get(convertView, R.id.tv_name);
        TextView tv_type = (TextView) ViewHolderUtils.get(convertView, R.id.tv_type);
        TextView tv_money = (TextView) ViewHolderUtils.get(convertView, R.id.tv_money);

        // Each bind reads its PaymentInfo by position, so every row shows the current list
        // contents.
        PaymentInfo info = infos.get(position);
        tv_date.setText(info.getPaymentDate());  //缴费日期
        tv_method.setText(info.getPaymentType());  //缴费方式
        tv_name.setText(info.getProductName());  //缴费名称
        tv_type.setText(info.getPriceTypeName());  // 套餐
        tv_money.setText(info.getAmount());  //金额

        return convertView;
    }
}
