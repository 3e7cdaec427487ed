/*
 * Drives the Gallery67337 screen under Robolectric. Each test gets a fresh activity built through
 * setup() and settled, and the grid found by id recycler. The tests cover the grid's layout and
 * decoded thumbnails, the tap that opens Gallery67337_Content, the wallpaper item and its
 * permission flow, sharing through the content provider that serves assets, and the adapter being
 * dropped when the grid leaves the window.
 */
package com.mivorio.dev518376.app501064;

import static com.mivorio.dev518376.app501064.ScreenHelper.chosen;
import static com.mivorio.dev518376.app501064.ScreenHelper.contextMenu;
import static com.mivorio.dev518376.app501064.ScreenHelper.idle;
import static com.mivorio.dev518376.app501064.ScreenHelper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Content URI for the provider's Gallery67337/gallery_0 asset folder; appending a file name
     * names one asset, as the share test checks against the asset itself.
     */
    private static final String PHOTO_URI =
            "content://com.mivorio.dev518376.app501064.provider.FileAssetProvider/Gallery67337/gallery_0/";

    private Application app;
    private Gallery67337 activity;
    private GridView grid;

    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Gallery67337.class).setup().get();
        // settle() runs once here, before any test reads the screen.
        settle();
        grid = (GridView) activity.findViewById(R.id.recycler);
    }

    /**
     * Uses the child index as the item position, which holds while the grid is not scrolled.
     */
    private ContextMenu menuOf(int position) {
        return contextMenu(grid.getChildAt(position));
    }

    @Test
    public void gridShowsThumbnailsInColumnsWithSpacingTitleAndBanner() {
        // 320 px wide: thumbnails of min(320, 470) / 3 = 106 give 3.02 columns, rounded up to 4 of 80.
        assertEquals(4, grid.getNumColumns());
        // Three photos give three cells. Each thumbnail already has a drawable, and its null tag
        // means no decode is still waiting for that view.
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            View entry = grid.getChildAt(i);
            ImageView thumbnail = (ImageView) entry.findViewById(R.id.thumbnail);
            assertNotNull(thumbnail.getDrawable());
            assertNull(thumbnail.getTag());
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(2, entry.getPaddingLeft());
        }
        assertEquals("Photos", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Masking with DISPLAY_HOME_AS_UP checks that no Up arrow shows, so the grid is a top
        // screen with no reachable parent.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP);
        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.contentAdLayout);
        // The content ad layout holds exactly the one banner AdHelper adds, and the banner lies
        // below the grid.
        assertEquals(1, ads.getChildCount());
        assertTrue(((TextView) ads.getChildAt(0)).getText().toString().startsWith("Ad placeholder"));
        assertTrue(ads.getTop() >= grid.getBottom());
        // Any Analytics log entry shows that onResume tracked the screen view.
        assertFalse(ShadowLog.getLogsForTag("Analytics").isEmpty());
    }

    @Test
    public void anotherDisplaySizeDecodesThumbnailsForItsCells() throws Exception {
        // 1280 x 720 px: 6 columns of 213 px, for which the 240 px photos decode whole, not at 120.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-xhdpi");
        Gallery67337 resized = Robolectric.buildActivity(Gallery67337.class).setup().get();
        settle();
        GridView cells = (GridView) resized.findViewById(R.id.recycler);
        assertEquals(3, cells.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) cells.getChildAt(i).findViewById(R.id.thumbnail);
            assertEquals(213, thumbnail.getLayoutParams().width);
            assertEquals(240, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void tapOpensViewerAtThatIndex() {
        // Clicking the third cell must start the viewer with index_position 2. The default of -1
        // makes a missing extra fail.
        grid.getChildAt(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery67337_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void wallpaperAsksForStoragePermissionFirst() {
        // Each cell's menu has two items: item 0 sets the wallpaper and item 1 shares, as the
        // later tests use them.
        ContextMenu menu = menuOf(1);
        assertEquals(2, menu.size());
        // Without the storage permission, the first selection only requests it, with request code
        // 2, and shows no dialog.
        activity.onContextItemSelected(menu.getItem(0));
        Object request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the rationale flag on, the same item shows an explaining dialog instead of asking
        // again. The request stays the same object until the dialog's positive button asks again
        // with code 2.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onContextItemSelected(menuOf(1).getItem(0));
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /**
     * Peeks rather than pops, so a started activity stays queued for later checks; null means
     * nothing was started.
     */
    private Intent chosenOrNull() {
        return shadowOf(activity).peekNextStartedActivity();
    }

    @Test
    public void grantedWallpaperCopiesThePhotoAndOffersSetAs() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A result for code 2 arriving with no wallpaper request pending must start nothing.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(chosenOrNull());

        activity.onContextItemSelected(menuOf(1).getItem(0));
        Intent setAs = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Lock Screen Wallpapers");
        assertTrue(new File(folder, "wallpaper.jpg").exists());
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

        // A second copy keeps the first: the next file gets 1 added before the extension.
        activity.onContextItemSelected(menuOf(0).getItem(0));
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void withoutSetAsAppTheWallpaperIsSetOrTheUpsellShows() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an unresolved intent fail. With no set-as handler,
        // the screen sets the wallpaper itself and shows no upsell.
        shadowOf(app).checkActivities(true);
        activity.onContextItemSelected(menuOf(0).getItem(0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The toast is expected only after the ACTION_WALLPAPER_CHANGED broadcast, not right after
        // the set call.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // An activity for this package's market details intent makes UpsellHelper.shouldShow true,
        // so the same action now shows a dialog.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app.getPackageName())), store);
        activity.onContextItemSelected(menuOf(0).getItem(0));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareSendsTheAssetThroughFileAssetProvider() throws Exception {
        // The share item sends the third photo as image/jpeg through the provider URI rather than
        // a file path.
        activity.onContextItemSelected(menuOf(2).getItem(1));
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PHOTO_URI + "photo_3.jpg", photo.toString());

        ContentResolver resolver = app.getContentResolver();
        // The asset's own length is the reference for both the provider's descriptor and its SIZE
        // column.
        long length = app.getAssets().openFd("Gallery67337/gallery_0/photo_3.jpg").getLength();
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(photo, "r")) {
            assertEquals(length, fd.getLength());
        }
        assertEquals("image/jpeg", resolver.getType(photo));
        try (Cursor row = resolver.query(photo, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The one row's display name is the URI's last path segment.
            assertEquals("photo_3.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
            assertEquals(length, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        }
    }

    @Test
    public void missingAssetIsReportedAndHasNoSize() {
        Uri missing = Uri.parse(PHOTO_URI + "missing.jpg");
        try {
            app.getContentResolver().openAssetFileDescriptor(missing, "r");
            // Reaching this line means the provider opened a file for an asset that does not
            // exist.
            throw new AssertionError("opened a missing asset");
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor row = app.getContentResolver().query(missing, null, null, null, null)) {
            // The query still returns a cursor, but with no SIZE column, so getColumnIndex gives
            // -1.
            assertEquals(-1, row.getColumnIndex(MediaStore.MediaColumns.SIZE));
        }
    }

    @Test
    public void leavingTheWindowDropsTheAdapter() {
        ((ViewGroup) grid.getParent()).removeView(grid);
        // Removing the grid from its parent detaches it from the window; the screen is expected to
        // clear the adapter then.
        assertNull(grid.getAdapter());
    }
}
