// Stand-in for AndroidX Fragment: a recorded list of fragment operations; also a back-stack entry.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction implements FragmentManager.BackStackEntry {
    private static final int ADD = 1, REMOVE = 2, REPLACE = 3, HIDE = 4, SHOW = 5, DETACH = 6, ATTACH = 7, MAX = 8;

    private static final class Op {
        final int cmd;
        final Fragment fragment;
        int value;          // MAX: new max state; after running: previous max state
        Op(int cmd, Fragment fragment, int value) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.value = value;
        }
    }

    private final FragmentManager mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();
    private ArrayList<Op> mExecuted;
    boolean mAddToBackStack;
    String mName;
    int mId = -1;
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return doAdd(0, null, fragment, tag, ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return doAdd(containerViewId, null, fragment, null, ADD);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return doAdd(containerViewId, null, fragment, tag, ADD);
    }

    /** Used by FragmentPagerAdapter: the page's view goes into this container view. */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        return doAdd(container.getId(), container, fragment, tag, ADD);
    }

    /**
     * A zero containerViewId is recorded as is here; AndroidX throws IllegalArgumentException for
     * it.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return doAdd(containerViewId, null, fragment, null, REPLACE);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return doAdd(containerViewId, null, fragment, tag, REPLACE);
    }

    private FragmentTransaction doAdd(int containerId, ViewGroup container, Fragment f, String tag, int cmd) {
        // A tag that differs from the fragment's existing one simply overwrites it here; AndroidX
        // throws IllegalStateException instead.
        if (tag != null) f.mTag = tag;
        Op op = new Op(cmd, f, containerId);
        mOps.add(op);
        if (container != null) f.mContainerView = container;
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(new Op(REMOVE, fragment, 0));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(new Op(HIDE, fragment, 0));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(new Op(SHOW, fragment, 0));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(new Op(DETACH, fragment, 0));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(new Op(ATTACH, fragment, 0));
        return this;
    }

    FragmentTransaction setMaxState(Fragment fragment, int state) {
        mOps.add(new Op(MAX, fragment, state));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        mName = name;
        return this;
    }

    public int commit() {
        return commitInternal();
    }

    /**
     * Behaves exactly like commit here; in AndroidX only commit throws once the manager's state is
     * saved, while this stub never throws for that.
     */
    public int commitAllowingStateLoss() {
        return commitInternal();
    }

    private int commitInternal() {
        if (mCommitted) throw new IllegalStateException("commit already called");
        mCommitted = true;
        if (mAddToBackStack) mId = mManager.allocId();
        mManager.enqueue(() -> mManager.execute(this));
        return mId;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    boolean names(Fragment f) {
        if (mExecuted == null) return false;
        for (Op op : mExecuted) {
            if (op.fragment == f) return true;
        }
        return false;
    }

    void runForward() {
        mExecuted = new ArrayList<>();
        for (Op op : mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case REPLACE:
                    // Top first, so that a pop re-adds them bottom first.
                    for (int i = mManager.mAdded.size() - 1; i >= 0; i--) {
                        Fragment old = mManager.mAdded.get(i);
                        if (old != f && old.mContainerId == op.value) {
                            mExecuted.add(new Op(REMOVE, old, 0));
                            mManager.removeFragment(old);
                        }
                    }
                    // fall through
                case ADD:
                    // A fragment already added to this manager is skipped silently here; AndroidX
                    // throws IllegalStateException for it.
                    if (f.mAdded && f.mFragmentManager == mManager) break;
                    f.mContainerId = op.value;
                    if (op.value == 0 || (f.mContainerView != null && f.mContainerView.getId() != op.value)) {
                        f.mContainerView = null;
                    }
                    mExecuted.add(new Op(ADD, f, op.value));
                    mManager.addFragment(f);
                    break;
                case REMOVE:
                    mExecuted.add(op);
                    mManager.removeFragment(f);
                    break;
                case HIDE:
                case SHOW:
                    mExecuted.add(op);
                    mManager.setHidden(f, op.cmd == HIDE);
                    break;
                case DETACH:
                    mExecuted.add(op);
                    mManager.detachFragment(f);
                    break;
                case ATTACH:
                    mExecuted.add(op);
                    mManager.attachFragment(f);
                    break;
                case MAX:
                    int old = f.mMaxState;
                    mExecuted.add(new Op(MAX, f, old));
                    mManager.setMaxState(f, op.value);
                    break;
                default:
                    break;
            }
        }
    }

    void runBackward() {
        if (mExecuted == null) return;
        for (int i = mExecuted.size() - 1; i >= 0; i--) {
            Op op = mExecuted.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case ADD:
                    mManager.removeFragment(f);
                    break;
                case REMOVE:
                    mManager.addFragment(f);
                    break;
                case HIDE:
                case SHOW:
                    mManager.setHidden(f, op.cmd == SHOW);
                    break;
                case DETACH:
                    mManager.attachFragment(f);
                    break;
                case ATTACH:
                    mManager.detachFragment(f);
                    break;
                case MAX:
                    mManager.setMaxState(f, op.value);
                    break;
                default:
                    break;
            }
        }
    }
}
