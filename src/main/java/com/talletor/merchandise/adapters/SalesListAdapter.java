/*
 * Shows products as clickable tiles in a RecyclerView, reading from a list the caller keeps.
 * onCreateViewHolder inflates a tile and, for horizontal strips, narrows it. onBindViewHolder
 * fills in the name, price and image and hands the tapped product to the ItemClickListener.
 */
package com.talletor.merchandise.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.customviews.CustomImageView;
import com.talletor.merchandise.models.SalesProductModel;

import java.util.List;

/**
 * Product tiles with image, name and price. The list is the caller's own, so sorting or refilling
 * it shows after notifyDataSetChanged.
 */
public class SalesListAdapter extends RecyclerView.Adapter<SalesListAdapter.ProductViewHolder> {

    private Context context;
    private List<SalesProductModel.Products> products;
    /**
     * True for the dashboard's horizontal strips, where a tile is only as wide as its content.
     */
    private boolean isHorizontal;
    private ItemClickListener itemClickListener;

    public SalesListAdapter(Context context, List<SalesProductModel.Products> products, boolean isHorizontal, ItemClickListener itemClickListener) {
        this.context = context;
        this.products = products;
        this.isHorizontal = isHorizontal;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return products == null ? 0 : products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params from that
        // parent, which the width override below relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales_product, parent, false);
        if (isHorizontal) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final SalesProductModel.Products product = products.get(position);
        holder.tvProductName.setText(product.getName());
        holder.tvProductPrice.setText(context.getString(R.string.product_price_txt, product.getPrice()));
        // TextUtils.isEmpty is true for both null and empty URLs, so either one falls back to the
        // placeholder drawable alone.
        if (!TextUtils.isEmpty(product.getImageUrl()))
            holder.ivProduct.loadImage(context, product.getImageUrl(), R.drawable.ic_merchandise_placeholder);
        else
            holder.ivProduct.loadImage(context, R.drawable.ic_merchandise_placeholder);
        // The listener receives the product captured at bind time rather than a position.
        // itemClickListener must be non-null for taps to work.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(product);
            }
        });
    }

    /**
     * Caches the tile's image, name and price views so binding does not search the layout again.
     */
    static class ProductViewHolder extends RecyclerView.ViewHolder {
        CustomImageView ivProduct;
        TextView tvProductName;
        TextView tvProductPrice;

        ProductViewHolder(View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.ivProduct);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
        }
    }

    public interface ItemClickListener {
        void onItemClick(SalesProductModel.Products product);
    }
}
