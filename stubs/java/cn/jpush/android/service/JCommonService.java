// Stand-in for the JPush SDK (push service, not served here): the service the app declares for the
// SDK's long-lived connection. Here there is no connection: it binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
