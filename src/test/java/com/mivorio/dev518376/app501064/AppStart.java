/*
 * Runs as a Robolectric test with native graphics. It finds the launcher activity whose class name
 * ends in the requested simple name, builds it through setup() and lets the main looper run for
 * about a second. It then prints the title and a text walk of the visible views and renders the
 * decor view to a PNG. It fails only when no launcher activity matches.
 */
package com.mivorio.dev518376.app501064;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's start of the app: launches the launcher activity that -Dactivity names (default
 * Gallery67337), prints what its screen shows and writes it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "Gallery67337");
        // Limiting the query to the app's own package keeps it to this app's launcher entries.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Requiring a dot before the name stops it from matching a longer class name that
            // merely ends in the same letters.
            if (info.activityInfo.name.endsWith("." + name)) {
                Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, new Intent(launcher).setClassName(
                        info.activityInfo.packageName, info.activityInfo.name)).setup().get();
                // Twenty rounds of idling with 50 ms sleeps, about one second, give posted work
                // and background tasks time to finish and post their results before the screen is
                // read.
                for (int i = 0; i < 20; i++) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(50);
                }
                System.out.println("Title: " + activity.getTitle());
                print(activity.getWindow().getDecorView());
                View screen = activity.getWindow().getDecorView();
                // The bitmap takes the decor view's laid-out size. The target folder must already
                // exist, or the FileOutputStream throws.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen written to target/screen.png");
                return;
            }
        }
        throw new AssertionError("No launcher activity named " + name);
    }

    private static void print(View view) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each view prints at most one line, checked in this order. An empty TextView prints
        // nothing, but its children are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            System.out.println("List: " + ((AdapterView<?>) view).getCount() + " items");
        } else if (view instanceof ViewPager) {
            // getChildCount counts the page views the pager currently holds, not the adapter's
            // pages.
            System.out.println("Pages: " + ((ViewPager) view).getChildCount() + " held, current "
                    + ((ViewPager) view).getCurrentItem());
        } else if (view instanceof WebView) {
            System.out.println("Page: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
