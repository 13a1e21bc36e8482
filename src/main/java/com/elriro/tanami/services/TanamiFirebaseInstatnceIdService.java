/*
 * Runs when the Firebase instance ID token is refreshed and asks FirebaseInstanceId for the
 * current token.
 */
package com.elriro.tanami.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class TanamiFirebaseInstatnceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        FirebaseInstanceId.getInstance().getToken();
    }
}
