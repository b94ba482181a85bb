/*
 * Lists the gift cards and opens a card's detail fragment over the list. onCreate sets up the
 * toolbar, binds an adapter to the vouchers list and asks EgvProductPresenter for the products.
 * The presenter then calls back onEgvProductsLoaded or onNoProducts. Row taps and the egvId extra
 * both go through openGiftCard, which matches against the loaded list.
 */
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
import com.talletor.egiftcard.fragments.GiftCardDetailFragment;
import com.talletor.egiftcard.models.EgvProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the gift cards; a tap opens the card's detail. The card named by the optional "egvId" extra
 * opens its detail once the list has loaded.
 */
public class GiftCardActivity extends BaseActivity implements EgvProductPresenter.EgvProductListener, EVoucherListAdapter.OnClickEgvListener {

    private TextView tvToolbarTitle;
    private ImageView ivMyCart;
    private TextView tvNoVouchers;
    /**
     * The same list object is handed to the adapter, so it must be refilled in place with clear
     * and addAll. Assigning a new list would leave the adapter showing the old one.
     */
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
        // false selects the full row layout instead of the dashboard strip. The activity is passed
        // as the listener so that taps reach openGiftCard.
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
        vouchers.addAll(productList);
        adapter.notifyDataSetChanged();
        tvNoVouchers.setVisibility(View.GONE);
        // The extra is read on every successful load, so a later load opens the detail again.
        String egvId = getIntent().getStringExtra("egvId");
        if (egvId != null)
            openGiftCard(egvId);
    }

    @Override
    public void onNoProducts() {
        // Only shows the empty label; the list keeps whatever it held before.
        tvNoVouchers.setVisibility(View.VISIBLE);
    }

    @Override
    public void openGiftCard(String egvId) {
        // A linear scan of the loaded list. An unknown id, or a call before loading, opens
        // nothing; duplicate ids would add one fragment for each match.
        for (EgvProductModel product : vouchers) {
            if (product.getId().equals(egvId))
                addFragment(new GiftCardDetailFragment(product), R.id.giftCardContainer, true);
        }
    }
}
