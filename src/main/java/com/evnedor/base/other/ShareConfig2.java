/*
 * Parallel share-target arrays: SHARE_ICON[i] pairs with SHARE_NAME[i], so edit both in the same
 * order.
 */
package com.evnedor.base.other;

import com.evnedor.base.baselibrary.R;

public class ShareConfig2 {
    public static int[] SHARE_ICON = {R.drawable.share_pengyouquan, R.drawable.share_weixin,
            R.drawable.share_qzone, R.drawable.share_qq, R.drawable.share_sms};
    public static String[] SHARE_NAME = {"朋友圈", "微信", "QQ空间", "QQ", "短信"};
}
