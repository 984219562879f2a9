package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's old token-refresh service (com.google.firebase.iid.FirebaseInstanceIdService,
 * missing from every served firebase-iid). Nothing here refreshes a token, so onTokenRefresh is
 * never called by this stand-in; a subclass overrides it.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
