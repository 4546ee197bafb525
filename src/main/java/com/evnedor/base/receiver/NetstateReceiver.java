/*
 * Shows or hides a no-network banner each time a broadcast arrives, based on whether there is a
 * connected active network when it arrives.
 */
package com.evnedor.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.utils.Assistant;

// 网络变化时显示或隐藏无网络提示条
public class NetstateReceiver extends BroadcastReceiver {
    private final TextView netBanner;

    public NetstateReceiver(Context context, TextView netBanner, Handler handler) {
        this.netBanner = netBanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Connected hides the banner with GONE, so it takes no space; no connection makes it
        // visible.
        netBanner.setVisibility(Assistant.IsContectInterNet2(context) ? View.GONE : View.VISIBLE);
    }
}
