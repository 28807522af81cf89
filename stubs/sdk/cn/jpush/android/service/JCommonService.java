// Stand-in for JPush's cn.jpush.android.service.JCommonService (JPush SDK, not served by any
// registry). In the SDK it hosts the long connection to the push server; there is no such server
// here, so it is a plain started service that binds to nothing and is not restarted.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
