/*
 * Lists search results as name-only rows in a RecyclerView and reports the tapped product through
 * SearchItemClickListener. It reads straight from the caller's list, so the caller refills that
 * list and notifies the adapter to show new results.
 */
package com.talletor.merchandise.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.merchandise.models.SalesProductModel;

import java.util.List;

/**
 * One row per search result, showing the product name. The list is the caller's own.
 */
public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.SearchViewHolder> {

    private Activity activity;
    private List<SalesProductModel.Products> products;
    private SearchItemClickListener itemClickListener;

    public SearchProductAdapter(Activity activity, List<SalesProductModel.Products> products, SearchItemClickListener itemClickListener) {
        this.activity = activity;
        this.products = products;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return products == null ? 0 : products.size();
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater. The parent is passed only so the row gets layout
        // params; the row is not attached to it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_product, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        final SalesProductModel.Products product = products.get(position);
        holder.tvProductName.setText(product.getName());
        // Each row reports the product it was bound with, so the listener must be set before rows
        // are tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onProductClick(product);
            }
        });
    }

    /**
     * Holds the single name view so rebinding skips findViewById.
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvProductName;

        SearchViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
        }
    }

    public interface SearchItemClickListener {
        void onProductClick(SalesProductModel.Products product);
    }
}
