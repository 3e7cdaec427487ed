/*
 * Shows the gallery's bundled photos one per page in a swipeable pager, and lets the user share a
 * photo or set it as wallpaper. The nested adapter builds each page's fragment from three
 * string-array resources that share one index: files, titles and captions. It keeps weak
 * references to live fragments so caption toggles and page scrolls can reach them. Setting a
 * wallpaper first passes the storage permission check, then copies the asset into the public
 * Pictures folder and offers it to other apps, or streams it straight to WallpaperManager. A
 * boolean flag, read by a receiver registered in onCreate and unregistered in onDestroy, turns the
 * system's wallpaper-changed broadcast into a success toast.
 */
package com.mivorio.dev518376.app501064;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Photo gallery that displays photos from the app's assets.
 *
 * */

public class Gallery67337_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * One helper shared by every instance; isParentReachable delegates to it.
     */
    private static MivorioActivity.ActivityHelper navigationHelper = new MivorioActivity.ActivityHelper();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager photoPager;

    /**
     * Set to 2 by requestStoragePermission, which is the code onRequestPermissionsResult handles
     * itself.
     */
    private int permissionRequestCode;

    int currentIndex = -1;

    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean openAtIntentIndex = true;

    /**
     * Read once when the activity is constructed; it gates the wallpaper menu entries,
     * setAsWallpaper and setAsPicture.
     */
    private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
    private boolean shareSupported = true;
    private boolean captionsEnabledByDefault = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Set just before a WallpaperManager.setStream call and cleared on IOException, so the
     * receiver shows its toast only for a change this activity started.
     */
    private boolean wallpaperSetPending = false;

    /**
     * Overwritten in onCreate and onRestoreInstanceState from the saved "CaptionState" value.
     */
    private boolean captionsVisible = captionsEnabledByDefault;

    /**
     * Built in onCreate before the adapter exists, then handed to every fragment that getItem
     * creates.
     */
    private CaptionManager captionHelper = null;

    public Gallery67337_Content() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // onCreate and onRestoreInstanceState read this key back, so a rotation keeps the
            // caption toggle.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A bundle without the key yields true here.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps only the two unpinned styles for their pinned twins; for example UnpinnedNoImage
        // becomes PinnedNoImage, and any other style passes through unchanged.
        int superValue = super.getDetailOverridesResId();
        if (superValue == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (superValue == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        } else {
            return superValue;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() { return false; }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery67337_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only code 2, the storage request, is handled here; every other code goes to the
        // superclass.
        switch (requestCode) {
            case 2: {
                // Only the first result is checked, since the request asks for one permission; a
                // denial does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(photoPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    // for permissions compatibility
    private void requestStoragePermission() {
        // With the permission already granted it sets the wallpaper at once. If Android wants a
        // rationale, a dialog comes first and its OK button makes the request. Otherwise it
        // requests straight away, and onRequestPermissionsResult then continues.
        permissionRequestCode = 2;

        int permissionState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The same listener serves both dialog buttons, so only
                                // BUTTON_POSITIVE requests the permission and Cancel just closes
                                // the dialog.
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Gallery67337_Content.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                }
                            }
                        });
            } else {
                String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                ActivityCompat.requestPermissions(this, permissions, 2);
            }
        } else {
            setAsWallpaper(photoPager.getCurrentItem());
        }
    }

    // utility method for copying photo from assets path to pictures (used for wallpaper and set picture)
    private Uri copyPhotoToPictures(int index, boolean isWallpaper) {
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri fileUri = Uri.parse(photoPath);
            if (fileUri != null) {
                Uri fileDestPath = null;
                File pictureFolder;
                String fileFullName = fileUri.getLastPathSegment();
                // Keeps the dot, so "beach.jpg" gives ".jpg".
                String extension = fileFullName.substring(fileFullName.lastIndexOf("."));
                String fileName = fileFullName;

                // Wallpaper copies take the base name "wallpaper"; a blank file name falls back to
                // ".jpg" as the extension.
                if (isWallpaper) {
                    if (fileFullName != null && !"".equals(fileFullName)) {
                        extension = fileFullName.substring(fileFullName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        extension = ".jpg";
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileFullName == null || "".equals(fileFullName)) {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }

                // Both branches aim at a "Lock Screen Wallpapers" folder under Pictures; before
                // Froyo the path is built by hand from the storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                    pictureFolder = new File(Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Lock Screen Wallpapers");
                else {
                    pictureFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lock Screen Wallpapers");
                }

                if (!pictureFolder.exists()) {
                    pictureFolder.mkdirs();
                }

                String dest = pictureFolder.getAbsolutePath();
                if (dest != null) {
                    // A wallpaper copy of "beach.jpg" becomes wallpaper.jpg, or wallpaper1.jpg if
                    // that name is taken.
                    dest = uniqueFileUrl(dest, fileName, extension);
                }
                if (dest != null) {
                    fileDestPath = Uri.parse(dest);
                }
                String destination = null;
                if (fileDestPath != null) {
                    destination = fileDestPath.getPath();
                }
                File file2save = null;

                if (destination != null) {
                    file2save = new File(destination);
                }

                if (file2save != null) {
                    try {
                        // openFd works only for assets stored uncompressed; otherwise it throws,
                        // and the method returns null.
                        copyStream(this.getResources().getAssets().openFd(photoPath), file2save);
                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileDestPath));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // Null tells the caller the copy failed.
                        fileDestPath = null;
                    }
                }

                return fileDestPath;
            }
        }
        return null;
    }

    // utility method for setting picture as some other asset (used by communicating with third party apps)
    private void setAsPicture(int index) {
        if (!wallpaperSupported) {
            return;
        }

        final String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            // wallpaperSupported is true past the guard above, so this copy is always named like
            // "wallpaper.jpg".
            Uri fileDestPath = copyPhotoToPictures(index, wallpaperSupported);
            if (fileDestPath == null) {
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                return;
            }
            File file = new File(fileDestPath.getPath());
            // Other apps receive a MediaStore content URI for the copy, not its raw path.
            Uri uri = findOrInsertMediaUri(this, file);
            if (uri != null) {
                // ACTION_ATTACH_DATA lets the user choose what the image is attached to, for
                // example the wallpaper, with read and write access to the URI granted to the
                // chosen app.
                Intent myIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                myIntent.setDataAndType(uri, "image/*");
                myIntent.putExtra("mimeType", "image/*");
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                myIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent finalIntent = Intent.createChooser(myIntent, getString(R.string.set_as_chooser_title));
                // The activity may be started outside the current task.
                finalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                // Two events are sent, one labelled with the asset path and one without.
                Analytics.trackEvent("Photo", "Set picture as", photoPath);
                Analytics.trackEvent("Photo", "Set picture as");

                try {
                    startActivity(finalIntent);
                } catch (ActivityNotFoundException e) {
                    // When no activity can open the chooser, the upsell is shown if UpsellHelper
                    // allows it; otherwise the asset is streamed straight to the wallpaper.
                    if (UpsellHelper.shouldShow()) {
                        UpsellHelper.show(this);
                    } else {
                        // no chooser available: set the photo as wallpaper directly
                        try {
                            if (photoPath != "") {
                                try {
                                    // Raised before setStream so the wallpaper-changed broadcast
                                    // that follows produces the success toast.
                                    wallpaperSetPending = true;
                                    try (InputStream ins = this.getResources().getAssets().open(photoPath)) {
                                        WallpaperManager.getInstance(this).setStream(ins);
                                    }
                                    getActivityTitleForAnalytics();
                                    Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                                    Analytics.trackEvent("Photo", "Set as wallpaper");
                                } catch (IOException e2) {
                                    // Cleared so a later wallpaper change made elsewhere does not
                                    // show a success toast.
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e2) {
                            // ignored
                        }
                    }
                }

            }
        }
    }

    // utility method for setting photo as wallpaper
    private void setAsWallpaper(int index) {
        if (!wallpaperSupported) {
            return;
        }

        // before Gingerbread the wallpaper is set directly, unless the chooser is preferred
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) || UpsellHelper.isEnabled()) {
            setAsPicture(index);
        } else {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                try {
                    // Same flag contract as in setAsPicture: set before the stream, cleared on
                    // IOException, and cleared by the receiver on success.
                    wallpaperSetPending = true;
                    try (InputStream ins = this.getResources().getAssets().open(photoPath)) {
                        WallpaperManager.getInstance(this).setStream(ins);
                    }
                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set as wallpaper", photoPath);
                    Analytics.trackEvent("Photo", "Set as wallpaper");

                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    // utility method for displaying permission (used for read and write storage permissions)
    private void showPermissionRationale(String msg, DialogInterface.OnClickListener okListener) {
        // Both buttons get the same listener; it tells them apart by the button id.
        new AlertDialog.Builder(Gallery67337_Content.this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, okListener)
                .create()
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery67337_activity_title);

        // Caption state is settled before the adapter is built, because getItem passes
        // captionsVisible to each new fragment.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }

        captionHelper = CaptionManager.create(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = findViewById(R.id.pager);

        // Converts 16dp to pixels, for example 32 px at a display density of 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        photoPager.setPageMargin(margin);

        photoPager.setAdapter(pagerAdapter);
        photoPager.setOnPageChangeListener(this);

        if (openAtIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int index = -1;
            if (extras != null) {
                // A missing extra leaves -1, and the pager stays on its first page.
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                // false jumps to the page without the scroll animation.
                photoPager.setCurrentItem(index, false);
            }
        }

        // The same placement loads again in onDelayedAdLoad.
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperSupported) {
            // Entries are told apart by group id: 1 means wallpaper and 3 means share;
            // onContextItemSelected switches on getGroupId.
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareSupported) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // This local shadows the currentIndex field.
        int currentIndex = photoPager.getCurrentItem();
        if (currentIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperSupported) {
                        // Wallpaper goes through the permission check, which ends in
                        // setAsWallpaper for the current page.
                        requestStoragePermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareSupported) {
                        Intent intent = createShareChooser(currentIndex);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions item stays in the menu only while captionsEnabledByDefault is true.
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareSupported) {
            // The share item is added here, not from the menu XML, under R.id.share so
            // onOptionsItemSelected handles it.
            MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE,
                    R.string.options_menu_share);
            if (share != null) {
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (share != null) {
                    share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    share.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.set_as_wallpaper:
                // wallpaper
                requestStoragePermission();
                return true;

            case R.id.share: {
                int currentIndex = photoPager.getCurrentItem();
                Intent sharingIntent = createShareChooser(currentIndex);
                if (sharingIntent != null) {
                    startActivity(sharingIntent);
                }
                return true;
            }

            case R.id.captions: {

                // The new state reaches the current page with animation and every other live
                // fragment without it. Fragments created later get it through getItem.
                captionsVisible = !captionsVisible;

                int currentIndex = photoPager.getCurrentItem();
                updateFragmentCaptions(currentIndex, captionsVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment cached = null;
                    // An entry may be missing, or cleared by destroyItem, so only fragments still
                    // reachable are updated.
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != currentIndex && fragment != null) {
                        fragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so the receiver is not left registered after the
        // activity is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    // methods for fragment pagers
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        // During a swipe, pages index and index + 1 are both on screen, so both get the caption
        // state; an index past the last page is dropped by updateFragmentCaptions.
        updateFragmentCaptions(index, captionsVisible, false);
        updateFragmentCaptions(index + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int index) {
        photoPager.activeView = null;
        updateFragmentCaptions(index, captionsVisible, false);
    }

    /**
     * Creates a fragment for each asset photo and records live fragments by position as weak
     * references, so the activity can reach them without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        Map<Integer, WeakReference<Fragment>> fragmentRefs =
                new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int index) {

            // get arrays of resources and fill the settings accordingly

            Resources resources = getResources();

            if (resources != null) {

                // The three arrays are read in parallel, so titles and captions must hold at least
                // as many entries as files.
                String[] files = resources
                        .getStringArray(R.array.Gallery67337_photo_files);
                String[] titles = resources
                        .getStringArray(R.array.Gallery67337_photo_titles);
                String[] captions = resources
                        .getStringArray(R.array.Gallery67337_photo_captions);

                if (files != null && titles != null && captions != null) {

                    // The same folder prefix is used by getPhotoPath; the two must stay in step.
                    String path = "Gallery67337/gallery_0/" + files[index];
                    String title = titles[index];
                    String caption = captions[index];
                    return PhotoViewerFragment.newInstance(path, title, caption, captionsVisible, captionHelper);
                }
            }

            // Reached only when resources or one of the arrays is null.
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the fragment already held for this position or
            // creates one through getItem, so this also works as a lookup.
            Object o = super.instantiateItem(container, position);

            if (o != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) o;
                WeakReference<Fragment> existingRef = fragmentRefs.get(position);
                if (existingRef != null) {
                    // Replaces any older reference for the position so the map holds only the
                    // newest fragment.
                    existingRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return o;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry stays in the map with a cleared reference, so later readers see get()
            // return null.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        @Override
        public final int getCount() {
            // Reread on every call, so the count follows the files array.
            Resources resources = getResources();
            String[] files = resources
                    .getStringArray(R.array.Gallery67337_photo_files);

            return files.length;
        }
    }

    private void updateFragmentCaptions(int index, boolean captionsVisible, boolean animate) {
        // Indexes outside 0..count-1 are ignored; onPageScrolled relies on this on the last page.
        if (index >= 0 && index < pagerAdapter.getCount()) {
            // instantiateItem returns the existing fragment for the page, or creates one if there
            // is none.
            PhotoViewerFragment frag = (PhotoViewerFragment) pagerAdapter.instantiateItem(photoPager, index);
            if (frag != null) {
                frag.setCaptionsVisible(captionsVisible, animate);
            }
        }
    }

    // utility method for copying an asset to a file.
    private static void copyStream(AssetFileDescriptor in, File dst) throws IOException {
        // Copies in 8 KB chunks until read returns -1, closes both streams in finally, and
        // rethrows any IOException after printing it.
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            int len;
            inStream = new BufferedInputStream(in.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(dst));
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private Intent createShareChooser(int index) {
        if (!shareSupported) {
            return null;
        }

        // Null from buildShareIntent means sharing is turned off or the copy failed, and the
        // chooser is skipped.
        Intent shareIntent = buildShareIntent(index);

        if (shareIntent != null) {
            String chooserTitle = getString(R.string.share_using);
            return Intent.createChooser(shareIntent, chooserTitle);
        } else {
            return null;
        }
    }

    private Intent buildShareIntent(int index) {
        if (!shareSupported) {
            return null;
        }

        // Copies the asset into the app's private files folder under a time-based name, then
        // shares it through a FileProvider content URI with read access granted.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        InputStream inStream;

        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            // Despite its name, this first holds only the extension, for example ".png".
            String fileName = photoPath.substring(photoPath.lastIndexOf("."));
            // With currentTimeMillis() returning 12345, the copy becomes "12345.png", so each
            // share gets a new file.
            fileName = System.currentTimeMillis() + fileName;
            File file = new File(getFilesDir(), fileName);
            try {
                inStream = getAssets().open(photoPath);
                byte[] buffer = new byte[1024];

                try (inStream; FileOutputStream output = new FileOutputStream(file)) {
                    int bytesRead = 0;
                    while ((bytesRead = inStream.read(buffer, 0, 1024)) > 0) {
                        output.write(buffer, 0, bytesRead);
                    }
                }
                // The authority is the package name plus ".provider".
                Uri imageUri = FileProviderWrapper.getUriForFile(
                        getApplicationContext(), getPackageName() + ".provider", file);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                return shareIntent;
            } catch (Exception e) {
                // Any failure during the copy or URI lookup gives null, and callers then skip
                // startActivity.
                return null;
            }
        } else {
            return null;
        }
    }

    private String getPhotoPath(int index) {
        String[] photoPaths = getResources()
                .getStringArray(R.array.Gallery67337_photo_files);

        // Out-of-range indexes give the empty string, which every caller checks before using the
        // path.
        if (index >= 0 && index < photoPaths.length && photoPaths[index] != "") {
            return "Gallery67337/gallery_0/" + photoPaths[index];
        }

        return "";
    }

    private static String uniqueFileUrl(String folder, String fileName,
                                        String extension) {
        // Counts up from 1 until the name is free: if wallpaper.jpg and wallpaper1.jpg exist, it
        // returns wallpaper2.jpg.
        int fileNumber = 0;
        String fileNameToCheck = fileName + extension;

        File file = new File(folder, fileNameToCheck);
        while (true) {
            if (file.exists()) {
                fileNumber++;
                fileNameToCheck = fileName + fileNumber + extension;
                file = new File(folder, fileNameToCheck);
            } else {
                return "file://" + folder + File.separator + fileNameToCheck;
            }
        }
    }

    /**
     * The system sends ACTION_WALLPAPER_CHANGED for any wallpaper change; the pending flag limits
     * the toast to changes this activity started.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {
        // Looks for a MediaStore image row whose DATA column equals the file's absolute path; a
        // match with _ID 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, path);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // The cursor is closed on every return path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
