// Stand-in for Firebase Instance ID: getToken() gives this process's push token, made once at
// random.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;
    private final String mToken = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) sInstance = new FirebaseInstanceId();
        return sInstance;
    }

    /** The push token. */
    public String getToken() {
        return mToken;
    }
}
