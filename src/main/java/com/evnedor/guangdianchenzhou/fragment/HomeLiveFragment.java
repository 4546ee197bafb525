/*
 * Hosts two tabs whose content fragments are swapped inside mContentFl by adding, showing and
 * hiding child fragments tagged with the tab text. Setup selects the first tab before the listener
 * is attached, so loadFirstFragment shows the first child directly, and later selections go
 * through onTabSelected. The field fragment records the visible child so the next switch can hide
 * it, and a child that already exists gets authRefresh when shown again. MyAdapter maps the same
 * two positions to fragment classes for a pager.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.evnedor.guangdianchenzhou.R;

public class HomeLiveFragment extends BaseFragment {
    private static final String TAG = "AllVideoFragment";
    private View mMainView;
    private TabLayout mTabLayout;
    private FrameLayout mContentFl;
    private String[] tabs;
    /**
     * The child currently shown; null until loadFirstFragment runs.
     */
    private BaseFragment fragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_all_video, container, false);
        intiView();
        return mMainView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void intiView() {
        mTabLayout = mMainView.findViewById(R.id.mTabLayout);
        mContentFl = mMainView.findViewById(R.id.mContentFl);
        // The texts double as fragment tags and as the keys matched in onTabSelected, so renaming
        // a tab means changing every one of them together.
        tabs = new String[]{"活动直播", "活动回顾"};
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < tabs.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabs[i]));
        }
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.common_color));
        // This selection happens before setOnTabSelectedListener, so no callback fires and the
        // first child must be loaded explicitly.
        mTabLayout.getTabAt(0).select();
        loadFirstFragment();

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Looking up by tag reuses a child added before, including one restored by the
                    // fragment manager.
                    String tag = tab.getText().toString();
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    if ("活动直播".equals(tag)) {
                        LocalLiveListFragment tmpFragment = (LocalLiveListFragment) getChildFragmentManager()
                                .findFragmentByTag(tag);
                        // A first visit adds the child and hides the previous one in one
                        // transaction; later visits show it and call authRefresh.
                        if (tmpFragment == null) {
                            tmpFragment = new LocalLiveListFragment();
                            transaction.add(R.id.mContentFl, tmpFragment, "活动直播");
                            if (fragment != null) {
                                transaction.hide(fragment);
                            }
                            transaction.commit();
                        } else {
                            transaction.show(tmpFragment);
                            if (fragment != null) {
                                transaction.hide(fragment);
                            }
                            transaction.commit();
                            tmpFragment.authRefresh();
                        }
                        // Assigned only after the transaction, so if anything above throws,
                        // fragment still points at the previous child.
                        fragment = tmpFragment;
                    } else if ("活动回顾".equals(tag)) {
                        HomeLiveDianboFragment tmpFragment = (HomeLiveDianboFragment) getChildFragmentManager()
                                .findFragmentByTag(tag);
                        if (tmpFragment == null) {
                            tmpFragment = new HomeLiveDianboFragment();
                            transaction.add(R.id.mContentFl, tmpFragment, tag);
                            if (fragment != null) {
                                transaction.hide(fragment);
                            }
                            transaction.commit();
                        } else {
                            transaction.show(tmpFragment);
                            if (fragment != null) {
                                transaction.hide(fragment);
                            }
                            tmpFragment.authRefresh();
                            transaction.commit();
                        }
                        fragment = tmpFragment;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Hiding is done when the new tab is selected, so nothing happens here, and
            // reselecting a tab does not refresh it.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Shows the first tab's child whether it is new or restored under the tag "活动直播".
     */
    private void loadFirstFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        LocalLiveListFragment tmpFragment = (LocalLiveListFragment) getChildFragmentManager()
                .findFragmentByTag("活动直播");
        if (tmpFragment == null) {
            tmpFragment = new LocalLiveListFragment();
            transaction.add(R.id.mContentFl, tmpFragment, "活动直播");
            if (fragment != null) {
                transaction.hide(fragment);
            }
            transaction.commit();
        } else {
            transaction.show(tmpFragment);
            // After a re-creation fragment is still null, so every other restored child is hidden
            // here, not only the one last shown.
            for (Fragment other : getChildFragmentManager().getFragments()) {
                if (other != tmpFragment) {
                    transaction.hide(other);
                }
            }
            transaction.commit();
        }
        fragment = tmpFragment;
    }


    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 1 also gets setType("2"), which the tab path in onTabSelected does not do.
         */
        @Override
        public BaseFragment getItem(int position) {
            Log.e(TAG, "Tabs.position-->" + position);
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new LocalLiveListFragment();
                    break;
                case 1:
                    fragment = new HomeLiveDianboFragment();
                    ((HomeLiveDianboFragment) fragment).setType("2");
                    break;
                default:
                    fragment = new LocalLiveListFragment();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            Log.e(TAG, "Tabs.count-->" + (tabs == null ? 0 : tabs.length));
            // The page count follows tabs and is 0 before intiView sets it.
            return tabs != null ? tabs.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must lie within tabs, or the array access throws.
            return tabs[position];
        }

    }


}
