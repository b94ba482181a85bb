// Stand-in for AndroidX AppCompat: the support action bar, passing each call to the framework one.
package androidx.appcompat.app;

public class ActionBar {
    final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setElevation(float elevation) {
        mBar.setElevation(elevation);
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void show() {
        mBar.show();
    }

    public void hide() {
        mBar.hide();
    }
}
