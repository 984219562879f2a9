package com.zaldefen.ulifeplus.service;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.a_2;

/**
 * When Utils.isGoogleSupport() is false, the refreshed token is neither fetched nor passed to saveToken, so nothing
 * is stored.
 */
public class ZaldefenFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        if (!Utils.isGoogleSupport()) {
            return;
        }
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        a_2.a("InstanceIDService", "Refreshed token");
        // A null token from getToken() is passed on unchanged.
        saveToken(refreshedToken);
    }

    private void saveToken(String token) {
        PlatModule.getModule().registPush(1, token);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }
}
