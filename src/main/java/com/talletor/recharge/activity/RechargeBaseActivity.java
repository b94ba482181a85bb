package com.talletor.recharge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.iobrewardz.R;
import com.talletor.common.activity.BaseActivity;

/**
 * Mobile recharge screen in its plainest form: its title and the number it was handed in the
 * optional "phoneNo" extra.
 */
public class RechargeBaseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_base);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(getString(R.string.recharge_title));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String phoneNo = getIntent().getStringExtra("phoneNo");
        TextView tvRechargeNumber = findViewById(R.id.tvRechargeNumber);
        tvRechargeNumber.setText(phoneNo != null ? phoneNo : "");
    }
}
