// Stand-in for the CleverTap Android SDK: what the SDK says about a push payload, here only
// whether it came from CleverTap.
package com.clevertap.android.sdk;

public final class NotificationInfo {
    public final boolean fromCleverTap;

    NotificationInfo(boolean fromCleverTap) {
        this.fromCleverTap = fromCleverTap;
    }
}
