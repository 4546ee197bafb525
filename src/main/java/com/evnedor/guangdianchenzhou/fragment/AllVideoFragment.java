/*
 * Shows a three-tab video screen (TV live, column on demand and radio live) by swapping child
 * fragments inside one FrameLayout with add, show and hide rather than a pager. Each child is
 * stored in the child fragment manager under its tab text as tag. A tab therefore builds its
 * fragment once, and later selections find it by tag, show it and ask it to refresh. The field
 * fragment names the child last shown, so the next switch can hide it. MyAdapter is a separate
 * pager adapter over the same tab titles.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.livelib.activtity.LiveVideoListActivity;
import com.evnedor.dtvoc.activity.TuiJianActivity;
import com.evnedor.guangdianchenzhou.R;

/**
 * 视频
 */

public class AllVideoFragment extends BaseFragment {
    private static final String TAG = "AllVideoFragment";
    private String[] tabs;

    private View mMainView;
    private TabLayout mTabLayout;
    private FrameLayout mContentFl;
    private BaseFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment system
        // attaches the returned view itself.
        mMainView = inflater.inflate(R.layout.fragment_all_video, container, false);

        intiView();
        return mMainView;
    }

    private void intiView() {
        mTabLayout = (TabLayout) mMainView.findViewById(R.id.mTabLayout);
        mContentFl = (FrameLayout) mMainView.findViewById(R.id.mContentFl);
        // These texts double as fragment tags, so the comparisons in onTabSelected and the tags
        // passed to add must match them exactly.
        tabs = new String[]{"电视直播", "栏目点播", "广播直播"};
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));
        }
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_color));
        // The listener is only set below, so this selection fires no callback. loadFirstFragment
        // shows the first child directly instead.
        mTabLayout.getTabAt(0).select();
        loadFirstFragment();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Any exception is only printed. If it happens before fragment is reassigned,
                // fragment keeps pointing at the previous child.
                try {
                    String tag = tab.getText().toString();
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    if ("电视直播".equals(tag)) {
                        // Looking up by tag first means the TV list is created once. On later
                        // selections the existing instance is shown and refreshed instead of a new
                        // one being added.
                        LiveVideoListActivity tmpFragment = (LiveVideoListActivity) getChildFragmentManager().findFragmentByTag(tag);
                        if (tmpFragment == null) {
                            tmpFragment = LiveVideoListActivity.getInstance("1");
                            ft.add(R.id.mContentFl, tmpFragment, "电视直播");
                            // The null check covers the case where no child has been shown yet.
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                            ft.commit();
                        } else {
                            ft.show(tmpFragment);
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                            ft.commit();
                            // Refresh runs only when an existing child is shown again; a newly
                            // added child gets no refresh call here.
                            tmpFragment.setAutoResfsh();
                        }
                        // This is recorded after the transaction so that the next tab switch hides
                        // this child.
                        fragment = tmpFragment;
                    } else if ("栏目点播".equals(tag)) {
                        TuiJianActivity tmpFragment = (TuiJianActivity) getChildFragmentManager().findFragmentByTag(tag);
                        if (tmpFragment == null) {
                            tmpFragment = new TuiJianActivity();
                            ft.add(R.id.mContentFl, tmpFragment, tag);
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                            ft.commit();
                        } else {
                            ft.show(tmpFragment);
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                            ft.commit();
                            tmpFragment.autoRefresh();
                        }
                        fragment = tmpFragment;
                    } else {
                        // Any tag other than the first two lands here, which with the three tabs
                        // above is the radio tab. It uses the same list class as the TV tab, but
                        // with argument "2" instead of "1".
                        LiveVideoListActivity tmpFragment = (LiveVideoListActivity) getChildFragmentManager().findFragmentByTag(tag);
                        if (tmpFragment == null) {
                            tmpFragment = LiveVideoListActivity.getInstance("2");
                            ft.add(R.id.mContentFl, tmpFragment, "广播直播");
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                            ft.commit();
                        } else {
                            ft.show(tmpFragment);
                            if (fragment != null) {
                                ft.hide(fragment);
                            }
                            ft.commit();
                            tmpFragment.setAutoResfsh();
                        }
                        fragment = tmpFragment;
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * On a fresh view no child exists under the TV tag, so it is created. After re-creation, the
     * restored child is found and shown instead.
     */
    private void loadFirstFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        LiveVideoListActivity tmpFragment = (LiveVideoListActivity) getChildFragmentManager().findFragmentByTag("电视直播");
        if (tmpFragment == null) {
            tmpFragment = LiveVideoListActivity.getInstance("1");
            ft.add(R.id.mContentFl, tmpFragment, "电视直播");
            if (fragment != null) {
                ft.hide(fragment);
            }
            ft.commit();
        } else {
            ft.show(tmpFragment);
            // After a re-creation fragment is still null, so every other restored child is hidden
            // here, not only the one last shown.
            for (Fragment other : getChildFragmentManager().getFragments()) {
                if (other != tmpFragment) {
                    ft.hide(other);
                }
            }
            ft.commit();

        }
        fragment = tmpFragment;
    }

    /**
     * Maps pager positions to fragments: 1 gives the list with argument "2", while 0 and any other
     * position give a new BlockVideoListActivity. With three tabs, position 2 falls to the
     * default.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {

            Log.e(TAG, "Tabs.position-->" + position);
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new BlockVideoListActivity();
                    break;
                case 1:
                    fragment = LiveVideoListActivity.getInstance("2");
                    break;

                default:
                    fragment = new BlockVideoListActivity();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            Log.e(TAG, "Tabs.count-->" + (tabs == null ? 0 : tabs.length));
            // Returns 0 while tabs is null. After intiView has run, tabs has three entries, so the
            // count is 3.
            return tabs != null ? tabs.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There is no bounds or null check here, so callers must stay below getCount.
            return tabs[position];
        }
    }
}
