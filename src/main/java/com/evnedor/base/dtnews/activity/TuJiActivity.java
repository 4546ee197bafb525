/*
 * Shows a swipeable set of photos passed in through the launching intent, opening at a given
 * index. onCreate must read the extras (the Photos list under "tuji", the start index "current"
 * and an optional "type" label) before building the views, because the adapter and the page
 * listener both read that data. Each time a page is selected, the title shows the 1-based position
 * out of the total plus the photo title. The lower text shows the description, and txt_count1
 * shows either the type label or the photo title again. The back button closes the activity.
 */
package com.evnedor.base.dtnews.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.dtnews.R;
import com.evnedor.base.dtnews.adapter.PhotoViewAdapter;
import com.evnedor.base.model.Photos;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TuJiActivity extends BaseActivity {
    private List<String> items;
    private TextView txt_title;
    private TextView text_content1;
    private ViewPager mViewPager;
    private TextView txt_count1;
    private ImageButton btn_back;
    private int current;
    private List<Photos> tuji_list = new ArrayList<Photos>();

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tujitext);
        getIntentData();
        initView();
    }

    /**
     * Builds items from the picture paths in list order, so index i in items matches index i in
     * tuji_list. Here items is only read for its size, which always equals the photo count.
     */
    private void getIntentData() {
        tuji_list = getIntent().getParcelableArrayListExtra("tuji");
        current = getIntent().getIntExtra("current", 0);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        String[] urls = new String[tuji_list.size()];
        for (int i = 0; i < tuji_list.size(); i++) {
            urls[i] = tuji_list.get(i).getPicturePath();
        }
        items = new ArrayList<String>();
        Collections.addAll(items, urls);
    }

    private void initView() {
        txt_title = (TextView) findViewById(R.id.txt_title);
        text_content1 = (TextView) findViewById(R.id.text_content1);
        txt_count1 = (TextView) findViewById(R.id.txt_count1);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        PhotoViewAdapter pagerAdapter = new PhotoViewAdapter(tuji_list);
        mViewPager = (ViewPager) findViewById(R.id.viewer);
        // Keeps up to three pages on each side of the visible one alive, so nearby photos need not
        // be rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int currentPosition) {
                // A non-empty type label goes into txt_count1. A null or empty one falls back to
                // the photo title, so that view is never left with old text.
                if (type != null && !type.equals("")) {
                    // Both left operands are ints, so the addition happens before string
                    // concatenation. For example, index 2 of 8 photos gives "3/8  " followed by
                    // the title.
                    txt_title.setText(mViewPager.getCurrentItem() + 1 + "/"
                            + (items.size()) + "  "
                            + tuji_list.get(mViewPager.getCurrentItem()).getPhotoTitle());
                    txt_count1.setText(type);
                } else {
                    txt_title.setText(mViewPager.getCurrentItem() + 1 + "/"
                            + (items.size()) + "  "
                            + tuji_list.get(mViewPager.getCurrentItem()).getPhotoTitle());
                    txt_count1.setText("" + tuji_list.get(mViewPager.getCurrentItem()).getPhotoTitle());
                }
                text_content1.setText(""
                        + tuji_list.get(mViewPager.getCurrentItem()).getPhotoDescription());
            }
        };
        // Opens on the photo given by "current", with its texts.
        mViewPager.setCurrentItem(current);
        mViewPager.addOnPageChangeListener(listener);
        // The listener was registered after setCurrentItem, so it was not told about the opening
        // page. This direct call fills the texts for that page.
        listener.onPageSelected(current);

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

}
