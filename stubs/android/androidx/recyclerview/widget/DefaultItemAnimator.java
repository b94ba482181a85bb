// Stand-in for AndroidX RecyclerView: item animator placeholder (the stand-in list does not animate).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {
    }
}
