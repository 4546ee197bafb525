/*
 * Shows a home screen of module tiles split across six grids, one per module type, and opens the
 * screen a tile points to when it is tapped. Modules are read first from a local ORM table through
 * dao, and only when that table is missing or empty is a network request made, whose replies reach
 * the handler through a Messenger. Both paths end in the handler's 1990 case, which rebuilds the
 * six per-type lists from indexModels and tells every adapter to redraw. Each adapter and its
 * grid's click listener read the same list, so a tapped position maps to the IndexModel drawn
 * there. onCreateView finds the grids before inite attaches adapters and loads data, and isInite
 * limits that loading to once per view.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.ViewHolderUtils;
import com.evnedor.base.view.CircularImage;
import com.evnedor.base.view.MyGridView;
import com.evnedor.dtshake.activity.ShakeActivity;
import com.evnedor.dttraffic.activity.TrafficNewActivity;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.config.IndexSujbectConfig;
import com.evnedor.guangdianchenzhou.model.IndexModel;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;
import com.evnedor.guangdianchenzhou.utils.StartActivityUtils;
import com.evnedor.base.dtnews.activity.NewsWebView;
import com.evnedor.dtnewslist.activity.ActivityNewsFromIndex;
import com.evnedor.dtnewslist.activity.CommonActivity;
import com.evnedor.dtnewslist.activity.NewsTheme;
import com.gyf.barlibrary.ImmersionBar;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class HomeModelFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grids in module type order 1 to 6: news, video, interactive, travel, business, convenience.
     * Each one pairs with the list and adapter at the same position in the fields below.
     */
    private MyGridView newsGridView,
            gv_video,
            gv_interactive,
            gv_travel,
            gv_business,
            gv_convenience;


    /**
     * Holds the rows last read by getIndexByCache, and each read replaces it. The handler's 1990
     * case regroups it. The network path fills it too, because its 101010 reply makes the handler
     * read the cache again.
     */
    private List<IndexModel> indexModels = new ArrayList<>();

    /**
     * Made in onCreateView (the helper needs the attached context), before any cache read.
     */
    private RuntimeExceptionDao<IndexModel, String> dao;

    private View mMainView;

    private ImmersionBar mImmersionBar;

    /**
     * Guards inite so that adapters are built and data is loaded only once per view.
     */
    private boolean isInite = false;

    /**
     * Each adapter holds the very list object at the same position in the next field, not a copy.
     * Clearing and adding in the handler therefore shows up after notifyDataSetChanged.
     */
    private MyGridviewAdapter newsAdapter, videoAdapter, interactiveAdapter, travelAdapter, businessAdapter, convenienceAdapter;

    private List<IndexModel> news, videos, interactives, travels, businesses, conveniences;

    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the fragment. It
     * is also the target of the Messenger made in getDataIndex, so network replies arrive here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101010:
                    // Only the exact string "true" reloads from the table, and getIndexByCache
                    // then posts 1990 if rows exist. Any other obj leaves the grids as they are.
                    if ("true".equals(msg.obj)) {
                        getIndexByCache();
                    }
                    break;
                case 404:
                    // obj must be a CharSequence, or this cast throws.
                    Toast.makeText(getActivity(), (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 1990:
                    // With no rows, every grid keeps whatever it last showed.
                    if (indexModels.size() > 0) {
                        // Clearing first stops a second load, such as one from updateData, from
                        // appending duplicate tiles.
                        news.clear();
                        videos.clear();
                        interactives.clear();
                        travels.clear();
                        businesses.clear();
                        conveniences.clear();
                        for (IndexModel indexModel : indexModels) {
                            initeData(indexModel);
                        }
                        // One placeholder object, shared by every list that needs it. Its module
                        // name "0" makes getView hide its icon and name.
                        IndexModel zeroIndexModel = new IndexModel();
                        zeroIndexModel.setModuleName("0");
                        // Pads each odd-sized list to an even count. For example, 5 travel modules
                        // become 6 entries with the sixth drawn blank, while 4 stay 4.
                        if (news.size() % 2 == 1) {
                            news.add(zeroIndexModel);
                        }
                        if (videos.size() % 2 == 1) {
                            videos.add(zeroIndexModel);
                        }
                        if (interactives.size() % 2 == 1) {
                            interactives.add(zeroIndexModel);
                        }
                        if (travels.size() % 2 == 1) {
                            travels.add(zeroIndexModel);
                        }
                        if (businesses.size() % 2 == 1) {
                            businesses.add(zeroIndexModel);
                        }
                        if (conveniences.size() % 2 == 1) {
                            conveniences.add(zeroIndexModel);
                        }
                        // The lists were changed in place, so each adapter only needs to be told
                        // to redraw from the same object.
                        newsAdapter.notifyDataSetChanged();
                        videoAdapter.notifyDataSetChanged();
                        interactiveAdapter.notifyDataSetChanged();
                        travelAdapter.notifyDataSetChanged();
                        businessAdapter.notifyDataSetChanged();
                        convenienceAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dao = getHelper().getMode(IndexModel.class);
        // The activity's pager is passed only so the root gets layout params; with attachToRoot
        // false, adding the view is left to the fragment system.
        mMainView = inflater.inflate(R.layout.home_fuwu_fragment,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        // Only configured here; init in setUserVisibleHint applies it once the page becomes
        // visible.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white);
        initeLauout();
        inite();
        return mMainView;
    }

    /**
     * The next view made for this instance gets its grids filled again by inite().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInite = false;
    }

    /**
     * Sorts one module into a list by its module type, "1" to "6". Any other type, null included,
     * goes into no list and shows in no grid.
     */
    private void initeData(IndexModel indexModel) {
        if ("1".equals(indexModel.getModuleType())) {
            news.add(indexModel);
        } else if ("2".equals(indexModel.getModuleType())) {
            videos.add(indexModel);
        } else if ("3".equals(indexModel.getModuleType())) {
            interactives.add(indexModel);
        } else if ("4".equals(indexModel.getModuleType())) {
            travels.add(indexModel);
        } else if ("5".equals(indexModel.getModuleType())) {
            businesses.add(indexModel);
        } else if ("6".equals(indexModel.getModuleType())) {
            conveniences.add(indexModel);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView has built the bar, and the null check skips that
        // case.
        if (isVisibleToUser && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }


    /**
     * Runs only once per view. It must run after initeLauout, because the grids have to exist
     * before adapters are attached.
     */
    @Override
    public void inite() {
        if (!isInite) {
            isInite = true;
            // Fresh lists for each view. The adapters below keep these same objects, and the click
            // listeners read them through the fields.
            news = new ArrayList<>();
            videos = new ArrayList<>();
            interactives = new ArrayList<>();
            travels = new ArrayList<>();
            businesses = new ArrayList<>();
            conveniences = new ArrayList<>();
            newsAdapter = new MyGridviewAdapter(news);
            videoAdapter = new MyGridviewAdapter(videos);
            interactiveAdapter = new MyGridviewAdapter(interactives);
            travelAdapter = new MyGridviewAdapter(travels);
            businessAdapter = new MyGridviewAdapter(businesses);
            convenienceAdapter = new MyGridviewAdapter(conveniences);

            newsGridView.setAdapter(newsAdapter);
            gv_video.setAdapter(videoAdapter);
            gv_interactive.setAdapter(interactiveAdapter);
            gv_travel.setAdapter(travelAdapter);
            gv_business.setAdapter(businessAdapter);
            gv_convenience.setAdapter(convenienceAdapter);

            // Loading happens only after the adapters are set, because the 1990 message notifies
            // them.
            getData();
        }
    }

    private void getData() {
        // Cache first; the network is asked only when getIndexByCache finds no table or no rows.
        if (!getIndexByCache()) {
            getDataIndex();
        }
    }

    private void initeLauout() {

        newsGridView = (MyGridView) mMainView.findViewById(R.id.gv_news);
        gv_video = (MyGridView) mMainView.findViewById(R.id.gv_video);
        gv_interactive = (MyGridView) mMainView.findViewById(R.id.gv_interactive);
        gv_travel = (MyGridView) mMainView.findViewById(R.id.gv_travel);
        gv_business = (MyGridView) mMainView.findViewById(R.id.gv_business);
        gv_convenience = (MyGridView) mMainView.findViewById(R.id.gv_convenience);

        TextView command_title = (TextView) mMainView.findViewById(R.id.command_title);
        // The header's back button is hidden; the refresh button is handled in onClick.
        mMainView.findViewById(R.id.command_return).setVisibility(View.GONE);
        mMainView.findViewById(R.id.fuwu_refresh).setOnClickListener(this);
        command_title.setText("模块");
        newsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list this grid's adapter draws, padding placeholder
                // included, so the module matches the tapped tile.
                startActivity(news.get(position));
            }
        });
        gv_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(videos.get(position));
            }
        });
        gv_interactive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(interactives.get(position));
            }
        });
        gv_travel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(travels.get(position));
            }
        });
        gv_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(businesses.get(position));
            }
        });
        gv_convenience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(conveniences.get(position));
            }
        });
    }

    /**
     * Overloads the Fragment's startActivity(Intent); the calls below that pass an intent go to
     * the Fragment. "True" is matched exactly, so isInside "true" takes the external web page
     * branch.
     */
    private void startActivity(IndexModel indexModel) {
        Intent intent = new Intent();
        if ("True".equals(indexModel.getIsInside())) {
            //判断是内链应用 还是 网页
            if ("True".equals(indexModel.getIsHtml())) {
                // A voting page needs a logged-in user. Without one, a toast and the login screen
                // replace the page.
                if ("TouPiao".equals(indexModel.getJumpTo())) {
                    if (Assistant.getUserInfoByOrm(getActivity()) == null) {
                        Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
                        StartActivityUtils.startLogin(getActivity());
                        return;
                    }
                }
                intent.putExtra("PageUrl", indexModel.getHtmlUrl());
                intent.putExtra("Title", indexModel.getModuleName());
                // Inside web pages always pass Type "1", while external links pass the module's
                // own type.
                intent.putExtra("Type", "1");
                intent.putExtra("sharesUrl", indexModel.getSharesUrl());
                intent.setClass(getActivity(), NewsWebView.class);
                startActivity(intent);
                return;
            }
            try {
                // jumpTo is looked up in the config map to get a class name. With no entry, the
                // tap opens nothing.
                if (null == IndexSujbectConfig.IndexModel.get(indexModel.getJumpTo())) {
                    return;
                }
                // Only confirms that the named class exists. The branches below compare its name
                // or jumpTo, and the first match wins, so their order decides the target.
                Class<?> cls = Class.forName(IndexSujbectConfig.IndexModel.get(indexModel.getJumpTo()));// 启动界面
                if (cls == null) {
                    return;
                } else if (cls.getName().equals("com.evnedor.guangdianchenzhou.index.IndexRead")) {
                    intent.putExtra("name", "读报");
                    intent.setClass(getActivity(), CommonActivity.class);
                } else if (("True").equals(indexModel.getIsDuli()) && "News".equals(indexModel.getJumpTo())) {
                    intent.putExtra("id", indexModel.getDuliID());
                    intent.putExtra("name", indexModel.getModuleName());
                    intent.setClass(getActivity(), CommonActivity.class);
                } else if (cls.getName().equals("com.evnedor.dtactivities.activity.ActivitiesActivity")) {
                    intent.putExtra("name", "活动");
                    intent.putExtra("packgeName", "com.evnedor.dtactivities.activity.ActivitiesActivity");
                    intent.setClass(getActivity(), CommonActivity.class);
                } else if (cls.getName().equals("com.evnedor.dtnewslist.activity.ActivityNewsFromIndex")) {
                    intent.putExtra("id", indexModel.getReMark());
                    intent.putExtra("name", indexModel.getModuleName());
                    intent.setClass(getActivity(), ActivityNewsFromIndex.class);
                } else if (cls.getName().equals("com.evnedor.guangdianchenzhou.activity.MoreActivity")) {//更多排序
                    intent.setClass(getActivity(), MoreActivity.class);
                    // Uses request code 20, the same as the refresh button.
                    startActivityForResult(intent, 20);
                    return;
                } else if (indexModel.getJumpTo().equals("lukuang")) {
                    intent.setClass(getActivity(), TrafficNewActivity.class);
                    intent.putExtra("city", "郴州市");
                    intent.putExtra("j", 113.039692);
                    intent.putExtra("w", 25.814598);
                    startActivity(intent);
                    return;
                } else if (indexModel.getJumpTo().equals("zswenzheng")) {
                    intent.setClass(getActivity(), GovernmentNewsActivity.class);
                    intent.putExtra("id", indexModel.getReMark());
                    startActivity(intent);
                    return;
                } else if (cls.getName().equals("com.evnedor.dtnewslist.activity.NewsTheme")) {
                    intent.setClass(getActivity(), NewsTheme.class);
                    intent.putExtra("LanMuId", indexModel.getReMark());
                    intent.putExtra("TitleName", indexModel.getModuleName());
                    startActivity(intent);
                    return;
                } else if (indexModel.getJumpTo().equals("yaoyaole")) {
                    // Unlike the "jibu" and "TouPiao" paths, no toast is shown before the login
                    // screen.
                    if (Assistant.getUserInfoByOrm(getActivity()) == null) {
                        StartActivityUtils.startLogin(getActivity());
                        return;
                    }
                    intent.setClass(getActivity(), ShakeActivity.class);
                    startActivity(intent);
                    return;
                } else {
                    // Fallback: any other class that resolves opens directly, with the module name
                    // as its title and the remark as the column id.
                    if ("jibu".equals(indexModel.getJumpTo())) {
                        if (Assistant.getUserInfoByOrm(getActivity()) == null) {
                            Toast.makeText(getActivity(), "请先登录!", Toast.LENGTH_SHORT).show();
                            StartActivityUtils.startLogin(getActivity());
                            return;
                        }
                    }
                    intent.putExtra("Title", indexModel.getModuleName());
                    intent.putExtra("TitleName", indexModel.getModuleName());
                    intent.putExtra("LanMuId", indexModel.getReMark());
                    intent.setClass(getActivity(), cls);
                }
            } catch (ClassNotFoundException e) {
                // no such screen in the app: the tile opens nothing
                e.printStackTrace();
                return;
            }
        } else {
            // A module with no isInside value opens nothing. Any other value that is not "True" is
            // treated as an external link.
            if (indexModel.getIsInside() == null) {
                return;
            }
            //全外部链接
            intent.putExtra("PageUrl", indexModel.getHtmlUrl());
            intent.putExtra("Title", indexModel.getModuleName());
            intent.putExtra("Type", indexModel.getModuleType());
            intent.putExtra("LogoUrl", indexModel.getModuleLogo());
            intent.putExtra("sharesUrl", indexModel.getSharesUrl());
            intent.setClass(getActivity(), NewsWebView.class);
        }
        startActivity(intent);
    }

    /**
     * Returns true only when the table exists and has at least one row. The grids refresh on a
     * later turn of the handler, not before this returns, because 1990 is posted rather than run
     * directly.
     */
    public boolean getIndexByCache() {
        if (dao.isTableExists()) {
            indexModels = dao.queryForAll();
            if (indexModels != null) {
                if (indexModels.size() > 0) {
                    handler.sendEmptyMessage(1990);
                    return true;
                }
            }
        }
        return false;
    }

    private void getDataIndex() {
        String url = API.COMMON_URL
                + "Interface/IndexModule.ashx?action=GetIndexMouble&StID=0";
        // The Messenger wraps the handler, so whatever IndexHttpService sends back arrives as
        // messages handled above.
        Messenger messenger = new Messenger(handler);
        requestData(getActivity(), url, messenger,
                API.GET_INDEX, API.GET_INDEX_MESSENGER, IndexHttpService.class);
    }

    /**
     * Public entry point for a reload. It reads the cache again and falls back to the network only
     * when the cache is empty.
     */
    public void updateData() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fuwu_refresh:
                // Opens the module ordering screen for a result with code 20, the same code as the
                // MoreActivity tile.
                Intent intent = new Intent(getActivity(), MoreActivity.class);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Draws one tile per entry of a list the fragment owns and changes.
     */
    class MyGridviewAdapter extends BaseAdapter {
        private List<IndexModel> list;

        public MyGridviewAdapter(List<IndexModel> indexModels) {
            this.list = indexModels;
        }

        public void setData(List<IndexModel> indexModels) {
            list = indexModels;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the click listeners use only the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is given; a recycled cell gets its visibility back below.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_model_new, parent, false);
            }
            CircularImage iv_icon = ViewHolderUtils.get(convertView, R.id.iv_icon);
            TextView tv_name = ViewHolderUtils.get(convertView, R.id.tv_name);
            TextView tv_jianjie = ViewHolderUtils.get(convertView, R.id.tv_jianjie);
            IndexModel indexModel = list.get(position);
            // INVISIBLE rather than GONE keeps the blank cell's space in the grid.
            if ("0".equals(indexModel.getModuleName())) {
                iv_icon.setVisibility(View.INVISIBLE);
                tv_name.setVisibility(View.INVISIBLE);
            } else {
                iv_icon.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.VISIBLE);
                ImgTool.getInstance().loadImg(indexModel.getModuleLogo(), iv_icon);
                tv_name.setText(indexModel.getModuleName());
                tv_jianjie.setText("等待后台加键加简介");  //todo 简介用什么字段
            }
            return convertView;
        }
    }
}
