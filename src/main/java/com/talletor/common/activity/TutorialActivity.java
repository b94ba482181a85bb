/*
 * Shows the onboarding pages in a ViewPager with a row of dot indicators, one per page. Selecting
 * a page highlights its dot and shows the button panel only on the last page. The get-started
 * button records that the tutorial was seen and replaces this activity with HomeActivity.
 */
package com.talletor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iobrewardz.R;
import com.talletor.common.Preferences.CommonPreference;
import com.talletor.common.adapters.TutorialViewPagerAdapter;

public class TutorialActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.llButtonPanel)
    LinearLayout llButtonPanel;

    @BindView(R.id.llCircleIndicator)
    LinearLayout llCircleIndicator;

    private TutorialViewPagerAdapter pagerAdapter;
    /**
     * Set from the adapter after the listener is attached. The listener reads it and indicators
     * only when a page is selected, by which time both are filled.
     */
    int pageCount;
    ImageView[] indicators;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);
        pagerAdapter = new TutorialViewPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with 3 pages: selecting position 2 shows the panel, resets dots 0 and 1,
                // and marks dot 2; moving back to 1 hides the panel again.
                if(position==pageCount-1)
                    llButtonPanel.setVisibility(View.VISIBLE);
                else
                    llButtonPanel.setVisibility(View.GONE);

                    for (int i = 0; i < pageCount; i++) {
                        indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_indicator_unselected));
                    }
                    indicators[position].setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_indicator_selected));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter must have at least one page, since dot 0 is marked selected below.
        pageCount=pagerAdapter.getCount();
        indicators = new ImageView[pageCount];
        for(int i=0; i<pageCount; i++)
        {
            indicators[i] = new ImageView(this);
            indicators[i].setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_indicator_unselected));
            // Set layout params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the spacing between dots does not scale with screen
            // density.
            params.setMargins(8, 0, 8, 0);
            this.llCircleIndicator.addView(indicators[i], params);// Add indicator to LinearLayout
        }

        // The pager opens on page 0 without calling onPageSelected, so the first dot is selected
        // by hand here.
        indicators[0].setImageDrawable(getResources().getDrawable(R.drawable.bg_circle_indicator_selected));

        // The last page's button marks the tutorial as seen (Utils.proceedToNextScreen reads the
        // same key) and opens home.
        findViewById(R.id.btnGetStarted).setOnClickListener(view -> {
            CommonPreference.putBoolean("is_tutorial_shown", true);
            startActivity(new Intent(this, HomeActivity.class));
            // finish removes the tutorial, so back from home does not return to it.
            finish();
        });

    }
}
