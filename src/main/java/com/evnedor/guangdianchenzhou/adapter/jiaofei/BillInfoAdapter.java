/*
 * Shows billing records, one row per BillInfo, with cycle name, smart card code, product name,
 * price type name and amount. A null list yields an empty view rather than an exception. Child
 * views are fetched by id through ViewHolderUtils.get on each bind.
 */
package com.evnedor.guangdianchenzhou.adapter.jiaofei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.BillInfo;

import java.util.List;

/**
 * 账单信息adapter
 *
 */
public class BillInfoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<BillInfo> infos;

    /**
     * The list may be null; getCount then reports zero, so the list never calls getItem or
     * getView.
     */
    public BillInfoAdapter(LayoutInflater inflater, List<BillInfo> infos) {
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
            // Passing parent with false keeps the row layout's parameters without attaching the
            // row here, since the list attaches it.
            convertView = inflater.inflate(R.layout.item_bill_info, parent, false);
        }
        // No holder object is kept in this class; each field is fetched by id on every bind.
        TextView tv_date = (TextView) ViewHolderUtils.get(convertView, R.id.tv_date);
        TextView tv_method = (TextView) ViewHolderUtils.get(convertView, R.id.tv_method);
        TextView tv_name = (TextView) ViewHolderUtils.get(convertView, R.id.tv_name);
        TextView tv_type = (TextView) ViewHolderUtils.get(convertView, R.id.tv_type);
        TextView tv_money = (TextView) ViewHolderUtils.get(convertView, R.id.tv_money);

        BillInfo info = infos.get(position);
        tv_date.setText(info.getBillingCycleName());  //计费周期名称
        tv_method.setText(info.getSmartCardCode());  //智能卡号
        tv_name.setText(info.getProductName());  //产品名称
        tv_type.setText(info.getPriceTypeName());  //价格类型名称
        tv_money.setText(info.getAmount());  //金额

        return convertView;
    }
}
