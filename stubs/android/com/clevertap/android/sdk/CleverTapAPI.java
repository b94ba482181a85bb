// Stand-in for the CleverTap Android SDK, with the members the app calls. Talks to no service and
// draws nothing: it keeps the profile, push tokens, notification channels and the payloads handed
// to it in memory; the profile and tokens can be read back.
package com.clevertap.android.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CleverTapAPI {
    private static CleverTapAPI sDefault;
    private static final Map<String, String[]> CHANNELS = new HashMap<>();
    private static final List<Bundle> RENDERED = new ArrayList<>();

    private final HashMap<String, Object> mProfile = new HashMap<>();
    private final EnumMap<PushType, String> mTokens = new EnumMap<>(PushType.class);

    /** The default instance. */
    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (sDefault == null) sDefault = new CleverTapAPI();
        return sDefault;
    }

    /** Profile push: the given keys replace those kept. */
    public void pushProfile(Map<String, Object> profile) {
        if (profile != null) mProfile.putAll(profile);
    }

    /** FCM token registration (register false forgets the token). */
    public void pushFcmRegistrationId(String token, boolean register) {
        if (register && token != null) mTokens.put(PushType.FCM, token);
        else mTokens.remove(PushType.FCM);
    }

    /** A payload is taken as CleverTap's when it carries any of its keys: nm, nt, ico or a "wzrk_" one. */
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        boolean fromCleverTap = false;
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("wzrk_") || key.equals("nm") || key.equals("nt") || key.equals("ico")) {
                    fromCleverTap = true;
                    break;
                }
            }
        }
        return new NotificationInfo(fromCleverTap);
    }

    /** Notification channel: kept as id -> {name, description}. */
    public static synchronized void a(Context context, String channelId, CharSequence name, String description) {
        CHANNELS.put(channelId, new String[]{String.valueOf(name), description});
    }

    /** Render a push payload: kept, nothing is drawn. */
    public static synchronized void createNotification(Context context, Bundle extras) {
        RENDERED.add(new Bundle(extras));
    }

    public Map<String, Object> getProfile() {
        return Collections.unmodifiableMap(mProfile);
    }

    public String getPushToken(PushType type) {
        return mTokens.get(type);
    }
}
