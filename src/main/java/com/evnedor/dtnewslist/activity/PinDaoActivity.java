/*
 * Builds the two channel lists once in onCreate from the cached channel table and any saved user
 * channels. Each list is bound to a GridView whose taps move an item into the other list. The
 * result is written back only in finish. Both lists and the changed flag are shared by the two
 * grid listeners and by finish.
 */
package com.evnedor.dtnewslist.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.dtnewslist.R;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: the cached channels (ParentChannelModel table) in two grids, 我的频道 and 更多频道; a tap moves a
 * channel to the other grid. Leaving after a change stores 我的频道 in its order as the user's channels
 * (UserChannelModel table, which the home tabs read) and answers 20.
 */
public class PinDaoActivity extends BaseActivity {

	private RuntimeExceptionDao<UserChannelModel, String> userDao;
	private List<ParentChannelModel> mine = new ArrayList<ParentChannelModel>();
	private List<ParentChannelModel> more = new ArrayList<ParentChannelModel>();
	private ArrayAdapter<ParentChannelModel> mineAdapter, moreAdapter;
	/**
	 * Set by any tap, even one that is later undone, and read only in finish.
	 */
	private boolean changed = false;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_pindao;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initeTitle();
		setTitle("频道管理");
		userDao = getHelper().getMode(UserChannelModel.class);
		List<ParentChannelModel> all = getHelper().getMode(ParentChannelModel.class).queryForAll();
		List<UserChannelModel> saved = userDao.queryForAll();
		// When saved rows exist, this block is skipped and mine follows the saved order instead.
		if (saved.isEmpty()) {
			// no choice yet: every channel, IsDel "True" first, as the home tabs order them
			for (ParentChannelModel c : all) {
				if ("True".equals(c.getIsDel())) {
					mine.add(c);
				}
			}
			for (ParentChannelModel c : all) {
				// contains uses ParentChannelModel.equals, which compares IDs, so channels already
				// added are skipped.
				if (!mine.contains(c)) {
					mine.add(c);
				}
			}
		}
		for (UserChannelModel u : saved) {
			// A probe with only the ID set finds the cached row, because equality is by ID. Saved
			// IDs that are no longer cached are dropped. For example, saved IDs 7, 3 with cache 3,
			// 5, 7 give mine 7, 3.
			ParentChannelModel c = new ParentChannelModel();
			c.setID(u.getID());
			if (all.contains(c)) {
				mine.add(all.get(all.indexOf(c)));
			}
		}
		// more holds the rest in cache order. In the example above, it holds 5.
		for (ParentChannelModel c : all) {
			if (!mine.contains(c)) {
				more.add(c);
			}
		}
		mineAdapter = bind(R.id.gv_mine, mine, more);
		// Both adapters exist before any tap, since each click listener refreshes both grids.
		moreAdapter = bind(R.id.gv_more, more, mine);
	}

	private ArrayAdapter<ParentChannelModel> bind(int gridId, final List<ParentChannelModel> from,
			final List<ParentChannelModel> to) {
		// The adapter wraps the from list itself, so moves show after notifyDataSetChanged. The
		// super call needs the root of item_pindao to be a TextView.
		ArrayAdapter<ParentChannelModel> adapter = new ArrayAdapter<ParentChannelModel>(this, R.layout.item_pindao, from) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(getItem(position).getChannelName());
				return tv;
			}
		};
		GridView grid = (GridView) findViewById(gridId);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Removes the item at the tapped position and appends it to the end of the other
				// list. Tapping the second item of mine [7, 3] moves 3 to the end of more.
				to.add(from.remove(position));
				changed = true;
				mineAdapter.notifyDataSetChanged();
				moreAdapter.notifyDataSetChanged();
			}
		});
		return adapter;
	}

	@Override
	public void finish() {
		if (changed) {
			// All saved rows are deleted first, then mine is written in display order, one row per
			// channel.
			userDao.delete(userDao.queryForAll());
			for (ParentChannelModel c : mine) {
				UserChannelModel u = new UserChannelModel();
				u.setID(c.getID());
				u.setChannelName(c.getChannelName());
				u.setChannelUrl(c.getChannelUrl());
				u.setImageUrl(c.getImageUrl());
				u.setIsAd(c.getIsAd());
				u.setIsDel(c.getIsDel());
				u.setIsHtml(c.getIsHtml());
				u.setShowOrder(c.getShowOrder());
				u.setType(c.getType());
				userDao.create(u);
			}
			// Set before super.finish so the caller receives 20. With no change, no result is set
			// here.
			setResult(20);
		}
		super.finish();
	}
}
