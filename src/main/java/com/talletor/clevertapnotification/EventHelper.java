/*
 * Sends the given identity to the default CleverTap instance as a profile update stored under the
 * key Identity.
 */
package com.talletor.clevertapnotification;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import java.util.HashMap;

public class EventHelper {

    public static void pushIdentity(Context context,String identity) {
        HashMap<String, Object> profileUpdate = new HashMap<>();
        profileUpdate.put("Identity", identity);
        CleverTapAPI.getDefaultInstance(context).pushProfile(profileUpdate);
    }

}
