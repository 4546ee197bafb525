package com.evnedor.base.utils;

/**
 * The reading mode chosen in the settings (preference "SETTING"/"READTYPE"): 0 shows pictures, any
 * other value is the no-picture mode.
 */
public class WutuSetting {
    private static int imgType;

    public static void setImgType(int type) {
        imgType = type;
    }

    public static boolean getIsImg() {
        return imgType == 0;
    }
}
