/*
 * Binds a menu list from two parallel TypedArrays, position for position, and forwards taps to the
 * listener with the title's string resource id, so the listener tells rows apart by their R.string
 * value.
 */
package com.talletor.common.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;

/**
 * Rows of the account and about-us menus from two parallel typed arrays (title strings, icons). A
 * tap reports the row's title string resource id.
 */
public class MyAccountAboutUsAdapter extends RecyclerView.Adapter<MyAccountAboutUsAdapter.ViewHolder> {

    private Context context;
    /**
     * Both arrays are read on every bind and tap, so the caller must keep them unrecycled for as
     * long as this adapter is in use.
     */
    private TypedArray titles;
    private TypedArray icons;
    private OnClickAboutUsOrAccountOptions listener;

    public MyAccountAboutUsAdapter(Context context, TypedArray titles, TypedArray icons, OnClickAboutUsOrAccountOptions listener) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTitle.setText(titles.getResourceId(position, 0));
        holder.ivIcon.setImageResource(icons.getResourceId(position, 0));
        // The id is read again at tap time from the captured position, so rows keep no copy of
        // their own; a title entry that is not a resource gives 0.
        holder.itemView.setOnClickListener(view -> listener.onOptionSelected(titles.getResourceId(position, 0)));
    }

    @Override
    public int getItemCount() {
        // The row count comes from titles alone.
        return titles.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface OnClickAboutUsOrAccountOptions {
        void onOptionSelected(int stringId);
    }
}
