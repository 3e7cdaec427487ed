/*
 * Each screen subclass answers the abstract questions, and onCreate uses them in a fixed order:
 * the detail style goes into the theme before super.onCreate and the layout, and then the toolbar
 * is wired. onResume logs a screen view every time the screen returns. Up starts the parent found
 * by findParent with CLEAR_TOP and then finishes this screen.
 */
package com.mivorio.dev518376.app501064;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of every screen: applies the detail theme overrides, sets the screen's layout, makes its
 * Toolbar the action bar with Up to the parent screen, and reports each screen view.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * Answers navigation questions from a screen's getParentClassNamesArray().
     */
    public static class ActivityHelper {
        /**
         * The parent screen: none when the activity is itself one of the listed screens, else the
         * first listed class that is an activity of this app.
         */
        static String findParent(Activity activity) {
            // Names are full class names. If the first listed name is not declared in this package
            // and the second is, the second is returned. A screen that is itself listed gets no
            // parent.
            String[] names = ((MivorioActivity) activity).getParentClassNamesArray();
            if (Arrays.asList(names).contains(activity.getClass().getName())) {
                return null;
            }
            for (String name : names) {
                try {
                    // getActivityInfo throws for a class not declared as an activity here, which
                    // moves the loop on to the next name.
                    activity.getPackageManager().getActivityInfo(new ComponentName(activity, name), 0);
                    return name;
                } catch (PackageManager.NameNotFoundException e) {
                    // Not a screen of this app.
                }
            }
            return null;
        }

        public boolean isParentReachable(Activity activity, String navigationStyle) {
            return findParent(activity) != null;
        }
    }

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isToolbarEnabled();

    /**
     * Sets the screen's layout.
     */
    protected abstract void setContentView();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called once the ad service has started, so that a screen can load its banner.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // The style must be applied before super.onCreate and before the layout is set, so the
            // views are created with its attributes. Passing true lets its values replace those
            // already in the theme.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // The layout must contain a view with id toolbar; the Up arrow appears only when the
            // subclass reports a reachable parent.
            setActionBar(findViewById(R.id.toolbar));
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackEvent("Screen view", getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // Up relies on findParent returning a name whenever isParentReachable() is true.
            // CLEAR_TOP brings an existing parent to the front and removes the screens above it.
            Intent up = new Intent().setClassName(this, ActivityHelper.findParent(this));
            Navigator.navigate(this, up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
