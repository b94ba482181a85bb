/*
 * Supplies a ViewPager with one image page per banner resource; each page is a new center-cropped
 * ImageView that is added on instantiation and removed on destroy. The banner ids are copied into
 * an array once, and the empty case is reported to the listener during construction.
 */
package com.talletor.common.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.iobrewardz.R;

/**
 * Pages the dashboard banners of R.array.dashboard_banners. They are read in the constructor,
 * because the dashboard asks for the count right after building the adapter; with none, the
 * listener hides the banner frame.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final int[] banners;

    public BannerAdapter(Context context, NoBannersListener listener) {
        this.context = context;
        TypedArray bannerArray = context.getResources().obtainTypedArray(R.array.dashboard_banners);
        banners = new int[bannerArray.length()];
        for (int i = 0; i < banners.length; i++) {
            // An entry that is not a resource yields 0 rather than throwing.
            banners[i] = bannerArray.getResourceId(i, 0);
        }
        bannerArray.recycle();
        if (banners.length == 0) {
            // Called before the constructor returns, so the listener must already be able to act
            // on its views at that point.
            listener.hideBanner();
        }
    }

    @Override
    public int getCount() {
        return banners.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(banners[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface NoBannersListener {
        void hideBanner();
    }
}
