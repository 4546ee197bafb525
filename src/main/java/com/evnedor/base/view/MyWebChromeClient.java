package com.evnedor.base.view;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The chrome client of the app's web views.
 */
public class MyWebChromeClient extends WebChromeClient {
}
