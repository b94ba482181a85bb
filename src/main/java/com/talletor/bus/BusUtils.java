package com.talletor.bus;

import android.content.res.ColorStateList;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date, time and duration texts of the bus screens.
 */
public class BusUtils {

    /**
     * "yyyy-MM-dd", the form the seat chart request and BusSeatSelectionFragment read.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * "HH:mm" from the server to "hh:mm a".
     */
    public static String formatTime(String time) throws ParseException {
        Date date = new SimpleDateFormat("HH:mm").parse(time);
        return new SimpleDateFormat("hh:mm a").format(date);
    }

    /**
     * Minutes to e.g. "6h 30m".
     */
    public static String formatDuration(Integer minutes) {
        return (minutes / 60) + "h " + (minutes % 60) + "m";
    }

    /**
     * Tints the compound drawables (the sort arrow) of the label.
     */
    public static void setDrawableColor(TextView textView, int colorRes) {
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(textView.getContext().getColor(colorRes)));
    }
}
