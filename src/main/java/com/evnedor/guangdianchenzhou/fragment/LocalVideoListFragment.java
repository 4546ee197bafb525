package com.evnedor.guangdianchenzhou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.view.VideoPlayView;

/**
 * 视频: the page's player frame. In landscape the home screen moves the player into its full-screen frame;
 * player() puts it back here.
 */
public class LocalVideoListFragment extends BaseFragment {

    private FrameLayout frame;
    private VideoPlayView videoPlayView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frame = new FrameLayout(getActivity());
        videoPlayView = new VideoPlayView(getActivity());
        frame.addView(videoPlayView);
        return frame;
    }

    public VideoPlayView getVideoPlayView() {
        return videoPlayView;
    }

    public void player() {
        if (videoPlayView != null && videoPlayView.getParent() == null) {
            frame.addView(videoPlayView);
        }
    }
}
