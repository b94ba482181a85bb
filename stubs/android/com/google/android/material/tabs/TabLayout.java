// Stand-in for Material Components TabLayout: a row of tabs (text or custom view) that can follow a
// ViewPager; clicking a tab selects it and moves the pager.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private TabLayout mParent;
        private FrameLayout mView;
        private TextView mTextView;
        private CharSequence mText;
        private int mPosition = -1;

        public Tab setText(CharSequence text) {
            mText = text;
            if (mTextView != null) mTextView.setText(text);
            return this;
        }

        public Tab setText(int resId) {
            return setText(mParent.getResources().getText(resId));
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * The library also puts the tab's text into a custom view's TextView with id
         * android.R.id.text1; here setText only reaches the default TextView, which a custom view
         * replaces.
         */
        public Tab setCustomView(View view) {
            if (mView != null) {
                mView.removeAllViews();
                mView.addView(view != null ? view : mTextView);
            }
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            if (mParent == null) throw new IllegalArgumentException("Tab not attached to a TabLayout");
            mParent.selectTab(this);
        }
    }

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;
    private ColorStateList mTextColors;
    private final Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private ViewPager.OnPageChangeListener mPageListener;
    private OnTabSelectedListener mPagerTabListener;
    private DataSetObserver mAdapterObserver;
    private boolean mFromPager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(0xFF000000);
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new FrameLayout(getContext());
        tab.mTextView = new TextView(getContext());
        tab.mTextView.setGravity(Gravity.CENTER);
        tab.mTextView.setSingleLine(true);
        if (mTextColors != null) tab.mTextView.setTextColor(mTextColors);
        tab.mView.addView(tab.mTextView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int pad = mIndicatorHeight * 6;
        tab.mView.setPadding(pad, pad, pad, pad);
        tab.mView.setOnClickListener(v -> tab.select());
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        if (tab.mParent != this) throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) selectTab(tab);
    }

    public void removeAllTabs() {
        // Removed tabs keep their parent, so select() on one still calls selectTab; the library
        // detaches them, and select() then throws.
        for (Tab t : mTabs) t.mPosition = -1;
        mTabs.clear();
        removeAllViews();
        mSelected = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelected != null ? mSelected.getPosition() : -1;
    }

    public void selectTab(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            if (tab != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        for (Tab t : mTabs) t.mView.setSelected(t == tab);
        invalidate();
        // Listeners run in the order added; the library calls them from the last added to the
        // first.
        if (old != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(old);
        if (tab != null) for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        setTabTextColors(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selectedColor, normalColor}));
    }

    public void setTabTextColors(ColorStateList colors) {
        mTextColors = colors;
        for (Tab t : mTabs) t.mTextView.setTextColor(colors);
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelected != null && mSelected.mView.getParent() == this) {
            View v = mSelected.mView;
            canvas.drawRect(v.getLeft(), getHeight() - mIndicatorHeight, v.getRight(), getHeight(), mIndicatorPaint);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager, true);
    }

    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            if (mPagerAdapter != null && mAdapterObserver != null) mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        if (mPagerTabListener != null) mListeners.remove(mPagerTabListener);
        mViewPager = viewPager;
        mPagerAdapter = null;
        if (viewPager == null) return;
        // Only onPageSelected is handled, so the indicator jumps between tabs; the library also
        // slides it through onPageScrolled.
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != mSelected) {
                    mFromPager = true;
                    try {
                        selectTab(tab);
                    } finally {
                        mFromPager = false;
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        mPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (!mFromPager && mViewPager != null) mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        mListeners.add(0, mPagerTabListener);
        // The adapter is read once: a later ViewPager.setAdapter is not followed, while the
        // library with autoRefresh rebuilds the tabs for the new adapter.
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null && autoRefresh) {
            mAdapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPager();
                }
            };
            mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        if (count > 0) {
            mFromPager = true;
            try {
                selectTab(getTabAt(Math.min(mViewPager.getCurrentItem(), count - 1)));
            } finally {
                mFromPager = false;
            }
        }
    }
}
