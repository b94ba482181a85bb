// Stand-in for AndroidX ViewPager: keeps the current page and its neighbours (offscreen limit) as
// children and shows only the current one. No swiping; pages change through setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /**
         * Never called by this stub; the library reports dragging, settling and idle states.
         */
        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    private final TreeMap<Integer, Object> mItems = new TreeMap<>();
    private final ArrayList<OnPageChangeListener> mListeners = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = mAdapter;
        if (old != null) {
            old.unregisterDataSetObserver(mObserver);
            old.startUpdate(this);
            for (Map.Entry<Integer, Object> e : mItems.entrySet()) old.destroyItem(this, e.getKey(), e.getValue());
            old.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            // With no pages the item is kept, to be clamped later by populate; the library ignores
            // the call.
            mCurItem = Math.max(item, 0);
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageSelected(item);
        }
        // Called once with zero offset; the library reports it step by step as the page scrolls.
        for (OnPageChangeListener l : new ArrayList<>(mListeners)) l.onPageScrolled(item, 0f, 0);
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(limit, 1);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    void dataSetChanged() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        boolean started = false;
        for (Iterator<Map.Entry<Integer, Object>> it = mItems.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Object> e = it.next();
            // Only pages to remove are handled: a new index from getItemPosition is ignored, where
            // the library moves the page to that index and keeps it.
            if (e.getKey() >= count || mAdapter.getItemPosition(e.getValue()) == PagerAdapter.POSITION_NONE) {
                if (!started) {
                    mAdapter.startUpdate(this);
                    started = true;
                }
                mAdapter.destroyItem(this, e.getKey(), e.getValue());
                it.remove();
            }
        }
        if (started) mAdapter.finishUpdate(this);
        populate();
    }

    private void populate() {
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        if (count > 0) {
            mCurItem = Math.max(0, Math.min(mCurItem, count - 1));
            int first = Math.max(0, mCurItem - mOffscreenPageLimit);
            int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
            for (Iterator<Map.Entry<Integer, Object>> it = mItems.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Integer, Object> e = it.next();
                if (e.getKey() < first || e.getKey() > last) {
                    mAdapter.destroyItem(this, e.getKey(), e.getValue());
                    it.remove();
                }
            }
            for (int i = first; i <= last; i++) {
                if (!mItems.containsKey(i)) mItems.put(i, mAdapter.instantiateItem(this, i));
            }
            mAdapter.setPrimaryItem(this, mCurItem, mItems.get(mCurItem));
        }
        mAdapter.finishUpdate(this);
        updatePageVisibility();
    }

    private void updatePageVisibility() {
        Object current = mItems.get(mCurItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show = current != null && mAdapter != null && mAdapter.isViewFromObject(child, current);
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updatePageVisibility();
    }
}
