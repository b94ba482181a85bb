// Stand-in for the CleverTap Android SDK: what the SDK says about a push payload. Obfuscated field
// name kept as the app reads it: a = the payload came from CleverTap.
package com.clevertap.android.sdk;

public final class NotificationInfo {
    public final boolean a;

    NotificationInfo(boolean fromCleverTap) {
        a = fromCleverTap;
    }
}
