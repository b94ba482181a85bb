/*
 * Keeps a history of received CleverTap push notifications as one JSON array string in
 * CommonPreference and reads it back as models. saveNotification parses the stored array, appends
 * one object built from selected bundle keys plus the current time, and writes the whole array
 * back. getNotifications parses the same string and returns the entries newest first. Both sides
 * share the storage key, the JSON field names and dateFormatPattern. Renaming a field leaves it
 * empty for old entries, and changing the pattern makes old entries fail to parse and be dropped.
 */
package com.talletor.clevertapnotification;

import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.NotificationInfo;
import com.talletor.common.Preferences.CommonPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDataMgr {
  private static CommonPreference preferences = new CommonPreference();
  private static String bundleMessageKey = "nm";
  private static String bundleTitleKey = "nt";
  private static String bundleImageKey = "wzrk_bp";
  private static String bundleIconKey = "ico";
  private static String bundleDeeplinkKey = "wzrk_dl";
  private static String storedArrayKey = "notifArray";
  private static String jsonMessageKey = "notifMessage";
  private static String jsonTitleKey = "notifTitle";
  private static String jsonDateKey = "notifDate";
  private static String jsonImageKey = "notifImg";
  private static String jsonImagePathKey = "imgPathURL";
  private static String jsonDeeplinkKey = "deeplink";
  /**
   * Public because NotificationAdapter parses stored dates with it; the same pattern writes the
   * timestamp here and parses it back in getNotifications.
   */
  public static String dateFormatPattern = "yyyy/MM/dd HH:mm:ss";

  /**
   * A bundle is stored only when info.fromCleverTap is true; otherwise it is ignored.
   */
  public static void saveNotification(Bundle bundle) {
    NotificationInfo info = CleverTapAPI.getNotificationInfo(bundle);

    try {
      if (info.fromCleverTap) {
        String stringVal = CommonPreference.getString(storedArrayKey);
        JSONArray jsonArray;
        // An empty stored value starts a new array; otherwise the new entry is appended after all
        // the earlier ones.
        if (!stringVal.equalsIgnoreCase("") && stringVal.length() != 0) {
          jsonArray = new JSONArray(stringVal);
        } else {
          jsonArray = new JSONArray();
        }

        JSONObject jsonObject = new JSONObject();
        // Each key is copied only if present, so an object may lack message, title, image, icon
        // path or deeplink; the reader substitutes empty strings for the missing ones.
        if (bundle.containsKey(bundleMessageKey)) {
          jsonObject.put(jsonMessageKey, bundle.get(bundleMessageKey));
        }

        if (bundle.containsKey(bundleTitleKey)) {
          jsonObject.put(jsonTitleKey, bundle.get(bundleTitleKey));
        }

        DateFormat dateFormate = new SimpleDateFormat(dateFormatPattern);
        Date date = new Date();
        // The save time becomes the entry's date, not any time taken from the payload.
        jsonObject.put(jsonDateKey, dateFormate.format(date));
        if (bundle.containsKey(bundleImageKey)) {
          jsonObject.put(jsonImageKey, bundle.get(bundleImageKey));
        }

        if (bundle.containsKey(bundleIconKey)) {
          jsonObject.put(jsonImagePathKey, bundle.get(bundleIconKey));
        }

        if (bundle.containsKey(bundleDeeplinkKey)) {
          jsonObject.put(jsonDeeplinkKey, bundle.get(bundleDeeplinkKey));
        }

        jsonArray.put(jsonObject);
        // Written back last, so any exception earlier in the block leaves the stored array
        // unchanged.
        CommonPreference.putString(storedArrayKey, jsonArray.toString());
      }
    } catch (Throwable e) {
    }

  }


  public static ArrayList<NotificationInfoModel> getNotifications() {
    ArrayList<NotificationInfoModel> notifications = new ArrayList<NotificationInfoModel>();
    String stringVal = CommonPreference.getString(storedArrayKey);

    try {
      JSONArray jsonArray;
      if (stringVal.length() != 0 && !stringVal.equalsIgnoreCase("")) {
        jsonArray = new JSONArray(stringVal);
      } else {
        jsonArray = new JSONArray();
      }

      // imagePath is declared outside the loop and reset for an entry without imgPathURL.
      String imagePath = "";
      // Walks from the last index down because saves append, which gives newest first.
      for (int i = jsonArray.length() - 1; i >= 0; --i) {
        try {
          JSONObject jsonObject = jsonArray.getJSONObject(i);
          String message = jsonObject.has(jsonMessageKey) ? jsonObject.getString(jsonMessageKey) : "";
          String deeplink = jsonObject.has(jsonDeeplinkKey) ? jsonObject.getString(jsonDeeplinkKey) : "";
          String date = jsonObject.has(jsonDateKey) ? jsonObject.getString(jsonDateKey) : "";
          String title = jsonObject.has(jsonTitleKey) ? jsonObject.getString(jsonTitleKey) : "";
          String imgUrl = jsonObject.has(jsonImageKey) ? jsonObject.getString(jsonImageKey) : "";
          try {
            imagePath = jsonObject.getString(NotificationDataMgr.jsonImagePathKey);
          } catch (Exception e) {
            imagePath = "";

          }
          // An entry with no date gets "" above and fails to parse here, as does a date in another
          // pattern; the inner catch then skips that entry, so it never reaches the list.
          Date currTime = new SimpleDateFormat(dateFormatPattern).parse(date);
          Calendar time = Calendar.getInstance();
          time.setTime(currTime);

          notifications.add(new NotificationInfoModel(message, deeplink, date, imgUrl,title,imagePath));
        } catch (Exception e) {
        }
      }
    } catch (JSONException e) {
    }

    return notifications;
  }

}
