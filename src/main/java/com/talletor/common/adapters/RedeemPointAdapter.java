/*
 * Shows point-redemption records as RecyclerView rows and reports taps on them to an
 * OnClickRedeemedHistory listener. onCreateViewHolder inflates item_redeem_layout into a
 * TransactionViewHolder, whose TextViews ButterKnife fills. onBindViewHolder then writes one
 * record's description, channel, amount, date and status into those views. The list and the
 * listener are held by reference from the constructor, and rows read from the list again whenever
 * they are bound or tapped.
 */
package com.talletor.common.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.common.model.PointRedemptionHistoryDto;
import com.talletor.utility.Utils;

import java.util.List;

public class RedeemPointAdapter extends RecyclerView.Adapter {

    private Context context;
    List<PointRedemptionHistoryDto> transactions;
    OnClickRedeemedHistory listener;
    public RedeemPointAdapter(Context context, List<PointRedemptionHistoryDto> transactions, OnClickRedeemedHistory listener) {
        this.context = context;

        this.transactions = transactions;
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not reached with a null list.
        return transactions!=null?transactions.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_redeem_layout, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds. Each record needs a
        // non-null amount and status, while a null description shows as empty and an empty channel
        // shows as NA.
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
       if (transactions.get(position).getDescription() != null){
           viewHolder.tvDetail.setText(transactions.get(position).getDescription());
       }else {
           viewHolder.tvDetail.setText("");
       }
        if (!TextUtils.isEmpty(transactions.get(position).getChannel())){
            viewHolder.tvBookingType.setText(transactions.get(position).getChannel());
        }else {
            viewHolder.tvBookingType.setText("NA");
        }
        viewHolder.tvEarnAmt.setText(context.getString(R.string.Rs) + " " + Utils.formatNumber(transactions.get(position).getAmount().doubleValue(), "#.##"));
        // The transaction date is turned into a string before formatting. The same value fills two
        // fields: the day with pattern dd, and the month and year with MMM yyyy.
        viewHolder.tvEarnDate.setText(Utils.formatDate("dd", transactions.get(position).getTransactionDate()+""));
        viewHolder.tvEarnMonth.setText(Utils.formatDate("MMM yyyy", transactions.get(position).getTransactionDate() + ""));

        // Payment-level statuses are shown with friendlier labels
        switch (transactions.get(position).getStatus().toLowerCase()) {
            case "paymentcancelled":
                viewHolder.tvStatus.setText("Failed");

                break;
            case "paymentrefunded":
                viewHolder.tvStatus.setText("Refunded");
                break;
            default:
                viewHolder.tvStatus.setText(transactions.get(position).getStatus());
        }

        // Colour is chosen from the lowercased status separately from the label. For example,
        // PaymentRefunded shows as Refunded in trans_success and PaymentCancelled shows as Failed
        // in trans_failed. An unlisted status such as Pending keeps its own text in trans_process.
        switch (transactions.get(position).getStatus().toLowerCase()) {
            case "successful":
            case "paymentrefunded":
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.trans_success));
                break;
            case "cancelled":
            case "paymentcancelled":
            case "failed":
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.trans_failed));
                break;
            default:
                viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.trans_process));
                break;
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap sends the record's date, its amount as a string, its merchant order id,
                // and isRefund as false.
                listener.onHistoryClick(transactions.get(position).getTransactionDate(),""+transactions.get(position).getAmount(),transactions.get(position).getMerchantOrderId(),false);


            }
        });
        // A long press opens the order's tracking screen.
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onHistoryLongClick(transactions.get(position).getMerchantOrderId());
                // Returning true consumes the long press, so the ordinary click handler does not
                // also run for it.
                return true;
            }
        });

    }

    /**
     * Callbacks for row taps and long presses, implemented by the code that builds the adapter.
     */
    public interface OnClickRedeemedHistory{
        void onHistoryClick(String date,String points,String order_id,boolean isRefund);

        void onHistoryLongClick(String order_id);
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEarnDate)
        TextView tvEarnDate;
        @BindView(R.id.tvEarnMonth)
        TextView tvEarnMonth;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.tvBookingType)
        TextView tvBookingType;
        @BindView(R.id.tvEarnAmt)
        TextView tvEarnAmt;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
