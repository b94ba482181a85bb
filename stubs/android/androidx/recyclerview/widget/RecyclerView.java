// Stand-in for AndroidX RecyclerView: a LinearLayout that creates and binds a view holder for EVERY
// item of its adapter (no recycling) once it has a layout manager, set in code or named by the
// layout's app:layoutManager (as the library, it lays out nothing without one), and
// rebuilds on any adapter notification. Scroll listeners hear of scrollTo/scrollBy; as every item is
// laid out, the list is always at its end (canScrollVertically is false).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return mPosition;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> mViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            changed();
        }

        private void changed() {
            for (RecyclerView rv : new ArrayList<>(mViews)) rv.rebind();
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public int getItemCount() {
            return mRecyclerView != null && mRecyclerView.mAdapter != null ? mRecyclerView.mAdapter.getItemCount() : 0;
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        void apply(RecyclerView rv) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    Adapter mAdapter;
    private LayoutManager mLayoutManager;
    private ItemAnimator mItemAnimator;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // As the library does, the class named by app:layoutManager is built with the list's attributes.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("layoutManager".equals(attrs.getAttributeName(i))) {
                try {
                    // The library also resolves names starting with a dot against the app package
                    // and falls back to a no-argument constructor; here only a full class name
                    // with this four-argument constructor works.
                    setLayoutManager((LayoutManager) Class.forName(attrs.getAttributeValue(i))
                            .getConstructor(Context.class, AttributeSet.class, int.class, int.class).newInstance(context, attrs, 0, 0));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Unable to find LayoutManager " + attrs.getAttributeValue(i), e);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == HORIZONTAL) {
            // A sideways list gives each item its own width; what passes the edge is cut off.
            super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            setMeasuredDimension(resolveSize(getMeasuredWidth(), widthMeasureSpec), getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        mAdapter = adapter;
        if (adapter != null) adapter.mViews.add(this);
        rebind();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayoutManager != null) mLayoutManager.mRecyclerView = null;
        mLayoutManager = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
            layout.apply(this);
        }
        rebind();
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * The flag is dropped here; the library keeps it to avoid re-measuring the list on adapter
     * changes.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only view scroll changes reach listeners; the library also calls onScrolled with 0, 0
        // after a layout changes the visible range, which rebind skips here.
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrolled(this, l - oldl, t - oldt);
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        for (ViewHolder h : mHolders) h.mPosition = NO_POSITION;
        mHolders.clear();
        removeAllViews();
        if (mAdapter == null || mLayoutManager == null) return;
        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            ViewHolder h = mAdapter.onCreateViewHolder(this, type);
            h.mPosition = i;
            mHolders.add(h);
            mAdapter.onBindViewHolder(h, i);
            // The library throws IllegalStateException when a created holder's view already has a
            // parent; this stub detaches the view instead.
            if (h.itemView.getParent() instanceof ViewGroup) ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
            addView(h.itemView);
        }
    }
}
