/*
 * Shared Robolectric helpers for the screen tests. Those tests call settle after starting an
 * activity or changing pages, and use the other helpers to read context menus and started intents.
 */
package com.mivorio.dev518376.app501064;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.concurrent.ThreadPoolExecutor;

/** What the screen tests share: letting the app settle, and what a long press or a chooser does. */
final class ScreenHelper {
    /** Runs the main looper until it and the background tasks (thumbnails) are idle twice running. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        // Each round sleeps 10 ms, runs the main looper and checks the AsyncTask pool. A busy
        // check resets the count, and 1000 rounds cap the waiting at about ten seconds of sleep.
        for (int i = 0; i < 1000 && quiet < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = background.getActiveCount() == 0 && background.getQueue().isEmpty();
            quiet = idle ? quiet + 1 : 0;
        }
        // This runs anything a background task posted during the last quiet round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper holds now, such as a dialog button's click. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The context menu that a long press on the view builds. */
    static ContextMenu contextMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call sees only later
        // starts. With nothing started, the call returns null.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
