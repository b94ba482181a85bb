/*
 * Binds gift card products to RecyclerView rows. The isDashboard flag picks one item layout for
 * all rows. Each bind fills the name and image and attaches a tap handler that reports the product
 * id to OnClickEgvListener. The list is held by reference, so the owner must change it in place
 * and call a notify method for changes to show.
 */
package com.talletor.egiftcard.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.egiftcard.models.EgvProductModel;

import java.util.List;

/**
 * Lists gift cards, as small cards on the dashboard strip or as rows in the gift card screen. A tap
 * hands the card's id to the listener. The caller's list is kept and refilled in place.
 */
public class EVoucherListAdapter extends RecyclerView.Adapter<EVoucherListAdapter.VoucherViewHolder> {

    private final Activity activity;
    /**
     * Not copied; getItemCount reads its current size on every call.
     */
    private final List<EgvProductModel> products;
    private final boolean isDashboard;
    private final OnClickEgvListener listener;

    public EVoucherListAdapter(Activity activity, List<EgvProductModel> products, boolean isDashboard, OnClickEgvListener listener) {
        this.activity = activity;
        this.products = products;
        this.isDashboard = isDashboard;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VoucherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses one layout. Both layouts must contain ivVoucher
        // and tvVoucherName for the holder to find them.
        int layout = isDashboard ? R.layout.item_evoucher_strip : R.layout.item_evoucher;
        return new VoucherViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherViewHolder holder, int position) {
        final EgvProductModel product = products.get(position);
        holder.tvVoucherName.setText(product.getName());
        holder.ivVoucher.loadImage(activity, product.getImageUrl(), R.drawable.ic_voucher_placeholder);
        // Each bind sets a new handler, replacing the one left on a recycled row, so a tap always
        // reports the product bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openGiftCard(product.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public interface OnClickEgvListener {
        void openGiftCard(String egvId);
    }

    /**
     * Caches the two child views so that binding does not search the row again.
     */
    static class VoucherViewHolder extends RecyclerView.ViewHolder {
        final CustomImageView ivVoucher;
        final CustomTextView tvVoucherName;

        VoucherViewHolder(View itemView) {
            super(itemView);
            ivVoucher = itemView.findViewById(R.id.ivVoucher);
            tvVoucherName = itemView.findViewById(R.id.tvVoucherName);
        }
    }
}
