/*
 * Feeds a ViewPager one tutorial page per entry of the tutorial_screens_list array. Each entry is
 * a layout resource that is inflated when the pager asks for that position.
 */
package com.talletor.common.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.iobrewardz.R;

public class TutorialViewPagerAdapter extends PagerAdapter {

    private Context context;
    private TypedArray screenTypes;

    public TutorialViewPagerAdapter(Context context) {
        this.context = context;

        Resources res = context.getResources();
        screenTypes = res.obtainTypedArray(R.array.tutorial_screens_list);

    }

    @Override
    public int getCount() {

        return screenTypes.length();
   }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating without attaching and then calling addView puts the page in the container
        // exactly once. The returned view doubles as the page key, which isViewFromObject compares
        // by identity and destroyItem removes.
        View layout = inflater.inflate(screenTypes.getResourceId(position,-1), container, false);

        container.addView(layout);

       return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
