/*
 * Shows a ListView of TrafficBean groups, each row a date-style title over a vertical RecyclerView
 * of that group's TrafficModel entries. getView hides the whole row content when a group has no
 * entries, and it sets a new LayoutManager and LocalAdapter on each bind. DefaultViewHolder sizes
 * its image from the screen width, loads it with Glide, and passes each tapped model and its
 * holder to the listener given to the constructor.
 */
package com.evnedor.dttraffic.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficBlockBean;
import com.evnedor.dttraffic.model.TrafficModel;

import java.util.List;

/**
 * 分组
 */
public class TrafficBeanAdapter extends BaseAdapter {
    /**
     * Set only in the constructor; a null list gives zero rows.
     */
    private List<TrafficBlockBean.TrafficBean> list;
    private Context context;
    private onItemClickListener listener;

    public TrafficBeanAdapter(List<TrafficBlockBean.TrafficBean> list, Context context, onItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when no view is offered for reuse, and ViewHolderUtils.get
        // finds children on either kind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_list2, parent, false);
        }
        TextView mTitleTv = (TextView) ViewHolderUtils.get(convertView, R.id.mTitleTv);
        RecyclerView mRecycelrView = (RecyclerView) ViewHolderUtils.get(convertView, R.id.mRecyclerView);

        TrafficBlockBean.TrafficBean itemBean = list.get(position);
        List<TrafficModel> trafficList = itemBean.getNews();
        // A null or empty news list hides both the title and the inner list.
        if (trafficList != null && trafficList.size() > 0) {
            // Visibility is restored here because a reused row may have been hidden by an empty
            // group.
            mTitleTv.setVisibility(View.VISIBLE);
            mRecycelrView.setVisibility(View.VISIBLE);
            String title = itemBean.getMTMReadDate();
            // An empty title hides only the title, while the inner list stays visible.
            if (!TextUtils.isEmpty(title)) {
                mTitleTv.setText(title);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }
            // A new adapter on each bind replaces the items a reused row showed before.
            mRecycelrView.setLayoutManager(new LinearLayoutManager(context));
            mRecycelrView.setAdapter(new LocalAdapter(trafficList));
        } else {
            mTitleTv.setVisibility(View.GONE);
            mRecycelrView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Non-static, so it can use the outer context for inflation.
     */
    private class LocalAdapter extends RecyclerView.Adapter<DefaultViewHolder> {
        private List<TrafficModel> trafficList;

        public LocalAdapter(List<TrafficModel> trafficList) {
            this.trafficList = trafficList;
        }

        @Override
        public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // With a null root, the item root's layout attributes are not applied, and the
            // RecyclerView gives the view default params.
            return new DefaultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_traffic_list3_item, null, false));
        }

        @Override
        public void onBindViewHolder(DefaultViewHolder holder, int position) {
            holder.bind(trafficList.get(position));
        }

        @Override
        public int getItemCount() {
            return trafficList == null ? 0 : trafficList.size();
        }

    }

    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        private ImageView mLogoIv;
        private TextView mTitleTv;

        /**
         * Image width as a share of screen width: on a 1080 px screen, w1 = 216.
         */
        private static final double RATE_IMG_TO_WINDOW1 = 0.20;
        /**
         * Height over width, so 216 wide gives (int) 121.5 = 121 high.
         */
        private static final double RATE_IMG_HEIGHT_TO_WIDTH = 0.5625;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            mTitleTv = (TextView) itemView.findViewById(R.id.mTitleTv);
            mLogoIv = (ImageView) itemView.findViewById(R.id.mLogoIv);

            //此处将 ImageView 的宽高
            int w1 = (int) (DisplayMetricsTool.getWidth(context) * RATE_IMG_TO_WINDOW1);
            // The size is fixed once per holder and is not recalculated on bind.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w1, (int) (w1 * RATE_IMG_HEIGHT_TO_WIDTH));
            mLogoIv.setLayoutParams(layoutParams);
        }

        public void bind(final TrafficModel newsBean) {
            String imgUrl = newsBean.getVideoLogo();
            String trafficName = newsBean.getTrafficName();
            mTitleTv.setText(trafficName);

            // The same drawable serves as placeholder and error image, and FitCenter scales the
            // picture to fit inside the fixed bounds.
            MyImageLoader.getGlide().load(imgUrl)
                    .placeholder(com.evnedor.base.baselibrary.R.drawable.dt_standard_index_news_bg)
                    .error(com.evnedor.base.baselibrary.R.drawable.dt_standard_index_news_bg)
                    .transform(new FitCenter(MyApplication.context)).into(mLogoIv);

            // The listener is reset on each bind so the captured newsBean matches the item now
            // shown; a null listener makes taps do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.itemClicked(newsBean, DefaultViewHolder.this);
                }
            });
        }
    }

    /**
     * Receives the tapped model and the holder that displays it.
     */
    public interface onItemClickListener {
        void itemClicked(TrafficModel newsBean, DefaultViewHolder holder);
    }
}
