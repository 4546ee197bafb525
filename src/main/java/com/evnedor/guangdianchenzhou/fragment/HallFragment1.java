/*
 * Builds a three-column grid in code, fills it with the child channels fetched from
 * NewsChannelAPI, and opens a channel on tap. onCreateView creates the grid and adapter and starts
 * the request. The handler replaces the contents of channels on a what-1 reply, and the click
 * listener reads the same list by position to choose the screen and its extras. Any other reply
 * shows a toast.
 */
package com.evnedor.guangdianchenzhou.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtnewslist.model.ParentChannelModel;
import com.evnedor.guangdianchenzhou.activity.ZhengwuAcitivity;
import com.evnedor.guangdianchenzhou.adapter.GovernmentAdapter;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.application.MyApplication;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务大厅 ("J" channel): the government channels (children of 439, the 掌上政务 channel GovernmentNewsActivity
 * opens by default) in a grid; a tap opens a channel as that screen does.
 */
public class HallFragment1 extends BaseFragment {

    /**
     * Refilled in place by the handler and never reassigned, so the reference passed to
     * adapter.setData and the one the click listener indexes are the same object.
     */
    private List<ParentChannelModel> channels = new ArrayList<ParentChannelModel>();
    private GovernmentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        // These are raw pixels: 30 of padding at top and bottom and 40 between rows.
        grid.setPadding(0, 30, 0, 30);
        grid.setVerticalSpacing(40);
        adapter = new GovernmentAdapter(getActivity());
        adapter.setData(channels);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParentChannelModel channel = channels.get(position);
                Intent intent = new Intent(getActivity(),
                        TextUtils.isEmpty(channel.getReMark()) ? CommonActivity.class : ZhengwuAcitivity.class);
                intent.putExtra("id", channel.getID());
                intent.putExtra("name", channel.getChannelName());
                intent.putExtra("reMark", channel.getReMark());
                startActivity(intent);
            }
        });
        // parentID=439 selects the children of that channel.
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChList&StID=0&parentID=439";
        // Runs on each onCreateView, so the grid fetches again whenever its view is recreated.
        requestData(getActivity(), url, new Messenger(handler), IndexAPI.NEW_ZHENGWU, IndexAPI.NEW_ZHENGWU_MESSENGER,
                IndexHttpService.class);
        return grid;
    }

    /**
     * Although it is declared below, this field is set when the fragment is constructed, before
     * onCreateView hands it to the Messenger.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                channels.clear();
                channels.addAll((ArrayList<ParentChannelModel>) msg.getData().getParcelableArrayList("list").get(0));
                adapter.notifyDataSetChanged();
            } else {
                // Uses the application context, so the toast does not need the fragment to still
                // have an activity.
                Toast.makeText(MyApplication.context, "暂无更多数据", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
