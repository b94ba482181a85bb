package com.talletor.clevertapnotification;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Shows stored notifications in a RecyclerView, one row per list item, in the list's order. Rows
 * are inflated from the notification layout and bound through the inner holder. Binding fills the
 * title and description, shows the image only when an image URL is present, and rewrites the
 * stored timestamp from NotificationDataMgr's pattern into day-month-year form. The list is kept
 * by reference, so the count and the rows follow whatever that list holds.
 */
public class NotificationAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<NotificationInfoModel> items = new ArrayList<>();

    public NotificationAdapter(Context context, ArrayList<NotificationInfoModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvDesc.setText(items.get(position).description);
        viewHolder.tvTitle.setText(items.get(position).title);

        // An empty or null URL hides the image with GONE so the row collapses. Otherwise the view
        // is made visible again, because a recycled holder may still be hidden from an earlier
        // item.
        if(!TextUtils.isEmpty(items.get(position).imageUrl)){
            viewHolder.ivNotification.setVisibility(View.VISIBLE);
            viewHolder.ivNotification.loadImage(context, items.get(position).imageUrl,R.drawable.ic_merchandise_placeholder);
        }else {
            viewHolder.ivNotification.setVisibility(View.GONE);
        }
        viewHolder.tvDate.setText(ConvertDate(items.get(position).date, NotificationDataMgr.dateFormatPattern, "dd-MMM-yyyy"));



    }


    /**
     * Parses iDate with iPatter and formats the result with oPattern. When parsing throws
     * ParseException, the result stays null, and that null is passed on to setText.
     */
    private static String ConvertDate(String iDate, String iPatter, String oPattern) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(iPatter);
        SimpleDateFormat outformatter = new SimpleDateFormat(oPattern);
        String formattedDate = null;
        try {
            formattedDate = outformatter.format(inputFormat.parse(iDate));
        } catch (ParseException e) {
        }
        return formattedDate;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_notitification, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Holder whose fields are filled by ButterKnife.bind in its constructor, before
     * onBindViewHolder reads them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        CustomTextView tvTitle;
        @BindView(R.id.tvDesc)
        CustomTextView tvDesc;
        @BindView(R.id.ivNotification)
        CustomImageView ivNotification;
        @BindView(R.id.tvDate)
        CustomTextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
