/*
 * Robolectric tests of the photo viewer, Gallery67337_Content, reached the way a user reaches it:
 * open builds the grid, taps a thumbnail, and starts the viewer with the intent the grid sent.
 * shownPage finds the visible page by its position. The tests then read titles, caption
 * visibility, menus, and the intents started for share and wallpaper. settle follows every step
 * that loads thumbnails or moves the pager, because page views appear only after the looper and
 * background tasks have run.
 */
package com.mivorio.dev518376.app501064;

import static com.mivorio.dev518376.app501064.ScreenHelper.chosen;
import static com.mivorio.dev518376.app501064.ScreenHelper.contextMenu;
import static com.mivorio.dev518376.app501064.ScreenHelper.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /** Opens the viewer as a tap on the grid's thumbnail at index does. */
    private static ActivityController<Gallery67337_Content> open(int index) throws Exception {
        Gallery67337 grid = Robolectric.buildActivity(Gallery67337.class).setup().get();
        settle();
        ((android.view.ViewGroup) grid.findViewById(R.id.recycler)).getChildAt(index).performClick();
        ActivityController<Gallery67337_Content> viewer = Robolectric.buildActivity(
                Gallery67337_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
        settle();
        return viewer;
    }

    /** The page view that shows now: the one inside the pager's visible area. */
    private static View shownPage(Gallery67337_Content viewer) {
        PhotoViewPager pager = (PhotoViewPager) viewer.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages laid out beside the shown one, so only the page
            // whose left edge equals the scroll offset is on screen. With pages W wide and item 1
            // shown, scrollX is W and so is that page's left. The width check skips pages not yet
            // laid out, whose left of 0 would otherwise match item 0.
            if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page shows");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean captionShows(View page) {
        return page.findViewById(R.id.caption).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensAtTheGridsIndexWithTitleCaptionUpAndBanner() throws Exception {
        Gallery67337_Content viewer = open(1).get();
        View page = shownPage(viewer);
        assertEquals(1, viewer.photoPager.getCurrentItem());
        assertEquals("Green square", text(page, R.id.title));
        assertEquals("A green square on pale green.", text(page, R.id.caption));
        assertTrue(page.findViewById(R.id.photo).getWidth() > 0);
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.photo)).getDrawable());
        // The caption starts hidden, the action bar shows up navigation, and contentAdLayout holds
        // exactly one child.
        assertTrue(!captionShows(page));
        assertEquals("Photos", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle());
        assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());

        // Up starts the grid and also finishes the viewer.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertEquals(Gallery67337.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void withoutAnIndexItOpensAtTheFirst() throws Exception {
        // Started with no extras, the viewer shows the first item.
        Gallery67337_Content viewer = Robolectric.buildActivity(Gallery67337_Content.class).setup().get();
        settle();
        assertEquals("Blue circle", text(shownPage(viewer), R.id.title));
    }

    @Test
    public void swipeAndSettingTheItemMovePages() throws Exception {
        Gallery67337_Content viewer = open(0).get();
        PhotoViewPager pager = viewer.photoPager;
        long now = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // A drag from x 250 to x 50 over 150 ms at mid height moves the pager one page forward,
        // from item 0 to item 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 150, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 50, y, 0));
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Green square", text(shownPage(viewer), R.id.title));

        // A jump to item 2 without smooth scrolling shows that page after settling. The caption
        // stays hidden because captions start off.
        pager.setCurrentItem(2, false);
        settle();
        assertEquals("Orange triangle", text(shownPage(viewer), R.id.title));
        assertTrue(!captionShows(shownPage(viewer)));
    }

    @Test
    public void pageAndCaptionSettingSurviveRecreationAndFollowPages() throws Exception {
        ActivityController<Gallery67337_Content> controller = open(2);
        // The captions item turns captions on for every page. The test checks after a page change,
        // after recreate (which also keeps the current item), and after another change.
        shadowOf(controller.get()).clickMenuItem(R.id.captions);
        controller.get().photoPager.setCurrentItem(1, false);
        settle();
        assertTrue(captionShows(shownPage(controller.get())));

        Gallery67337_Content viewer = controller.recreate().get();
        settle();
        assertEquals("Green square", text(shownPage(viewer), R.id.title));
        assertTrue(captionShows(shownPage(viewer)));
        viewer.photoPager.setCurrentItem(0, false);
        settle();
        assertTrue(captionShows(shownPage(viewer)));
        assertEquals("Blue circle", text(shownPage(viewer), R.id.title));
    }

    @Test
    public void optionsMenuSharesACopyAndSetsWallpaper() throws Exception {
        Gallery67337_Content viewer = open(2).get();
        Menu menu = shadowOf(viewer).getOptionsMenu();
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));

        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent send = chosen(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Share sends a copy through the app's content provider with read access granted. The
        // copy's bytes match the asset of the shown photo.
        assertEquals("com.mivorio.dev518376.app501064.provider", copy.getAuthority());
        try (InputStream shared = viewer.getContentResolver().openInputStream(copy);
             InputStream asset = viewer.getAssets().open("Gallery67337/gallery_0/photo_3.jpg")) {
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }

        // With app storage unwritable the copy fails, and share offers nothing.
        File files = viewer.getFilesDir();
        // Deleting the files directory and putting a plain file at its path leaves nowhere to
        // write the copy. chosen already took the first chooser, so a null next intent means this
        // share started nothing.
        for (File copied : files.listFiles()) {
            copied.delete();
        }
        assertTrue(files.delete() && files.createNewFile());
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Set as wallpaper first asks for storage permission with request code 2. The test grants
        // it and replays the result itself, after which the viewer offers ATTACH_DATA in a
        // chooser.
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(viewer).getAction());
    }

    @Test
    public void wallpaperItemIsLeftOutWhereTheDeviceForbidsIt() throws Exception {
        // Opened directly: the grid decides once per process, when its class loads.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        Gallery67337_Content viewer = Robolectric.buildActivity(Gallery67337_Content.class).setup().get();
        settle();
        assertNull(shadowOf(viewer).getOptionsMenu().findItem(R.id.set_as_wallpaper));
        // With wallpapers forbidden, the photo's long-press menu keeps only one item.
        assertEquals(1, contextMenu(shownPage(viewer).findViewById(R.id.photo)).size());
    }

    @Test
    public void longPressOnThePhotoOffersWallpaperAndShare() throws Exception {
        Gallery67337_Content viewer = open(1).get();
        ContextMenu menu = contextMenu(shownPage(viewer).findViewById(R.id.photo));
        // Index 0 is set as wallpaper and index 1 is share. The shared copy is a .jpg file.
        assertEquals(2, menu.size());
        MenuItem share = menu.getItem(1);
        assertEquals("Share", share.getTitle());
        viewer.onContextItemSelected(share);
        Uri copy = chosen(viewer).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(copy.getPath().endsWith(".jpg"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, the test expects that choosing item 0 still ends with a system
        // wallpaper bitmap set through WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.onContextItemSelected(menu.getItem(0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
