/*
 * Runs as an unbound service that, while alive, listens for connectivity changes and rebroadcasts
 * each one as an app-level broadcast carrying an int network_state extra. onCreate registers the
 * receiver and onDestroy unregisters it, so the receiver only fires between those two calls.
 */
package com.yuyh.library.utils.network;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * <pre>
 *     desc   : 网络监听广播
 * </pre>
 */
public class NetworkService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no IBinder, so clients get no interface; the receiver lives only while
        // the service is started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager and a missing active network are both reported as
            // state -1.
            if (manager == null) {
                networkBroadCast(context, intent, -1);
                return;
            }
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null) {
                networkBroadCast(context, intent, -1);
                return;
            }

            // Mobile maps to 2 and Wi-Fi to 1; any other network type falls through the switch and
            // sends no broadcast at all.
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    networkBroadCast(context, intent, 2);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkBroadCast(context, intent, 1);
                    break;
            }
        }
    };

    private void networkBroadCast(Context context, Intent intent, int stat) {
        // Reuses the received intent: its action is overwritten with the custom action string and
        // the original extras travel along. Listeners must register for that action, not
        // CONNECTIVITY_ACTION.
        intent.setAction("com.network.state.action");
        intent.putExtra("network_state", stat);
        context.sendBroadcast(intent);
    }
}
