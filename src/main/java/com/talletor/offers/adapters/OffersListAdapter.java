/*
 * Shows offers in a RecyclerView, one row per offer with brand logo, brand name and offer title. A
 * tapped row's offer id and brand name go to the listener given at construction. The list passed
 * in is stored as the field and read at bind and click time. Empty values are replaced by blank
 * text or a placeholder image.
 */
package com.talletor.offers.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.common.customviews.CustomTextView;
import com.talletor.offers.models.Offers;

import java.util.ArrayList;

public class OffersListAdapter extends RecyclerView.Adapter {

    private ArrayList<Offers> offers;
    private Context context;
    private OnItemClickListener itemClickListener;

    public OffersListAdapter(Context context, ArrayList<Offers> offers, OnItemClickListener itemClickListener) {
        this.context = context;
        this.offers = offers;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bind is never asked for a row of a null list.
        return (null == offers || offers.isEmpty()) ? 0 : offers.size();
    }

    /**
     * Every row uses one layout and one holder type, which is why onBindViewHolder can cast
     * without checking.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rowItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offers_list, viewGroup, false);
        return new OfferListViewHolder(rowItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final OfferListViewHolder offerListViewHolder = (OfferListViewHolder) viewHolder;

        // Empty fields are set to blank explicitly because holders are reused; without the else
        // branch the previous offer's text would stay in the row.
        if (!TextUtils.isEmpty(offers.get(position).getBrandName()))
            offerListViewHolder.tvBrandName.setText(offers.get(position).getBrandName());
        else
            offerListViewHolder.tvBrandName.setText("");

        // getImages must not return null, since only the banner string inside it is checked. With
        // no banner, just the placeholder is loaded.
        if (!TextUtils.isEmpty(offers.get(position).getImages().getBannerimg()))
            offerListViewHolder.ivBrandLogo.loadImage(context, offers.get(position).getImages().getBannerimg(), R.drawable.ic_egv_placeholder);
        else
            offerListViewHolder.ivBrandLogo.loadImage(context, R.drawable.ic_egv_placeholder);

        if (!TextUtils.isEmpty(offers.get(position).getOfferTitle()))
            offerListViewHolder.tvOfferTitle.setText(offers.get(position).getOfferTitle());
        else
            offerListViewHolder.tvOfferTitle.setText("");

    }

    /**
     * Inner rather than static, so its click listener can read the adapter's list and listener.
     */
    class OfferListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivBrandLogo)
        CustomImageView ivBrandLogo;
        @BindView(R.id.tvBrandName)
        CustomTextView tvBrandName;
        @BindView(R.id.tvOfferTitle)
        CustomTextView tvOfferTitle;

        public OfferListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder at creation, not on each bind, so it stays in
            // place when the holder is reused.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the click reports the offer the row
                    // shows now, not the one it was created for; a row being removed has none.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        itemClickListener.onItemClick(offers.get(getAdapterPosition()).getOfferId(), offers.get(getAdapterPosition()).getBrandName());
                }
            });
        }
    }

    /**
     * Receives the tapped offer's id and brand name as stored in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(String offerId, String brandName);
    }

}
