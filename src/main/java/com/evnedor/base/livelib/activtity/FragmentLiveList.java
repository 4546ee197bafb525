package com.evnedor.base.livelib.activtity;

import android.support.v4.app.Fragment;

/**
 * 直播列表页 of the home channels (the home screen tells it apart from its other pages).
 */
public class FragmentLiveList extends Fragment {
}
