package com.evnedor.dtnewslist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 栏目页: one page per fragment of the list, read live (the screen refills it and sets the adapter again).
 * The names ("name", "id" of each page) name the tabs the screen draws itself.
 */
public class News_Lanmu_Adapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;

	public News_Lanmu_Adapter(FragmentManager fm, ArrayList<Fragment> fragments, List<Map<String, String>> names) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
