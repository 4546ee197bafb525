/*
 * Shows one fragment inside the common_activity container, chosen from the intent extras name,
 * title, packgeName and id. onCreate sets the layout, and then initView builds the fragment, by
 * reflection or directly as a NewsActivity, and gives it a Bundle. Only after that does onCreate
 * add the fragment with a replace transaction, and the fragment field is what carries the choice
 * from initView to onCreate.
 */
package com.evnedor.dtnewslist.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.dtnewslist.R;

public class CommonActivity extends BaseFragmentActivity {

    BaseFragment fragment;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // initView has to run first, because the transaction below reads the fragment field that
        // it assigns.
        initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.common_activity, fragment).commit();
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.common_activity);
        Bundle bul = new Bundle();
        // Every branch attaches this same Bundle, with isShowTitle set to the text "True", to the
        // fragment.
        bul.putString("isShowTitle", "True");
        String name = getIntent().getStringExtra("name");
        String title = getIntent().getStringExtra("title");
        String packgeName = getIntent().getStringExtra("packgeName");
        // A missing or empty name falls back to 我的, so an intent with no extras opens the user
        // center branch.
        if (TextUtils.isEmpty(name)) {
            name = "我的";
        }

        String Id = getIntent().getStringExtra("id");
        // The name is matched exactly against three values; anything else, such as a name with
        // extra spaces, reaches the last branch.
        if (name.equals("活动")) {// 链接到活动列表
            // Without packgeName the activity list is shown.
            if (TextUtils.isEmpty(packgeName)) {
                packgeName = "com.evnedor.dtactivities.activity.ActivitiesActivity";
            }
            try {
                // packgeName must be a fully qualified BaseFragment subclass with an accessible
                // no-arg constructor, because newInstance is called on it. A class that is not
                // found leaves fragment null, so the activity list below is shown instead.
                Class<?> clz = null;
                try {
                    clz = Class.forName(packgeName);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (clz != null) {
                    fragment = (BaseFragment) clz.newInstance();
                }

                if (fragment == null) {
                    fragment = (BaseFragment) Class.forName("com.evnedor.dtactivities.activity.ActivitiesActivity").newInstance();
                }

                fragment.setArguments(bul);

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }


        } else if (name.equals("我的")) {
            try {
                fragment = (BaseFragment) Class.forName("com.evnedor.dtusercenter.activity.ActivityUserCenter").newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            fragment.setArguments(bul);
        }  else if (name.equals("读报")) {
            // Only this branch and the last one make the title bar visible; the other two leave it
            // as the layout defines it.
            findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            initeTitle();
            // The title extra wins when present; otherwise the name itself, here 读报, becomes the
            // title.
            if (title != null) {
                setTitle(title);
            } else {
                setTitle(name);
            }
            try {
                // Unlike the 活动 branch, packgeName gets no default here, so the caller has to pass
                // the fully qualified name of a BaseFragment subclass.
                fragment = (BaseFragment) Class.forName(packgeName).newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            fragment.setArguments(bul);

        } else {
            findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            // Here the fragment is created directly rather than by reflection, titled with name,
            // and given the id extra through setLanmuID before initData is called.
            fragment = new NewsActivity();
            initeTitle();
            setTitle(name);
            ((NewsActivity) fragment).setLanmuID(Id);
            ((NewsActivity) fragment).initData();
            fragment.setArguments(bul);
        }


    }


}
