/*
 * Runs the two point-picking dialogs of a bus booking, boarding first and then dropping.
 * showPickupPoints and showDropoffPoints each turn their points into labels and open a
 * radio-button dialog through showPoints. On Done, the callback marks only the chosen entry
 * checked in the stored list and reports it to the listener. All state is in static fields shared
 * by both steps, so the boarding point picked in the first dialog is passed along again with the
 * dropping point. showPickupPoints clears that stored choice, so the boarding dialog has to run
 * before the dropping dialog for the pair to be reported.
 */
package com.talletor.bus;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.iobrewardz.R;
import com.talletor.bus.interfaces.BusPointsSelectListener;
import com.talletor.bus.model.DropoffModel;
import com.talletor.bus.model.PickupModel;
import com.talletor.common.customviews.CustomButton;
import com.talletor.common.customviews.CustomTextView;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/**
 * Asks the boarding point, then the dropping point, each in a dialog listing the bus's points. The
 * chosen point is marked checked and the others unchecked.
 */
public class BusDropPickupManager {

    /**
     * The dialog opened last; showPoints replaces it on every call, and Done dismisses it.
     */
    public static Dialog dialog;
    /**
     * The Done lambdas read these static fields, not the arguments, so they act on the lists and
     * listener of the most recent call.
     */
    public static ArrayList<PickupModel> pickupList;
    public static ArrayList<DropoffModel> dropoffList;
    public static BusPointsSelectListener pointsSelectListener;
    public static Context dialogContext;
    // Kept from the boarding step for the dropping step.
    private static PickupModel selectedPickup;

    // The seat count is not known here; the listener takes it from its own selection.
    private static final int SEAT_COUNT = 0;

    public static void showPickupPoints(AppCompatActivity activity, ArrayList<PickupModel> points, BusPointsSelectListener listener) {
        dialogContext = activity;
        pickupList = points;
        pointsSelectListener = listener;
        // Cleared so that a later dropping step cannot report a boarding point from an earlier
        // run.
        selectedPickup = null;
        ArrayList<String> labels = new ArrayList<>();
        int checked = -1;
        // The last point whose isChecked is set becomes the preselected button; if none is set,
        // checked stays -1 and the group opens with nothing selected.
        for (int i = 0; i < points.size(); i++) {
            PickupModel point = points.get(i);
            labels.add(pointLabel(point.getName(), point.getTime(), point.getAddress()));
            if (point.isChecked())
                checked = i;
        }
        // Buttons are added in list order, so position is an index into pickupList. A position of
        // -1 unchecks every point and reports a null pickup.
        showPoints(activity, activity.getString(R.string.txt_select_boarding_point), labels, checked, position -> {
            for (int i = 0; i < pickupList.size(); i++)
                pickupList.get(i).setChecked(i == position);
            selectedPickup = position < 0 ? null : pickupList.get(position);
            pointsSelectListener.onPickupPointSelected(SEAT_COUNT, selectedPickup);
        });
    }

    public static void showDropoffPoints(AppCompatActivity activity, ArrayList<DropoffModel> points, BusPointsSelectListener listener) {
        dialogContext = activity;
        dropoffList = points;
        pointsSelectListener = listener;
        ArrayList<String> labels = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < points.size(); i++) {
            DropoffModel point = points.get(i);
            labels.add(pointLabel(point.getName(), point.getTime(), point.getAddress()));
            if (point.isChecked())
                checked = i;
        }
        showPoints(activity, activity.getString(R.string.txt_select_dropping_point), labels, checked, position -> {
            for (int i = 0; i < dropoffList.size(); i++)
                dropoffList.get(i).setChecked(i == position);
            // selectedPickup is null if no boarding point was chosen since the last
            // showPickupPoints call.
            pointsSelectListener.onDropoffPointSelected(SEAT_COUNT, position < 0 ? null : dropoffList.get(position), selectedPickup);
        });
    }

    /**
     * Example: name "Central", time "06:30" and address "Main Rd" give "Central  06:30" with "Main
     * Rd" on a second line; a null time or address is left out.
     */
    private static String pointLabel(String name, String time, String address) {
        String label = name;
        if (time != null)
            label += "  " + time;
        if (address != null)
            label += "\n" + address;
        return label;
    }

    /**
     * Done closes the dialog and reports the index of the chosen point, -1 when none is chosen.
     */
    private static void showPoints(AppCompatActivity activity, String title, ArrayList<String> labels, int checked, IntConsumer onDone) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_bus_points);
        CustomTextView titleView = dialog.findViewById(R.id.txt_points_title);
        final RadioGroup pointsGroup = dialog.findViewById(R.id.rg_points);
        CustomButton doneButton = dialog.findViewById(R.id.btn_points_done);
        titleView.setText(title);
        // Each button gets a freshly generated id so the RadioGroup can check it by id. Adding the
        // buttons in label order keeps each child index equal to its list index.
        for (int i = 0; i < labels.size(); i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            button.setText(labels.get(i));
            pointsGroup.addView(button);
            if (i == checked)
                pointsGroup.check(button.getId());
        }
        doneButton.setOnClickListener(v -> {
            // When nothing is checked the group reports id -1, the lookup finds no view, and
            // indexOfChild yields -1. The dialog is dismissed before onDone runs.
            int position = pointsGroup.indexOfChild(pointsGroup.findViewById(pointsGroup.getCheckedRadioButtonId()));
            dialog.dismiss();
            onDone.accept(position);
        });
        dialog.show();
    }
}
