/*
 * Holds single-letter codes as string constants, in two groups: channel indexes and targets for
 * home page jumps. The groups share values, so "C" stands for both the live channel and the
 * live-scene jump, and "G" stands for both video and short video. Compare a code against one group
 * at a time.
 */
package com.evnedor.guangdianchenzhou.api;

public class ConstantUtils {

    /**
     * 直播
     */
    public static final String CHANNAL_INDEX_ZHIBO = "C";
    /**
     * 视频
     */
    public static final String CHANNAL_INDEX_SHIPIN = "G";
    /**
     * 电视电台
     */
    public static final String CHANNAL_INDEX_DIANSHIDIANTAI = "I";
    /**
     * 政务
     */
    public static final String CHANNAL_INDEX_ZHENGWU = "J";

    /**
     * 跳转 推荐直播、现场直播、活动直播、回看直播
     */
    public static final String HOMEPAGE_JUMPTO_CHANNAL_INDEX_ZHIBOXIANCHANG = "C";
    /**
     * 跳转 活动
     */
    public static final String HOMEPAGE_JUMPTO_CHANNAL_INDEX_HUODONG = "D";
    /**
     * 跳转 栏目类型单独配置专题正文使用
     */
    public static final String HOMEPAGE_JUMPTO_CHANNAL_ZHUANTI = "E";
    /**
     * 跳转 看郴州
     */
    public static final String HOMEPAGE_JUMPTO_CHANNAL_INDEX_KANCHENZHOU = "F";
    /**
     * 跳转 短视频
     */
    public static final String HOMEPAGE_JUMPTO_CHANNAL_INDEX_DUANSHIPIN = "G";
    /**
     * 跳转 推荐
     */
    public static final String HOMEPAGE_JUMPTO_CHANNAL_INDEX_TUIJIAN = "H";

}
