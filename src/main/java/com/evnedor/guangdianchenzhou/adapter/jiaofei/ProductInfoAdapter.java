/*
 * Feeds an AnimatedExpandableListView with one group per ProductInfo. The group header shows only
 * the product name. Expanding a group reveals exactly one detail row built from the same
 * ProductInfo object. The count and the view for that row come from getRealChildrenCount and
 * getRealChildView, which override the base adapter's real-child methods. The list is read without
 * null checks, so it must be non-null when the adapter is created.
 */
package com.evnedor.guangdianchenzhou.adapter.jiaofei;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.base.view.AnimatedExpandableListView;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.model.ProductInfo;

import java.util.List;

/**
 * 产品详情
 *
 */
public class ProductInfoAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private List<ProductInfo> list;
    private LayoutInflater inflater;

    /**
     * The list reference is stored as given and used for groups and children alike; getGroupCount
     * calls size on it directly.
     */
    public ProductInfoAdapter(List<ProductInfo> list, LayoutInflater inflater) {
        this.list = list;
        this.inflater = inflater;
    }


    /**
     * childPosition is ignored here. Since each group has one child, index 0 always resolves to
     * the group's own product.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // each group has a single child showing the group's own product
        return list.get(groupPosition);
    }

    /**
     * With one child per group this id is always 0, so child ids are unique only within a group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * One group per product: a list of three products gives three headers and three detail rows in
     * total.
     */
    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group holder in the tag saves the findViewById call when a header view is recycled.
        ViewGroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_group, parent, false);
            holder = new ViewGroupHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }

        holder.tv_name.setText(list.get(groupPosition).getProductName());  //产品名称
        return convertView;
    }

    /**
     * Ids are plain positions, which shift whenever the list changes, so they are reported as
     * unstable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning false means child rows cannot be selected and do not report child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Only groupPosition is used; the detail row of group g always shows the fields of
     * list.get(g).
     */
    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A separate holder type keeps the eleven detail fields, so header and detail views never
        // share a tag type.
        ViewChildGroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_childview, parent, false);
            holder = new ViewChildGroupHolder();
            holder.tv_coding = (TextView) convertView.findViewById(R.id.tv_coding);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_cardNumber = (TextView) convertView.findViewById(R.id.tv_cardNumber);
            holder.tv_iternetNumber = (TextView) convertView.findViewById(R.id.tv_iternetNumber);
            holder.tv_zhuji = (TextView) convertView.findViewById(R.id.tv_zhuji);
            holder.tv_double = (TextView) convertView.findViewById(R.id.tv_double);
            holder.tv_idcard = (TextView) convertView.findViewById(R.id.tv_idcard);
            holder.tv_tuiding = (TextView) convertView.findViewById(R.id.tv_tuiding);
            holder.tv_taocan = (TextView) convertView.findViewById(R.id.tv_taocan);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewChildGroupHolder) convertView.getTag();
        }

        // Each field is set on every bind, so a recycled detail view keeps nothing from its
        // previous product.
        ProductInfo productInfo = list.get(groupPosition);
        holder.tv_coding.setText(productInfo.getProductCode());  //商品代码
        holder.tv_name.setText(productInfo.getProductName());  //商品名称
        holder.tv_cardNumber.setText(productInfo.getSmartCardCode());  //智能卡号
        holder.tv_iternetNumber.setText(productInfo.getUserCode());  //互联网账号
        holder.tv_zhuji.setText(productInfo.getMainSub());  //主机
        holder.tv_double.setText(productInfo.getHasVod());  //双向
        holder.tv_idcard.setText(productInfo.getBaseProductCode());  //基础产品代码
        holder.tv_tuiding.setText(productInfo.getIsCancel());  //退订
        holder.tv_taocan.setText(productInfo.getMarketingPlanName());  //营销方案名称
        holder.tv_state.setText(productInfo.getStatus());  //状态
        holder.tv_date.setText(productInfo.getEndValidfor());  //截止服务时间

        return convertView;
    }

    /**
     * The fixed count of 1 matches getChild and getRealChildView, which both map any child of a
     * group back to that group's product.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {
        //used to adjust count value of the realChild, normally
        //it should return the count of the realChild
        //However if you want to add empty child or create a group-looks child view,
        //you can increase the count value.(Not matter what count value you return
        //in this method, the realChildView will not be created).
        return 1;
    }


    /**
     * Holds the single header field so recycled group views skip findViewById.
     */
    class ViewGroupHolder {
        TextView tv_name;  //产品商品名称
    }

    /**
     * Created once per inflated detail view and stored in its tag for reuse.
     */
    class ViewChildGroupHolder {
        TextView tv_coding;  //商品代码
        TextView tv_name;  //商品名称
        TextView tv_cardNumber;  //智能卡号
        TextView tv_iternetNumber;  //互联网账号
        TextView tv_zhuji;  //主机
        TextView tv_double;  //双向
        TextView tv_idcard;  //基础产品代码
        TextView tv_tuiding;  //退订
        TextView tv_taocan;  //营销方案名称
        TextView tv_state;  //状态
        TextView tv_date;  //截止服务时间
    }
}
