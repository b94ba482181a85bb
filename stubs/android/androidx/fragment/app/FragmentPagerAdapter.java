// Stand-in for AndroidX Fragment: pager adapter whose pages are fragments added to the pager through
// the given FragmentManager. Only the current page is resumed; the others are kept at STARTED.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    @Deprecated
    public static final int BEHAVIOR_SET_USER_VISIBLE_HINT = 0;
    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private final FragmentManager mFragmentManager;
    private final int mBehavior;
    private final HashMap<Long, Fragment> mPages = new HashMap<>();
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    @Deprecated
    public FragmentPagerAdapter(FragmentManager fm) {
        this(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        mFragmentManager = fm;
        mBehavior = behavior;
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    private FragmentTransaction transaction() {
        if (mCurTransaction == null) mCurTransaction = mFragmentManager.beginTransaction();
        return mCurTransaction;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) container.setId(View.generateViewId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (container.getId() == View.NO_ID) container.setId(View.generateViewId());
        long id = getItemId(position);
        String name = "android:switcher:" + container.getId() + ":" + id;
        Fragment fragment = mPages.get(id);
        if (fragment == null) fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null && fragment.mFragmentManager == mFragmentManager) {
            // Known page: re-attach (a no-op for a live page, moves the view if the pager is new).
            if (fragment.mDetached || fragment.mContainerView != container) {
                fragment.mContainerView = container;
                transaction().attach(fragment);
            }
        } else if (fragment == null || !fragment.mAdded) {
            if (fragment == null) fragment = getItem(position);
            if (fragment != mCurrentPrimaryItem) fragment.mMaxState = Fragment.STARTED;
            if (mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT && fragment != mCurrentPrimaryItem) fragment.setUserVisibleHint(false);
            transaction().add(container, fragment, name);
        }
        mPages.put(id, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        transaction().detach(fragment);
        if (fragment == mCurrentPrimaryItem) mCurrentPrimaryItem = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrentPrimaryItem) return;
        if (mCurrentPrimaryItem != null) {
            if (mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT) mCurrentPrimaryItem.setUserVisibleHint(false);
            transaction().setMaxState(mCurrentPrimaryItem, Fragment.STARTED);
        }
        // Pages left resumed by an earlier adapter of a pager with this id step down too.
        String prefix = "android:switcher:" + container.getId() + ":";
        for (Fragment other : mFragmentManager.mActive) {
            if (other != fragment && other != mCurrentPrimaryItem && other.mMaxState > Fragment.STARTED
                    && other.mTag != null && other.mTag.startsWith(prefix)) {
                transaction().setMaxState(other, Fragment.STARTED);
            }
        }
        if (fragment != null) {
            if (mBehavior == BEHAVIOR_SET_USER_VISIBLE_HINT) fragment.setUserVisibleHint(true);
            transaction().setMaxState(fragment, Fragment.RESUMED);
        }
        mCurrentPrimaryItem = fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Posted, not run now: the host fragment finishes its own lifecycle step first.
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
