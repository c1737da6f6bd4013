// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: the service that would hold the push
// connection; there is no push server here, so it holds none.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
