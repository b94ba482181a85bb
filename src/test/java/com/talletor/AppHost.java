/*
 * A Robolectric run that walks the app from its launcher screen through each activity it goes on
 * to start. run() loads each intent's activity class by name and drives it through setup. It idles
 * the main looper until the screen starts another one or a time limit passes, then hands it to
 * show(). show() gathers visible texts with collect(), draws the window, and overlays every
 * showing dialog that ownedBy() ties to the activity.
 */
package com.talletor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host (start command: mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false).
 * Starts the local API server, launches the manifest's launcher activity and follows every activity
 * the app starts; for each screen it prints the class and visible texts and writes
 * target/screens/NN-Name.png. It types and taps nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
    @Rule
    public LocalServerRule api = new LocalServerRule();

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/screens").mkdirs();
        // The walk ends when no activity is started, when the next intent names no component, or
        // after screen 19.
        for (int n = 1; intent != null && intent.getComponent() != null && n < 20; n++) {
            // setup() takes the activity through create, start and resume; asSubclass throws if
            // the named class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Network replies and delayed posts arrive while the looper runs; a screen that starts the
            // next one is done.
            for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                // Each round moves looper time by 100 ms and also sleeps for real, so replies from
                // background threads can arrive. Thirty rounds allow 3 s of looper time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            show(n, activity);
            // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked
            // at; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        // The size follows the configured qualifiers: 360×640 dp at xhdpi, which is twice density,
        // gives a 720×1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
                View window = dialog.getWindow().getDecorView();
                texts.add("[dialog]");
                collect(window, texts);
                // A translucent black wash over the screen makes the dialog stand out as it would
                // on a device.
                canvas.drawColor(0x99000000);
                canvas.save();
                // Centres the dialog; for example, a 600 px wide dialog on 720 px is shifted 60 px
                // right.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // Two-digit numbering, so screen 3 of HomeActivity is written as 03-HomeActivity.png and
        // files sort in visit order.
        String name = String.format("%02d-%s", n, activity.getClass().getSimpleName());
        System.out.println("== " + name + " (" + activity.getClass().getName() + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean ownedBy(Context context, Activity activity) {
        // A dialog's context is usually a theme wrapper around the activity. The != activity test
        // stops the unwrap at the activity itself, which is also a ContextWrapper and would
        // otherwise be unwrapped past.
        while (context instanceof ContextWrapper && context != activity) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty fields report their hint, so unfilled inputs still show what they ask for.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                // Newlines are flattened so each text prints as one line.
                texts.add(text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
