/*
 * Builds the activity named by the launch property and prints its visible view tree. The activity
 * is MainTabActivity unless another is named. With the tab property it first switches the tab, and
 * with the shot property it also saves the decor view as a PNG. The Config shadows let the real
 * TabHost code run, so tab contents appear in the dump. GraphicsMode NATIVE makes draw produce
 * real pixels for the screenshot.
 */
package com.pelnelio.hammerhead_019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the normal suite (the name does not match surefire's *Test pattern).
 * Starts the app as a user would, against the stand-in artist web service, and prints the screen.
 * Run: mvn -q test -Dtest=Launch [-Dlaunch=com.pelnelio.hammerhead_019.BioActivity] [-Dtab=1] [-Dshot=target/screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabShadows.PassThroughTabActivity.class, RealTabShadows.PassThroughTabHost.class,
                   RealTabShadows.PassThroughTabSpec.class, RealTabShadows.RoboLocalActivityManager.class})
public class Launch {
    @Test
    public void launch() throws Exception {
        Phone.setUp();
        // Class.forName throws ClassNotFoundException for a name not on the test classpath.
        String name = System.getProperty("launch", MainTabActivity.class.getName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity a = Robolectric.buildActivity(cls).setup().get();
        String tab = System.getProperty("tab");
        if (tab != null) {
            ((TabActivity) a).getTabHost().setCurrentTab(Integer.parseInt(tab));
        }
        // Each round sleeps 50 ms of real time and then moves the phone's clock 50 ms. Twenty
        // rounds give workers and posted tasks about 1000 ms of each.
        for (int i = 0; i < 20; i++) { // screens that load on a worker thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the phone's clock runs too
        }
        View decor = a.getWindow().getDecorView();
        System.out.println("=== " + name + " (title: " + a.getTitle() + ") ===");
        dump(decor, "");
        String shot = System.getProperty("shot");
        if (shot != null) {
            // The bitmap takes the decor's laid-out size; Bitmap.createBitmap throws if either
            // size is zero.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + decor.getWidth() + "x" + decor.getHeight() + " -> " + shot);
        }
    }

    // Prints one line per view, indented two spaces per depth. The early return skips a view that
    // is not VISIBLE together with its whole subtree.
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a Resources.NotFoundException, a RuntimeException,
                // for ids that have no resource name.
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            line.append(" [image]");
        }
        // Shows the adapter's item count for lists, galleries and grids whose data has arrived.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            line.append(" items=").append(((AdapterView<?>) v).getAdapter().getCount());
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
