/*
 * Runs the launch splash screen. onCreate shows the cached opening ad from the ORMLite table, asks
 * IndexHttpService for a fresh one (the reply reaches handler through a Messenger), and asks for
 * runtime permissions. A 3-second CountDownTimer starts once the permission check is settled. When
 * it runs out, or when the user taps skip, the screen opens LeadActivity on first launch (an empty
 * start-page table) and the home action otherwise. Tapping the ad image or its title bar goes
 * through ADGoTo instead. The paths share timer, openPicModel, ShareUrl and Rural, and each one
 * cancels timer before leaving so only one navigation happens.
 */
package com.evnedor.guangdianchenzhou.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.model.UserScoreList;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.userscore.UserScoreMode;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.WutuSetting;
import com.evnedor.dtflash.api.StartPageAPI;
import com.evnedor.dtflash.model.StartPageModel;
import com.evnedor.dtflash.service.StartPageService;
import com.evnedor.guangdianchenzhou.R;
import com.evnedor.guangdianchenzhou.api.IndexAPI;
import com.evnedor.guangdianchenzhou.model.OpenPicModel;
import com.evnedor.guangdianchenzhou.service.IndexHttpService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/*================================================================
 * 程序名称:StartPageActivity
 * 程序摘要:用于显示欢迎界面
 *================================================================*/
@SuppressLint("NewApi")
public class StartPageActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Row written into startPage when the first launch is sent to LeadActivity; once stored, the
     * table is no longer empty and later launches go home.
     */
    StartPageModel startPageModel;
    /**
     * DAO for the start-page table; an empty table is the only first-launch test the skip and
     * timer paths use.
     */
    private RuntimeExceptionDao<StartPageModel, String> startPage;
    String ChID = "0";
    /**
     * Set before the skip button navigates, so repeated taps cannot start a second navigation.
     */
    private boolean isClick = false;
    /**
     * Current ad record. The first cached row replaces it, then the first row from the network
     * reply does. The skip path reads its share URL and Rural values from here.
     */
    private OpenPicModel openPicModel = new OpenPicModel();
    /**
     * handler applies network ad data only while this is false; nothing in this class changes it
     * from false.
     */
    private boolean useOpCacheFlag = false;
    private SharedPreferences lead;
    private String bangben;
    private String isFirstLead;
    private static final String TAG = "StartPageActivity";
    //取得userGUID
    private UserInfoModel user;
    /**
     * "UserInfo" preferences. Opened before bindOPCacheData, which writes ShareUrl and Rural into
     * it.
     */
    private SharedPreferences sp1;
    SharedPreferences.Editor editor;
    private String UserGuid = "";

    /**
     * All seven permissions are checked and requested as one group under the PERMISSIONS request
     * code.
     */
    private String[] mPerms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.SEND_SMS
    };
    private boolean hasPermission = false;
    private static final int PERMISSIONS = 100;

    ImageView imgCopyright;
    TextView imgGoTo;
    ImageView imgBig;
    RelativeLayout rlTitle;
    TextView txtTitle;
    TextView txtSubTitle;
    private String setting;
    /**
     * Splash duration in milliseconds; with a 1000 ms tick the timer ticks for about 3 seconds and
     * then calls onFinish.
     */
    private static final int MILLISINFUTURE = 3000;

    static String tempSP;
    /**
     * Copied from the ad row in use, and passed to home only by the timer path; both stay null
     * when neither the cache nor the network supplies an ad.
     */
    private String ShareUrl;
    private String Rural;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are applied before super.onCreate, because
        // requestWindowFeature must run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Must be set before bindOPCacheData below, which writes share data through sp1.
        sp1 = getSharedPreferences("UserInfo", MODE_PRIVATE);

        // Starts StartPageService with request type 200 and no Messenger, so no reply comes back
        // to this screen.
        get_action_detail(this);
        imgCopyright = (ImageView) findViewById(R.id.imgCopyright);
        imgGoTo = (TextView) findViewById(R.id.imgGoTo);
        imgBig = (ImageView) findViewById(R.id.imgBig);
        rlTitle = (RelativeLayout) findViewById(R.id.rlTitle);
        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        rlTitle.setVisibility(View.GONE);
        // Copies the stored READTYPE setting into WutuSetting, with 0 when it is missing.
        WutuSetting.setImgType(getSharedPreferences("SETTING", MODE_PRIVATE).getInt("READTYPE", 0));
        if (startPageModel == null) {
            startPageModel = new StartPageModel();
        }
        // The DAO must exist before the skip listener or the timer can query the start-page table.
        startPage = getHelper().getMode(StartPageModel.class);
        //获取广告状态
        if (getIntent() != null) {
            // A non-empty "setting" extra makes both the skip button and the timer just finish
            // this screen without routing anywhere.
            setting = getIntent().getStringExtra("setting");
        }
        // 绑定开机启动广告javabean
        bindOPCacheData();
        // 跳过广告
        imgGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancelled first so onFinish cannot also navigate after the user has skipped.
                timer.cancel();
                if (!isClick) {
                    isClick = true;
                    // 广告按钮点后处理
                    if (setting != null && !"".equals(setting)) {
                        finish();
                    } else {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = getApplicationContext()
                                    .getPackageManager()
                                    .getPackageInfo(getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        String versionName = null;
                        if (packageInfo != null) {
                            versionName = packageInfo.versionName;
                        }
                        // 开机启动后版本是否为第一次加载模块
                         /*
                        判断数据库加载是否为空
                         */
                        if (startPage.queryForAll().size() == 0) {
                            Intent i = new Intent();
                            i.putExtra("ShareUrl", openPicModel.getSharesUrl());
                            i.putExtra("Rural", openPicModel.getRural());
                            i.setClass(StartPageActivity.this,
                                    LeadActivity.class);
                            startActivity(i);
                            finish();
                            startPageModel.setIsShow("unShow");
                            startPage.create(startPageModel);
                        } else {
                            Intent i = new Intent();
                            // Home is reached through an implicit action built from basePackage,
                            // not through a class reference.
                            i.setAction(basePackage + "home");// 要跳转的Activity
                            i.putExtra("isAnimation", "True");
                            i.putExtra("ShareUrl", openPicModel.getSharesUrl());
                            i.putExtra("Rural", openPicModel.getRural());
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }
        });
        // On a new instance hasPermission is still false here, so requestPermission makes the
        // choice. It starts the timer at once when every permission is already held; otherwise a
        // permission callback starts it.
        if (hasPermission) {
            timer.start();
        } else {
            requestPermission();
        }
        // getCache reads user.getUserGUID(), so it runs only when a local user record exists.
        user = Assistant.getUserInfoByOrm(this);
        if (user != null)
            getCache();
        // Runs after the timer may have started; on old platforms it stops the timer and shows a
        // dialog instead.
        getVersion();
    }

    @Override
    protected void handleStatueBar() {

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_startpage;
    }

    /**
     * 获取是否读取模式
     */
    public void get_action_detail(Context context) {
        // The "api" extra tells StartPageService which request to perform.
        Intent intent = new Intent(context, StartPageService.class);
        intent.putExtra("api", 200);
        context.startService(intent);
    }

    /**
     * 获取设备ID
     */
    public String GetImei() {
        String deviceId = "";
        TelephonyManager tm;
        tm = (TelephonyManager) getSystemService(
                Context.TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        return deviceId;
    }

    // 等待页面实现
    CountDownTimer timer = new CountDownTimer(MILLISINFUTURE, 1000) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            timer.cancel();
            if (setting != null && !"".equals(setting)) {
                finish();
            } else {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getApplicationContext()
                            .getPackageManager()
                            .getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionName = null;
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
                // Same first-launch test as the skip path, with one difference: the row is created
                // before startActivity rather than after finish.
                List<StartPageModel> temp_list = startPage
                        .queryForAll();
                if (temp_list.size() == 0) {
                    Intent i = new Intent();
                    i.putExtra("ShareUrl", openPicModel.getSharesUrl());
                    i.putExtra("Rural", openPicModel.getRural());
                    i.setClass(StartPageActivity.this, LeadActivity.class);

                    startPageModel.setIsShow("unShow");
                    startPage.create(startPageModel);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("isAnimation", "True");
                    // Unlike the skip path, home gets the ShareUrl and Rural fields here rather
                    // than openPicModel's getters.
                    i.putExtra("ShareUrl", ShareUrl);
                    i.putExtra("Rural", Rural);
                    i.setAction(basePackage + "home");
                    startActivity(i);
                    finish();
                }
            }
        }
    };

    // ************************绑定数据 */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String ADNamcToast;
            String LinkToToast;
            String LinkUrlToast;
            String ADForToast;
            String ChIDToast;
            String ImgUrlToast;
            // Only OPENPIC_LIST_API replies are handled; any other what value, such as a
            // score-list reply, is ignored.
            switch (msg.what) {
                case IndexAPI.OPENPIC_LIST_API:
                    try {

                        // A reply whose obj equals this fixed marker string changes nothing, and
                        // the cached ad stays on screen.
                        if (msg.obj.toString().equals("\u6682\u65e0\u66f4\u591a\u6570\u636e")) {

                        } else {
                            if (!useOpCacheFlag) {
                                // ************************************************************
                                Bundle bundle = msg.getData();
                                // 列表的第一项才是广告数据
                                ArrayList<OpenPicModel> opCacheData = (ArrayList<OpenPicModel>) bundle
                                        .getParcelableArrayList("list").get(0);
                                if (opCacheData.size() > 0) {
                                    openPicModel = opCacheData.get(0);
                                    // 判断是否为app开机页面显示
                                    ADNamcToast = opCacheData.get(0).getOpenPicName();
                                    LinkToToast = opCacheData.get(0).getLinkTo();
                                    LinkUrlToast = opCacheData.get(0).getLinkUrl();
                                    ADForToast = opCacheData.get(0).getADFor();
                                    ChIDToast = opCacheData.get(0).getChID();
                                    ImgUrlToast = opCacheData.get(0).getImgUrl();
                                    ShareUrl = opCacheData.get(0).getSharesUrl();
                                    Rural = opCacheData.get(0).getRural();
                                    // Saved with apply(), which writes asynchronously, so the
                                    // values outlive this screen without blocking the UI thread.
                                    sp1.edit()
                                            .putString("ShareUrl", ShareUrl)
                                            .putString("Rural", Rural)
                                            .apply();
                                    // Final copies so the click listeners below can capture this
                                    // reply's values.
                                    final String ADName = ADNamcToast;
                                    final String LinkTo = LinkToToast;
                                    final String ADFor = ADForToast;
                                    final String LinkUrl = LinkUrlToast;
                                    final String ChID = ChIDToast;
                                    final String ImgUrl = ImgUrlToast;
                                    imgBig.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            ADGoTo(ADName,
                                                    ADFor,
                                                    LinkTo,
                                                    LinkUrl,
                                                    ChID,
                                                    ImgUrl);
                                        }
                                    });
                                    // The title bar shows only when ADContent is longer than one
                                    // character: "A" hides it, "AB" shows it.
                                    if (opCacheData.get(0).getADContent() != null && opCacheData.get(0).getADContent().length() > 1) {
                                        rlTitle.setVisibility(View.VISIBLE);
                                        txtSubTitle.setText(opCacheData
                                                .get(0).getADContent());
                                    } else {
                                        rlTitle.setVisibility(View.GONE);
                                        txtSubTitle.setText("");
                                    }

                                    Log.d(TAG, "set open pic by net ----->" + System.currentTimeMillis() + " imgUrl--> " + ImgUrl);
                                    // Replaces the cached image that bindOPCacheData loaded
                                    // earlier.
                                    Glide.with(StartPageActivity.this).load(ImgUrl).into(imgBig);
                                    final String strURL = opCacheData.get(0)
                                            .getLinkUrl();
                                    // Here the title-bar listener is attached only when a link URL
                                    // exists; the cache path always attaches it.
                                    if (opCacheData.get(0).getLinkUrl() != null) {
                                        rlTitle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                Log.i("test", "\u70b9\u51fb321");
                                                ADGoTo(ADName, ADFor, LinkTo,
                                                        LinkUrl, ChID,
                                                        ImgUrl);
                                            }
                                        });
                                    }

                                }

                            }
                        }

                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Uses only the first stored OpenPicModel row, wiring its image, title bar and click targets.
     * getData runs inside the same try, so an exception while binding also skips the network
     * refresh.
     */
    public void bindOPCacheData() {
        try {
            RuntimeExceptionDao<OpenPicModel, String> opList = getHelper()
                    .getMode(OpenPicModel.class);
            ArrayList<OpenPicModel> opCacheData = (ArrayList<OpenPicModel>) opList
                    .queryForAll();
            if (opCacheData != null && opCacheData.size() > 0) {
                openPicModel = opCacheData.get(0);
                // 判断是否为app开机页面显示
                final String ADName = opCacheData.get(0).getOpenPicName();
                final String LinkTo = opCacheData.get(0).getLinkTo();
                final String ADFor = opCacheData.get(0).getADFor();
                final String LinkUrl = opCacheData.get(0).getLinkUrl();
                final String ChID = opCacheData.get(0).getChID();
                final String ImgUrl = opCacheData.get(0).getImgUrl();
                ShareUrl = opCacheData.get(0).getSharesUrl();
                Rural = opCacheData.get(0).getRural();

                // Same persistence as the network path, so share data is available even when no
                // network reply arrives.
                sp1.edit().putString("ShareUrl", ShareUrl).putString("Rural", Rural).apply();

                Log.d(TAG, "set open pic by Db ----->" + System.currentTimeMillis() + " imgUrl--> " + ImgUrl);

                Glide.with(this).load(ImgUrl).into(imgBig);

                imgBig.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ADGoTo(ADName,
                                ADFor, LinkTo,
                                LinkUrl, ChID,
                                ImgUrl);
                    }
                });
                if (opCacheData.get(0).getADContent() != null && opCacheData.get(0).getADContent().length() > 1) {
                    rlTitle.setVisibility(View.VISIBLE);
                    txtSubTitle
                            .setText(opCacheData.get(0).getADContent());
                } else {
                    rlTitle.setVisibility(View.GONE);
                    txtSubTitle.setText("");
                }
                // Attached whether or not the title bar is visible.
                rlTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Log.i("test", "\u70b9\u51fb405");
                        ADGoTo(ADName,
                                ADFor, LinkTo,
                                LinkUrl, ChID,
                                ImgUrl);
                    }
                });
            }
            // 开机广告更新
            getData();
        } catch (Exception e) {
        }
    }

    /**
     * 开机广告请求参数
     */
    public void getData() {
        // Builds the opening-ad request with station ID "0", the shared sign and a resolution
        // code. The reply goes to handler.
        Log.d(TAG, "load open pic ----->" + System.currentTimeMillis());
        String URL = API.COMMON_URL
                + "Interface/OpenPicAPI.ashx?action=GetOpenPicByStID";
        String strStID = "0";
        String strSign = API.sign;
        String ForApp = getDeviceResolution();
        get_openpic_list(this, URL, strStID, strSign, ForApp, new Messenger(
                handler));

    }

    /**
     * 获取开机广告
     */
    public void get_openpic_list(Context context, String url, String StID,
                                 String sign, String ForApp, Messenger messenger) {
        // IndexHttpService picks the request by "api" and finds the reply Messenger under the
        // OPENPIC_LIST_MESSAGE key.
        Intent intent = new Intent(context,
                IndexHttpService.class);
        intent.putExtra("api", IndexAPI.OPENPIC_LIST_API);
        intent.putExtra(
                IndexAPI.OPENPIC_LIST_MESSAGE,
                messenger);
        intent.putExtra("url", url);
        intent.putExtra("StID", StID);
        intent.putExtra("sign", sign);
        intent.putExtra("ForApp", ForApp);
        context.startService(intent);
    }

    /*
    更新开机广告参数
     */
    public void getDataFlag() {
        String URL = API.COMMON_URL
                + "interface/CompareAPI.ashx?action=CompareOpenPicData";
        String strStID = "0";
        String strSign = API.sign;
        String ForApp = getDeviceResolution();
        // Arguments follow get_openpic_compare's order, which takes ForApp before sign.
        get_openpic_compare(this, URL, strStID, ForApp, strSign, new Messenger(
                handler));
    }

    /**
     * 获取是否更新广告
     */
    public void get_openpic_compare(Context context, String url, String stid,
                                    String forapp, String sign, Messenger messenger) {
        Intent intent = new Intent(context,
                StartPageService.class);
        // Request type 101 on StartPageService; the Messenger is stored under the
        // OPENPIC_COMPARE_MESSAGE key.
        intent.putExtra("api", 101);
        intent.putExtra(StartPageAPI.OPENPIC_COMPARE_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("StID", stid);
        intent.putExtra("ForApp", forapp);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    /**
     * 获取设备编号
     */
    public String getDeviceResolution() {
        // Maps the exact width*height of the default display to a code string. For example,
        // 1080x1920 gives "1080*1920", which maps to "10"; any size not listed, such as 1440*2560,
        // falls back to "9", the same as 720*1280.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        Display display = wm.getDefaultDisplay();
        // Display.getSize reports the app-usable area, which can be smaller than the physical
        // panel, and such sizes take the fallback branch.
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        String Resolution = width + "*" + height;
        String FroApp = "";
        if (Resolution.equals("320*480")) {
            FroApp = "5";
        } else if (Resolution.equals("480*640")) {
            FroApp = "6";
        } else if (Resolution.equals("480*800")) {
            FroApp = "7";
        } else if (Resolution.equals("540*960")) {
            FroApp = "8";
        } else if (Resolution.equals("720*1280")) {
            FroApp = "9";
        } else if (Resolution.equals("1080*1920")) {
            FroApp = "10";
        } else {
            FroApp = "9";
        }
        return FroApp;
    }

    /**
     * 广告页面跳转
     */
    public void ADGoTo(String ADName, String ADFor, String LinkTo,
                       String LinkUrl, String ChID, String ImgUrl) {
        try {
            // A null ADFor makes the switch throw; the catch below swallows it and the splash
            // continues until the timer runs out.
            switch (ADFor) {

                case "1":
                    // LinkUrl must be "type,guid": for example, "3,abc" sends ResourceType "3" and
                    // ID "abc". With fewer than two parts, indexing throws before the timer is
                    // cancelled, so the splash goes on.
                    if (LinkTo.equals("1")) {
                        String[] LinkUrls = LinkUrl.split(",");
                        String strTempID = LinkUrls[0];
                        String strTempGUID = LinkUrls[1];
                        // Every branch that navigates cancels the timer first, so onFinish cannot
                        // route a second time.
                        timer.cancel();
                        Intent intent = new Intent();
                        intent.setAction(basePackage + "NewsDetail");// 要跳转的Activity
                        intent.putExtra("ID", strTempGUID);
                        intent.putExtra("ResourceType", strTempID);
                        intent.putExtra("isHome", true);
                        startActivity(intent);
                        finish();
                    } else {
                        timer.cancel();
                        Intent intent = new Intent();
                        intent.setAction(basePackage + "newsList");// 要跳转的Activity
                        intent.putExtra("lanmuChID", ChID);
                        intent.putExtra("ChannelName", "\u65b0\u95fb\u5217\u8868");
                        startActivity(intent);
                        finish();
                    }

                    break;
                // Type "3" opens the link URL in WebActivity.
                case "3":
                    timer.cancel();
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", LinkUrl);
                    startActivity(intent);
                    finish();
                    break;
                // Other ad types do nothing on tap, and the countdown continues.
                default:
                    break;
            }
        } catch (Exception e) {
            try {
                // Exceptions from routing are only logged, under the tag "xf".
                Log.d("xf", e.toString());
            } catch (Exception e1) {
            }
        }
    }

    /**
     * 获取本地用户类
     */
    private void getCache() {
        // Runs on a worker thread to keep database reads off the UI thread. It rebuilds
        // UserScoreConstant.ScoreMap from stored rows keyed by task code. The map is cleared only
        // when rows exist, so an empty table leaves the old map in place. A row whose score or
        // count is not an integer is skipped. The score-list request is sent whether or not any
        // rows exist.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RuntimeExceptionDao<UserScoreList, String> userScore = getHelper()
                        .getMode(UserScoreList.class);
                List<UserScoreList> temp_list = userScore.queryForAll();
                if (temp_list != null && temp_list.size() > 0) {
                    UserScoreConstant.ScoreMap.clear();
                    for (UserScoreList userScoreList : temp_list) {
                        try {
                            // Score and work count are parsed from strings: "5" and "2" become 5
                            // and 2, while "five" throws NumberFormatException and drops only that
                            // row.
                            UserScoreConstant.ScoreMap.put(
                                    userScoreList.getTaskCode(),
                                    new UserScoreMode(userScoreList.getTaskName(), Integer
                                            .parseInt(userScoreList.getTaskScore()),
                                            Integer.parseInt(userScoreList
                                                    .getTaskWorkCount()), userScoreList
                                            .getTaskCode()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // The award for task 100105 is attempted only when a user is stored and
                        // the rebuilt map contains that code.
                        if (Assistant.getUserInfoByOrm(StartPageActivity.this) != null) {
                            //如果包含开机操作，那就去获取积分
                            if (UserScoreConstant.ScoreMap.containsKey("100105"))
                                new ShowJiFen(StartPageActivity.this, "100105", "100105",
                                        "1", Assistant.getUserInfoByOrm(StartPageActivity.this));

                        }
                    } catch (Exception ex) {
                    }
                }
                // user is non-null because getCache is called only after that check in onCreate.
                get_userscore_list(getApplicationContext(),
                        UsercenterAPI.USER_SCORE_URL, "0",
                        user.getUserGUID(), new Messenger(handler));
            }
        }).start();
    }

    /**
     * 获取用户积分
     */
    public void get_userscore_list(Context context, String url, String StID,
                                   String UserGUID, Messenger messenger) {
        // Request type 22 on StartPageService, with the reply Messenger stored under
        // USER_SCORE_MESSAGE.
        Intent intent = new Intent(context, StartPageService.class);
        intent.putExtra("api", 22);
        intent.putExtra(UsercenterAPI.USER_SCORE_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("StID", StID);
        intent.putExtra("UserGUID", UserGUID);
        context.startService(intent);
    }

    /**
     * 版本重大变化提示
     */
    public void getVersion() {
        // 版本判断
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // Below API 15 the countdown is cancelled and nulled so it cannot navigate while the
            // dialog is open; the dialog's buttons then decide whether the app exits or goes home.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog2);
            builder.setTitle("\u91cd\u8981\u63d0\u793a")
                    .setMessage("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u7684\u624b\u673a\u64cd\u4f5c\u7cfb\u7edf\u7248\u672c\u53f7\u4e3a " + Build.VERSION.RELEASE + " \u3002\u56e0\u64cd\u4f5c\u7cfb\u7edf\u7248\u672c\u8fc7\u4f4e\uff0c\u5ba2\u6237\u7aef\u76f8\u5173\u529f\u80fd\u53ef\u80fd\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u3002\u5efa\u8bae\u60a8\u5347\u7ea7\u81f3\u5b89\u53534.0\u4ee5\u4e0a\uff0c\u8c22\u8c22\u3002");
            // The positive button exits; the negative button opens home without the animation or
            // share extras.
            builder.setPositiveButton(R.string.app_exit, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton(R.string.no_update_version, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(basePackage + "home");// 要跳转的Activity
                    startActivity(intent);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    finish();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from starting activities after this screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
        finish();
    }

    /**
     * EasyPermissions calls this method again once every permission requested under PERMISSIONS is
     * granted, and then the timer starts through the first branch.
     */
    @AfterPermissionGranted(PERMISSIONS)
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            hasPermission = true;
            timer.start();
        } else {
            //没有权限需要申请
            EasyPermissions.requestPermissions(this, "\u83b7\u53d6\u5e94\u7528\u5185\u4e00\u4e9b\u52a8\u6001\u6743\u9650", PERMISSIONS, mPerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method when everything is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == PERMISSIONS) {
            Log.d("onPermissionsDenied", "onPermissionsDenied: \u83b7\u53d6\u6743\u9650" + perms.toString());
            hasPermission = true;
        }
        // The timer starts whatever the request code is.
        timer.start();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("onPermissionsDenied", "onPermissionsDenied: \u62d2\u7edd\u6743\u9650" + perms.toString());
        //如果用户勾选了 不在询问则显示提示信息
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            Toast.makeText(this, "\u6ca1\u6709\u8fd9\u4e9b\u6743\u9650,app\u90e8\u5206\u529f\u80fd\u5c06\u4e0d\u4f7f\u7528", Toast.LENGTH_SHORT).show();
        }
        timer.start();
    }
}
