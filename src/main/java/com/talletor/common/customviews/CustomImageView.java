package com.talletor.common.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view with the app's loading helpers. No image library is available, so a URL image
 * shows its placeholder.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void loadImage(Context context, int drawableRes) {
        setImageResource(drawableRes);
    }

    public final void loadImage(Context context, String url, int placeholderRes) {
        setImageResource(placeholderRes);
    }
}
