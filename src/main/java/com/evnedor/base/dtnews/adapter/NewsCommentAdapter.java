/*
 * Binds a list of comments to list rows. Each row shows the author, content, time, point count,
 * avatar and up to two inline replies. The data arrives through setData, and getCount treats a
 * missing list as empty. Taps on "show all", "more replies", reply and point are not handled here.
 * They are forwarded, with the row position, to the OnclickEvent given to setOnclickEvent, and do
 * nothing while none is set. Rows are recycled through a ViewHolder kept in the view tag, so every
 * branch in getView sets the visibility of each optional view again.
 */
package com.evnedor.base.dtnews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.model.NewsCommentModel;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.view.CircularImage;

import java.util.List;

public class NewsCommentAdapter extends BaseAdapter {

    private List<NewsCommentModel> list;
    private LayoutInflater inflater;
    private int maxEms;

    /**
     * maxEms estimates how many 16sp characters fit on one line: the screen width minus a 60dp
     * margin, divided by the text size in pixels. For example, with width 1080, sp2px giving 48
     * and dip2px giving 180, the result is (1080 - 180) / 48 = 18 after integer division.
     */
    public NewsCommentAdapter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        int screenWidth = DisplayMetricsTool.getWidth(context);
        int textSize = DisplayMetricsTool.sp2px(context, 16f);
        int dis = DisplayMetricsTool.dip2px(context, 60f);
        maxEms = (screenWidth - dis) / textSize;
    }

    /**
     * Stores the given reference only. The list view redraws once notifyDataSetChanged is called.
     */
    public void setData(List<NewsCommentModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not reached before setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay tied to a comment when the data
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing false for attach lets the list view add the row itself. The holder is
            // created only here and then reused through the tag.
            convertView = inflater.inflate(R.layout.item_news_comment, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_user_head = (CircularImage) convertView.findViewById(R.id.iv_user_head);
            viewHolder.iv_plus1 = (ImageView) convertView.findViewById(R.id.iv_plus1);
            viewHolder.iv_ping = (ImageView) convertView.findViewById(R.id.iv_ping);
            viewHolder.iv_ding = (ImageView) convertView.findViewById(R.id.iv_ding);
            viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
            viewHolder.tv_user_date = (TextView) convertView.findViewById(R.id.tv_user_date);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tv_user_name1 = (TextView) convertView.findViewById(R.id.tv_user_name1);
            viewHolder.tv_user_name2 = (TextView) convertView.findViewById(R.id.tv_user_name2);
            viewHolder.tv_reply_content1 = (TextView) convertView.findViewById(R.id.tv_reply_content1);
            viewHolder.tv_reply_content2 = (TextView) convertView.findViewById(R.id.tv_reply_content2);
            viewHolder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
            viewHolder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewsCommentModel model = list.get(position);
        List<NewsCommentModel> replyList = model.getSubCommentList();

        CommentUtils.setCommentUserName(viewHolder.tv_user_name, model.getUserNickName(), model.getUserName());

        // Shows the expand button when the content spans at least two estimated full lines. With
        // maxEms 18, a 40-character comment gives 40 / 18 = 2 and shows it, while 35 characters
        // gives 1 and hides it.
        if (model.getCommentContent().length() / maxEms >= 2) {
            viewHolder.tv_show.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled row reports its current
            // position, not the one it was first built for.
            viewHolder.tv_show.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (onclickEvent != null) {
                        onclickEvent.onShowAllContent(position);
                    }
                }
            });
        } else {
            viewHolder.tv_show.setVisibility(View.GONE);
        }

        viewHolder.tv_content.setText(model.getCommentContent());
        viewHolder.tv_ding.setText(model.getGetGoodPoint());
        viewHolder.tv_user_date.setText(model.getCommentTime());

        // Null or empty replies hide all reply views. One reply shows the first name and content.
        // Two show both. More than two also show the "more" label with the full count: for 5
        // replies, the first two are shown and the label carries 5.
        if (replyList != null) {
            if (replyList.size() == 1) {
                viewHolder.tv_reply_content1.setVisibility(View.VISIBLE);
                viewHolder.tv_reply_content2.setVisibility(View.GONE);
                viewHolder.tv_user_name1.setVisibility(View.VISIBLE);
                viewHolder.tv_user_name2.setVisibility(View.GONE);
                CommentUtils.setCommentUserName(viewHolder.tv_user_name1, replyList.get(0).getUserNickName(),
                        replyList.get(0).getUserName());
                viewHolder.tv_reply_content1.setText(replyList.get(0).getCommentContent());
                viewHolder.tv_more.setVisibility(View.GONE);
            } else if (replyList.size() >= 2) {
                if (replyList.size() > 2) {
                    viewHolder.tv_more.setVisibility(View.VISIBLE);
                    // The label text includes the total reply count, not just the count of hidden
                    // replies.
                    viewHolder.tv_more.setText("查看全部" + replyList.size() + "回复");
                    viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (onclickEvent != null) {
                                onclickEvent.onMoreClick(position);
                            }
                        }
                    });
                } else {
                    viewHolder.tv_more.setVisibility(View.GONE);
                }
                viewHolder.tv_reply_content1.setVisibility(View.VISIBLE);
                viewHolder.tv_reply_content2.setVisibility(View.VISIBLE);
                viewHolder.tv_user_name1.setVisibility(View.VISIBLE);
                viewHolder.tv_user_name2.setVisibility(View.VISIBLE);

                CommentUtils.setCommentUserName(viewHolder.tv_user_name1, replyList.get(0).getUserNickName(),
                        replyList.get(0).getUserName());
                viewHolder.tv_reply_content1.setText(replyList.get(0).getCommentContent());
                CommentUtils.setCommentUserName(viewHolder.tv_user_name2, replyList.get(1).getUserNickName(),
                        replyList.get(1).getUserName());
                viewHolder.tv_reply_content2.setText(replyList.get(1).getCommentContent());
            } else {
                viewHolder.tv_reply_content1.setVisibility(View.GONE);
                viewHolder.tv_reply_content2.setVisibility(View.GONE);
                viewHolder.tv_user_name1.setVisibility(View.GONE);
                viewHolder.tv_user_name2.setVisibility(View.GONE);
                viewHolder.tv_more.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tv_reply_content1.setVisibility(View.GONE);
            viewHolder.tv_reply_content2.setVisibility(View.GONE);
            viewHolder.tv_user_name1.setVisibility(View.GONE);
            viewHolder.tv_user_name2.setVisibility(View.GONE);
            viewHolder.tv_more.setVisibility(View.GONE);
        }
        // The reply and point listeners are also replaced on every bind, so they carry this row's
        // position.
        viewHolder.iv_ping.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onclickEvent != null) {
                    onclickEvent.onReplay(position);
                }
            }
        });
        // Hands the row's plus icon and count view to the point callback, so the handler can act
        // on this row's own views.
        viewHolder.iv_ding.setOnClickListener(
                new onPoint(position, viewHolder.iv_plus1, viewHolder.tv_ding));
        // R.drawable.user_head is passed for both drawable arguments of the avatar load.
        ImgTool.getInstance().loadImgWithoutJudgeConner(model.getUserIcon(),
                viewHolder.iv_user_head, R.drawable.user_head,
                R.drawable.user_head);
        return convertView;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        CircularImage iv_user_head;
        ImageView iv_plus1;
        ImageView iv_ping;
        ImageView iv_ding;
        TextView tv_user_name;
        TextView tv_ding;
        TextView tv_user_date;
        TextView tv_content;
        TextView tv_show;
        TextView tv_user_name1;
        TextView tv_user_name2;
        TextView tv_reply_content1;
        TextView tv_reply_content2;
        TextView tv_more;
    }


    /**
     * Every callback receives the position in the current list. onPoint also receives the row's
     * icon and count view.
     */
    public interface OnclickEvent {
        void onMoreClick(int position);

        void onReplay(int position);

        void onPoint(int position, ImageView iv_plus1, TextView tv_ding);

        void onShowAllContent(int position);
    }

    /**
     * Stays null until set. Every click path checks for null before calling it.
     */
    private OnclickEvent onclickEvent;

    public void setOnclickEvent(OnclickEvent onclickEvent) {
        this.onclickEvent = onclickEvent;
    }

    /**
     * Captures the position and views at bind time. A fresh instance is made on each bind, so
     * recycled rows never keep an old position.
     */
    public class onPoint implements View.OnClickListener {

        ImageView iv_plus1;
        TextView tv_ding;
        int position;

        public onPoint(int position, ImageView iv_plus1, TextView tv_ding) {
            this.iv_plus1 = iv_plus1;
            this.tv_ding = tv_ding;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (onclickEvent != null) {
                onclickEvent.onPoint(position, iv_plus1, tv_ding);
            }
        }
    }
}
