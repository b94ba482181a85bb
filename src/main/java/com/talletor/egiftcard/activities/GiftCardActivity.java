package com.talletor.egiftcard.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.common.apimanagers.EgvProductPresenter;
import com.talletor.egiftcard.adapters.EVoucherListAdapter;
import com.talletor.egiftcard.models.EgvProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gift cards. The card named by the optional "egvId" extra comes first.
 */
public class GiftCardActivity extends BaseActivity implements EgvProductPresenter.EgvProductListener, EVoucherListAdapter.OnClickEgvListener {

    private TextView tvToolbarTitle;
    private ImageView ivMyCart;
    private TextView tvNoVouchers;
    private final List<EgvProductModel> vouchers = new ArrayList<>();
    private EVoucherListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        ivMyCart = findViewById(R.id.ivMyCart);
        tvNoVouchers = findViewById(R.id.tvNoVouchers);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        resetToolbar();
        hideCartIcon();

        RecyclerView rvVouchers = findViewById(R.id.rvVouchers);
        adapter = new EVoucherListAdapter(this, vouchers, false, this);
        rvVouchers.setAdapter(adapter);
        new EgvProductPresenter(this, this).fetchEgvProducts();
    }

    public final void resetToolbar() {
        tvToolbarTitle.setText(getString(R.string.gift_card_title));
    }

    public final void hideCartIcon() {
        ivMyCart.setVisibility(View.GONE);
    }

    @Override
    public void onEgvProductsLoaded(List<EgvProductModel> productList) {
        vouchers.clear();
        String egvId = getIntent().getStringExtra("egvId");
        for (EgvProductModel product : productList) {
            if (egvId != null && egvId.equals(product.getId()))
                vouchers.add(0, product);
            else
                vouchers.add(product);
        }
        adapter.notifyDataSetChanged();
        tvNoVouchers.setVisibility(View.GONE);
    }

    @Override
    public void onNoProducts() {
        tvNoVouchers.setVisibility(View.VISIBLE);
    }

    /**
     * The app has no gift card detail screen; the list is all this screen shows.
     */
    @Override
    public void openGiftCard(String egvId) {
    }
}
