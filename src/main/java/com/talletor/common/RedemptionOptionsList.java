/*
 * Builds a vertical list of redemption tiles whose titles and icons are read once from resources
 * in the constructor, then binds them through an inner adapter that starts the matching module
 * activity on tap. Titles, icons and MODULES are parallel by index: the adapter position picks the
 * title, the icon and, through openModule, the activity class.
 */
package com.talletor.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.bus.activity.BusActivity;
import com.talletor.common.interfaces.OnClickRedemptionOption;
import com.talletor.egiftcard.activities.GiftCardActivity;
import com.talletor.flights.activity.FlightActivity;
import com.talletor.merchandise.activities.MerchandiseActivity;
import com.talletor.offers.activities.OffersActivity;
import com.talletor.recharge.activity.RechargeBaseActivity;

/**
 * Fills a RecyclerView with the redemption tiles (R.array.redemption_title with
 * R.array.redemption_icons); a tile opens its module. The dashboard (isDashboard true) and the
 * categories tab show the same tiles. The screen passed in as OnClickRedemptionOption has nothing
 * to handle.
 */
public class RedemptionOptionsList {

    /**
     * The module of each tile, in the order of R.array.redemption_title.
     */
    private static final Class<?>[] MODULES = {MerchandiseActivity.class, GiftCardActivity.class,
            OffersActivity.class, FlightActivity.class, BusActivity.class, RechargeBaseActivity.class};

    /**
     * Used both to read resources and to start the module activities, so each tile opens its
     * module from this activity.
     */
    private final Activity activity;
    private final String[] titles;
    private final int[] icons;

    public RedemptionOptionsList(Activity activity, RecyclerView recyclerView, boolean isDashboard, OnClickRedemptionOption listener) {
        this.activity = activity;
        titles = activity.getResources().getStringArray(R.array.redemption_title);
        // The icon count follows the titles, not the icon array, so the list length is set by
        // R.array.redemption_title alone.
        icons = new int[titles.length];
        TypedArray iconArray = activity.getResources().obtainTypedArray(R.array.redemption_icons);
        for (int i = 0; i < titles.length; i++) {
            // An entry that is not a resource gives 0 instead of an icon id.
            icons[i] = iconArray.getResourceId(i, 0);
        }
        // The values are copied into icons first because a recycled TypedArray can no longer be
        // read.
        iconArray.recycle();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RedemptionOptionAdapter());
    }

    /**
     * MODULES must have at least as many entries as the titles, since the tile position indexes it
     * directly.
     */
    private void openModule(int position) {
        activity.startActivity(new Intent(activity, MODULES[position]));
    }

    class RedemptionOptionAdapter extends RecyclerView.Adapter<RedemptionOptionAdapter.OptionViewHolder> {

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_redemption_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, final int position) {
            holder.tvTitle.setText(titles[position]);
            holder.ivIcon.setImageResource(icons[position]);
            // The listener is set on every bind because holders are reused; the captured position
            // is the row's fixed index, since the tile list never changes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openModule(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.length;
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final ImageView ivIcon;

            OptionViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvRedemptionTitle);
                ivIcon = itemView.findViewById(R.id.ivRedemptionIcon);
            }
        }
    }
}
