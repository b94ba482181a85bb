/*
 * Sets up the payment screen: a toolbar whose back icon acts like system Back, and a
 * PaymentFragment placed in the base container.
 */
package com.talletor.payment.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;
import com.talletor.payment.fragments.PaymentFragment;

/**
 * Hosts PaymentFragment. The PaymentDetailsModel extra is handed on as the fragment's argument
 * under the same key.
 */
public class PaymentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        // ivBack is looked up in the activity's own layout, so if that id is absent, findViewById
        // returns null and this line throws.
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        // If the launching intent has no such extra, the fragment still gets the key, but its
        // value is null.
        args.putParcelable("PaymentDetailsModel", getIntent().getParcelableExtra("PaymentDetailsModel"));
        fragment.setArguments(args);
        addFragment(fragment, R.id.containerBase, false);
    }
}
