package com.talletor.clevertapnotification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one stored notification and can be passed through a Parcel. Fields are written in a fixed
 * order: title, description, imageUrl, deepLink, imagePath, date. The Parcel constructor reads
 * them back in that same order, so both methods must change together.
 */
public class NotificationInfoModel implements Parcelable {

    String title;
    String description;
    String imageUrl;
    private String deepLink;
    private String imagePath;
    String date;

    /**
     * The argument order differs from the field and parcel order: description comes first and
     * title fifth, matching the call in getNotifications.
     */
    public NotificationInfoModel(String description, String deepLink, String date, String imageUrl, String title, String imagePath) {

        this.description = description;
        this.deepLink = deepLink;
        this.date = date;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.title=title;
    }

    //    used for parcelable
    protected NotificationInfoModel(Parcel in) {
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        deepLink = in.readString();
        imagePath = in.readString();
        date = in.readString();
    }

    public static final Creator<NotificationInfoModel> CREATOR = new Creator<NotificationInfoModel>() {
        @Override
        public NotificationInfoModel createFromParcel(Parcel in) {
            return new NotificationInfoModel(in);
        }

        @Override
        public NotificationInfoModel[] newArray(int size) {
            return new NotificationInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(deepLink);
        dest.writeString(imagePath);
        dest.writeString(date);
    }
}
