// Stand-in for the CleverTap Android SDK: push provider kinds (only FCM is used).
package com.clevertap.android.sdk;

public enum PushType {
    FCM
}
