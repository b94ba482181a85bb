// Stand-in for Firebase (core): the default app, made once; no service is reached.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp sDefault;
    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefault == null) sDefault = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return sDefault;
    }
}
