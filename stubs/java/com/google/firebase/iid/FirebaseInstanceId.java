// Stand-in for Firebase Instance ID (a service of the Google Play services host): only what the app calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Hands out one token for the life of the process, made on first request.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
