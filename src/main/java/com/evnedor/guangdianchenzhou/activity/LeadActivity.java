/*
 * Shows a swipeable guide of three pages, left through a start button on the last page. When the
 * guide is opened with isSetting "True", the button just closes it. Otherwise it passes on the
 * ShareUrl and Rural extras in an intent whose action is basePackage plus "home", then closes.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.dtflash.adapter.LeadViewPagerAdapter;
import com.evnedor.guangdianchenzhou.R;

import java.util.ArrayList;

/**
 * 引导页
 */

public class LeadActivity extends BaseActivity {


    private View view1, view2, view3, view4, view5, view6, view7;
    private ViewPager viewPager;
    private ArrayList<View> views;
    private LeadViewPagerAdapter vpAdapter;
    /**
     * Index of the last selected page, updated by MyOnPageChangeListener.
     */
    private int currIndex = 0;
    private String isSetting;
    private Button startBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent, which startbutton treats as a normal launch.
            isSetting = intent.getStringExtra("isSetting");
        }
        initView();
        initData();
    }

    @Override
    protected void handleStatueBar() {
        // Full screen is applied only from KitKat up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.lead_main;
    }


    /**
     * 初始化
     */
    private void initView() {
        LayoutInflater mLi = LayoutInflater.from(this);
        // Each page is inflated with no parent; its root is handed to the pager adapter as is.
        view1 = mLi.inflate(R.layout.lead_view01, null);
        view2 = mLi.inflate(R.layout.lead_view02, null);
        view6 = mLi.inflate(R.layout.lead_view06, null);
        view7 = mLi.inflate(R.layout.lead_view07, null);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        views = new ArrayList<View>();

        // The start button is looked up in the last page's layout, not in the activity's.
        startBt = (Button) view7.findViewById(R.id.startBtn);
    }

    private void initData() {
        // List order is page order: two guide pages, then the page with the start button.
        views.add(view1);
        views.add(view2);
        views.add(view7);

        vpAdapter = new LeadViewPagerAdapter(views);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(vpAdapter);

        startBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startbutton();
            }
        });
    }

    private void startbutton() {
        // Any value other than "True", null included, takes the launch path.
        if (isSetting != null && isSetting.equals("True")) {
            finish();
        } else {
            Intent intent = new Intent();
            String ShareUrl = this.getIntent().getStringExtra("ShareUrl");
            String Rural = this.getIntent().getStringExtra("Rural");
            intent.putExtra("ShareUrl", ShareUrl);
            intent.putExtra("Rural", Rural);
            // The intent carries no explicit class, so the system resolves it by this action.
            intent.setAction(basePackage + "home");
            startActivity(intent);
            // finish keeps the guide off the back stack in both branches.
            finish();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;
        }

    }

}
