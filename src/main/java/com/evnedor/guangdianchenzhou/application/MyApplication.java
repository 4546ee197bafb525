/*
 * Points the shared API settings at one server before the base application starts. onCreate sets
 * the package name, the channel types and a login-screen flag. It then runs onLine on the normal
 * branches and on the exception path alike. Only after that does it call super.onCreate, so the
 * base class starts with these static values already set.
 */
package com.evnedor.guangdianchenzhou.application;

import com.evnedor.base.api.API;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.utils.MaiDianUtils;
import com.evnedor.dtlogin.activity.ActivityMsgYanzheng;

public class MyApplication extends com.evnedor.base.application.MyApplication {
    @Override
    public void onCreate() {

        String servers = "ONLINE";

        MaiDianUtils.MECHANISM_ID = "YOUR_MECHANISM_ID";

        setPackageName("com.evnedor.guangdianchenzhou");
        API.HOME_CHANNALS_TYPE = "ABCDEFGHIJ"; // 配置参与频道主页布局的栏目ID
        ActivityMsgYanzheng.isJmYZM=true;
        try {

            if ("ONLINE".equals(servers)) {
                onLine();
            }
            else {
                onLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
            onLine();
        }

        super.onCreate();
    }


    private void testNew() {

        //域名配置地址
        API.COMMON_URL = "http://203.0.113.10:9098/";
        API.USERLOGO_UPLOAD_URL = "http://203.0.113.10:9098/";

        // ICON_URL is not assigned in this class, so the share logo is built from whatever
        // ICON_URL holds when this runs.
        API.DEFAULT_SHARE_LOGO_URL = API.ICON_URL + "Images/ic_launcher.png"; //分享的默认图标

        DataBaseHelper.VERSION = 160; //本地数据库自动更新的版本号
    }
    private void testNew2() {

        //域名配置地址
        API.COMMON_URL = "http://203.0.113.20:8088/";
        API.USERLOGO_UPLOAD_URL = "http://203.0.113.20:8088/";

        API.DEFAULT_SHARE_LOGO_URL = API.ICON_URL + "Images/ic_launcher.png"; //分享的默认图标

        DataBaseHelper.VERSION = 160; //本地数据库自动更新的版本号
    }

    /**
     * Unlike the other three setups, this one also sets SHARE_URL_GUID. The other three differ
     * only in host and port and leave that field as it was.
     */
    private void onLine() {
        //域名配置地址
        API.COMMON_URL = "http://slb.api.example/";
        API.USERLOGO_UPLOAD_URL = "http://media.example/";
        API.SHARE_URL_GUID = "http://media.example/Share/Shares.aspx?guid=";
        //分享的默认图标
        API.DEFAULT_SHARE_LOGO_URL = API.ICON_URL + "Images/ic_launcher.png";

        DataBaseHelper.VERSION = 160; //本地数据库自动更新的版本号
    }

    private void test() {
        //域名配置地址
        API.COMMON_URL = "http://203.0.113.10:7080/";
        API.USERLOGO_UPLOAD_URL = "http://203.0.113.10:7080/";

        API.DEFAULT_SHARE_LOGO_URL = API.ICON_URL + "Images/ic_launcher.png"; //分享的默认图标

        DataBaseHelper.VERSION = 160; //本地数据库自动更新的版本号
    }
}
