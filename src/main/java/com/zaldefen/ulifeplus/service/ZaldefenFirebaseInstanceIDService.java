package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldefen.ulifeplus.d.c_2;
import com.zaldefen.ulifeplus.g.i0;

import ulife.zaldefen.com.loglib.a_2;

/**
 * When i0.L() is false, the refreshed token is neither fetched nor passed to saveToken, so nothing
 * is stored.
 */
public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        if (!i0.L()) {
            return;
        }
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        a_2.a("InstanceIDService", "Refreshed token");
        // A null token from getToken() is passed on unchanged.
        saveToken(refreshedToken);
    }

    private void saveToken(String token) {
        c_2.V().D0(1, token);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
