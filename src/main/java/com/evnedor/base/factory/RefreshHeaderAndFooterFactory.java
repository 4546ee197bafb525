/*
 * Single eager instance handing out SmartRefreshLayout's classic header and footer. The result is
 * the same for every clazz, so each screen gets the same style.
 */
package com.evnedor.base.factory;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Makes the header and footer of the app's refresh layouts; each call gives a new view.
 */
public class RefreshHeaderAndFooterFactory {
    /**
     * Created when the class loads, so getInstance needs no lock.
     */
    private static final RefreshHeaderAndFooterFactory INSTANCE = new RefreshHeaderAndFooterFactory();

    public static RefreshHeaderAndFooterFactory getInstance() {
        return INSTANCE;
    }

    public RefreshHeader getHeader(Context context, Class<?> clazz) {
        return new ClassicsHeader(context);
    }

    public RefreshFooter getFooter(Context context, Class<?> clazz) {
        return new ClassicsFooter(context);
    }
}
