// Stand-in for AndroidX CardView: a FrameLayout with a rounded background and elevation.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            mBackground.setColor(0xFFFFFFFF);
            setBackground(mBackground);
        }
    }

    public void setCardBackgroundColor(int color) {
        mBackground.setColor(color);
        setBackground(mBackground);
    }

    public void setRadius(float radius) {
        mBackground.setCornerRadius(radius);
    }

    public float getRadius() {
        return mBackground.getCornerRadius();
    }

    public void setCardElevation(float elevation) {
        setElevation(elevation);
    }

    public float getCardElevation() {
        return getElevation();
    }

    public void setUseCompatPadding(boolean useCompatPadding) {
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
