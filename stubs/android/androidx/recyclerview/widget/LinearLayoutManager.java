// Stand-in for AndroidX RecyclerView: sets the list's orientation; every item is laid out, so the
// visible range is the whole list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mOrientation;
    private boolean mReverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    /** The layout's app:layoutManager: android:orientation of the list's attributes, vertical by default. */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL), false);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        if (mRecyclerView != null) apply(mRecyclerView);
    }

    public int findFirstVisibleItemPosition() {
        return getItemCount() > 0 ? 0 : RecyclerView.NO_POSITION;
    }

    @Override
    void apply(RecyclerView rv) {
        rv.setOrientation(mOrientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }
}
