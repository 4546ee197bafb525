/*
 * Backs an animated expandable list of TrafficComent objects: each comment is a group row, and its
 * getLiveCommentSub entries are its child rows. Both row builders reuse views through a holder
 * kept in the view tag, then bind name, formatted time, URL-decoded content, avatar and count. The
 * count's right-hand icon is drawable2 only when the ORMLite DAO holds a record for the item's ID
 * whose user GUID equals the GUID of the user passed to setUser; otherwise it is drawable1. Taps
 * are passed to the OnItemClick callback by position. setData and setUser only swap references and
 * do not notify the view.
 */
package com.evnedor.dttraffic.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.CommentUtils;
import com.evnedor.base.utils.DateUtil;
import com.evnedor.base.view.AnimatedExpandableListView;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.MyListView;
import com.evnedor.dttraffic.R;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dttraffic.model.TrafficSubComment;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.net.URLDecoder;
import java.util.List;

public class NewsCommentExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	/**
	 * A null list counts as zero groups, but the position-based getters index it directly, so the
	 * list view calls them only while the count is above zero.
	 */
	private List<TrafficComent> list;
	private Context context;
	private OnItemClick itemClick;
	/**
	 * Compared against each stored record's user GUID; while this is null, every count shows
	 * drawable1.
	 */
	private UserInfoModel user;

	public void setUser(UserInfoModel user) {
		this.user = user;
	}

	private Drawable drawable1;
	private Drawable drawable2;

	public void setData(List<TrafficComent> list) {
		this.list = list;
	}

	/**
	 * drawable1 is the default count icon and drawable2 the matched-user icon; digPai is read on
	 * every row bind, so it must not be null.
	 */
	public NewsCommentExampleAdapter(Context context, Drawable drawable1,
			Drawable drawable2,
			RuntimeExceptionDao<DigPai, String> digPai) {
		this.context = context;
		this.drawable1 = drawable1;
		this.drawable2 = drawable2;
		this.digPai = digPai;
	}

	private RuntimeExceptionDao<DigPai, String> digPai;

	@Override
	public int getGroupCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getLiveCommentSub()
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so a group's id changes when the list is reordered.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final TrafficComent newsComment = list.get(groupPosition);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_comment_lisst, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.user_icon = (CircularImage) convertView
					.findViewById(R.id.iv_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on each bind because a reused view may belong to a different
		// group, and the closure must capture this call's groupPosition; itemClick is read at tap
		// time, so a later setItemClick still applies.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClick != null) {
					itemClick.onItemClick(groupPosition);
				}
			}
		});
		// The count view is handed over so the callback can change its text or icon directly.
		holder.tv_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClick != null) {
					itemClick.onParentPoint(groupPosition,holder.tv_zan);
				}
			}
		});
		// The icon is set in every branch below, so a reused row never keeps the previous row's
		// icon.
		holder.tv_zan.setText(newsComment.getGetGoodPoint());

		// 判断该用户是否点赞
		if (digPai.idExists(newsComment.getID())) {
			DigPai pai = digPai.queryForId(newsComment.getID());
			// A record for this ID that holds a different user's GUID still gives drawable1, as
			// does a missing user.
			if (user != null && user.getUserGUID().equals(pai.getUserGuid())) {
				holder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable2, null);
			} else
				holder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable1, null);
		} else
			holder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable1, null);
		// Both the nickname and the user name are passed, and CommentUtils picks the text.
		CommentUtils.setCommentUserName(holder.tv_name,
				newsComment.getUserNickName(), newsComment.getUserName());

		holder.tv_time.setText(DateUtil.formatDate(newsComment
				.getCommentTime()));
		String content = newsComment.getCommentContent();
		try {
			// Content is stored URL-encoded, so "%E4%BD%A0" becomes "你" and "+" becomes a space.
			// If decoding fails (a stray "%", or no content), the raw text is shown.
			content = URLDecoder.decode(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_content.setText(content);

		// The else branch resets reused views to the default head, so an avatar from an earlier
		// row does not remain.
		if (!TextUtils.isEmpty(newsComment.getUserLOGO())) {
			ImgTool.getInstance().loadUserHeadImg(newsComment.getUserLOGO(),
					holder.user_icon);
		} else {
			holder.user_icon.setImageResource(R.drawable.user_head);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public interface OnItemClick {
		public void onItemClick(int position);

		public void onParentPoint(int position,TextView textView);

		public void onreplayPoint(int groupPosition, int childPosition,TextView textView);

		public void onReplayItemClick(int group, int child);
	}

	public void setItemClick(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	/**
	 * Views are found once at inflation and then read from the tag on reuse.
	 */
	class ViewHolder {
		ListView lv_item_replay;
		TextView tv_name, tv_time, tv_zan, tv_content;
		CircularImage user_icon;
	}

	@Override
	public View getRealChildView(final int groupPosition,
			final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		final ReplayViewHolder holder;
		// Child rows follow the group row but use the sub-name getters and have no row-level tap
		// listener; only the count view forwards taps.
		final TrafficSubComment replay = list.get(groupPosition)
				.getLiveCommentSub().get(childPosition);
		if (convertView == null) {
			holder = new ReplayViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_news_replay, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.user_icon = (CircularImage) convertView
					.findViewById(R.id.iv_user_icon);
			convertView.setTag(holder);
		} else {
			holder = (ReplayViewHolder) convertView.getTag();
		}
		// Both positions are captured so the callback can find the exact reply.
		holder.tv_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClick != null) {
					itemClick.onreplayPoint(groupPosition, childPosition,holder.tv_zan);
				}

			}
		});
		// As in the group row, each branch below sets an icon, so reused child views are fully
		// reset.
		holder.tv_zan.setText(replay.getGetGoodPoint());

		// 判断该用户是否点赞
		if (digPai.idExists(replay.getID())) {
			DigPai pai = digPai.queryForId(replay.getID());
			if (user != null && user.getUserGUID().equals(pai.getUserGuid())) {
				holder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable2, null);
			} else
				holder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable1, null);
		} else
			holder.tv_zan.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable1, null);
		// Replies take the name from the sub-name getters instead of the group's name getters.
		CommentUtils.setCommentUserName(holder.tv_name,
				replay.getUserSubNickName(), replay.getUserSubName());

		holder.tv_time.setText(DateUtil.formatDate(replay.getCommentTime()));
		String content = replay.getCommentContent();
		try {
			content = URLDecoder.decode(content, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.tv_content.setText(content);
		if (!TextUtils.isEmpty(replay.getUserLOGO())) {
			ImgTool.getInstance().loadUserHeadImg(replay.getUserLOGO(),
					holder.user_icon);
		} else {
			holder.user_icon.setImageResource(R.drawable.user_head);
		}

		return convertView;
	}

	class ReplayViewHolder {
		MyListView lv_item_replay;
		TextView tv_name, tv_time, tv_zan, tv_content;

		CircularImage user_icon;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// A null list or a null sub-list yields 0; a group holding three replies yields three
		// child rows.
		int size=0;
		  if(list==null){
			  size= 0;
		  }
		  else{
			  List<TrafficSubComment> subCommentList = list.get(groupPosition).getLiveCommentSub();  
			  size = subCommentList!=null?subCommentList.size():0;
		  }
		  return size;
	}

}
