/*
 * Shows a grid of gallery photo thumbnails stored as app assets, opens a content activity for a
 * tapped position, and offers context-menu actions to set a photo as wallpaper or share it. The
 * wallpaper path runs from onContextItemSelected through a storage permission check, which may go
 * through a rationale dialog and onRequestPermissionsResult, to setAsWallpaper. That either
 * streams the asset straight into WallpaperManager or copies it into a public Pictures folder,
 * resolves a MediaStore URI and opens a "set as" chooser. The wallpaperSetting flag is shared with
 * the receiver registered in onCreate and unregistered in onDestroy, so a success toast appears
 * only after a direct write started here.
 */
package com.mivorio.dev518376.app501064;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery67337 extends MivorioActivity implements
    IndexCallback {

  /**
   * Evaluated once when the class loads. It gates the context-menu entry, the holder's menu
   * listener and both wallpaper methods.
   */
  private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  /**
   * Always true in this code, so ThumbnailHolder registers its context-menu listener even when
   * wallpaper is disabled.
   */
  private static boolean shareEnabled = true;

  /**
   * -1 means the theme is not yet resolved; onCreate resolves it only while it still holds -1.
   */
  int themeId = -1;

  private int lastTheme = -1;

  /**
   * Raised just before a direct WallpaperManager write, so WallpaperReceiver toasts for this
   * activity's own write and not for other wallpaper changes.
   */
  private boolean wallpaperSetting = false;

  /**
   * The same instance is registered in onCreate and unregistered in onDestroy; both calls need
   * this one object.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

  /**
   * Shared by all instances; used only by isParentReachable.
   */
  private static MivorioActivity.ActivityHelper activityHelper =
      new MivorioActivity.ActivityHelper();


  /**
   * Inner non-static class, so it can read and clear the outer activity's wallpaperSetting flag.
   */
  final class WallpaperReceiver extends BroadcastReceiver {

    private WallpaperReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Check then clear, so each direct wallpaper write produces at most one success toast.
      if (wallpaperSetting) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperSetting = false;
      }
    }
  }

  private Uri copyAssetToPictures(int index, boolean wallpaper) {
    Uri assetUri = null;
    Uri pictureUri = null;
    File pictureFile = null;
    String assetUriString = getAssetPath(index);
    if (assetUriString != "") {
      assetUri = Uri.parse(assetUriString);
    }
    if (assetUri != null) {
      String fileName = assetUri.getLastPathSegment();
      // lastIndexOf gives the position of the last dot, so the extension keeps its dot:
      // "sunset.png" yields ".png".
      String extension = fileName.substring(fileName.lastIndexOf("."));
      // In wallpaper mode the base name is replaced by "wallpaper" and the asset's extension is
      // kept.
      if (wallpaper) {
        if (fileName != null && !"".equals(fileName)) {
          extension = fileName.substring(fileName.lastIndexOf("."));
          fileName = "wallpaper";
        } else {
          fileName = "wallpaper";
          extension = ".jpg";
        }
      } else {
        if (fileName == null || "".equals(fileName)) {
          fileName = "image";
          extension = ".jpg";
        }
      }

      File folder;
      // Both branches point at a "Lock Screen Wallpapers" folder under the pictures directory; the
      // public-directory API is used only from Froyo on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        folder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES),
            File.separator + "Lock Screen Wallpapers");
      } else {
        folder = new File(Environment.getExternalStorageDirectory()
            + File.separator + "Pictures" + File.separator + "Lock Screen Wallpapers");
      }
      // Creates the folder and any missing parents so the target file below can be written.
      if (!folder.exists()) {
        folder.mkdirs();
      }

      String folderPath = folder.getAbsolutePath();
      if (folderPath != null) {
        folderPath = uniqueFileUri(folderPath, fileName, extension);
      }
      if (folderPath != null) {
        pictureUri = Uri.parse(folderPath);
        if (pictureUri != null) {
          pictureFile = new File(pictureUri.getPath());
        }
      }

      if (pictureFile != null) {
        try {
          // Any IOException from openFd or copyAsset is caught below and turns the result into
          // null, so callers show a failure toast.
          copyAsset(getResources().getAssets().openFd(assetUriString), pictureFile);
          // The scan is only requested by broadcast. getMediaStoreUri may run before it finishes,
          // which is why that method inserts a row when none is found.
          Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri);
          sendBroadcast(scanIntent);
        } catch (IOException e) {
          e.printStackTrace();
          pictureUri = null;
        }
      }
    }
    return pictureUri;
  }

  /**
   * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
   * returns a content URI built from its _ID. If there is no row and the file exists, it inserts
   * one holding only DATA. Otherwise it returns null.
   */
  private static Uri getMediaStoreUri(Context context, File file) {
    String path = file.getAbsolutePath();
    ContentResolver resolver = context.getContentResolver();

    String where = MediaStore.Images.Media.DATA + "=? ";
    String[] selectionArgs = new String[] {
        path
    };
    String[] selectColumns = new String[] {
        MediaStore.Images.Media._ID
    };

    Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selectColumns, where,
        selectionArgs, null);
    // The cursor is closed on both the found and not-found branches before returning.
    if (c != null && c.moveToFirst()) {
      final int idColumn = c.getColumnIndex(MediaStore.Images.Media._ID);
      int id = c.getInt(idColumn);
      c.close();
      // Example: _ID 42 gives the external images content URI with "/42" appended.
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (c != null) {
      c.close();
    }
    if (file.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);
      return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }

  private static String uniqueFileUri(String folder, String fileName, String fileExtension) {
    File pictureFile;
    int count = 0;
    String newFile = fileName + fileExtension;
    pictureFile = new File(folder, newFile);
    while (pictureFile.exists()) {
      count++;
      newFile = fileName + count + fileExtension;
      pictureFile = new File(folder, newFile);
    }
    return "file://" + folder + File.separator + newFile;
  }

  /**
   * Copies the asset in 8 KB chunks. Errors are logged and rethrown, and both streams are closed
   * in finally, where a failing close is also rethrown.
   */
  private static void copyAsset(AssetFileDescriptor assetFd, File dstFile) throws IOException {
    BufferedInputStream in = null;
    BufferedOutputStream out = null;
    try {
      byte[] buf = new byte[8192];
      int len;
      in = new BufferedInputStream(assetFd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dstFile));
      // read returns -1 at end of stream; only len bytes are written, so a short final chunk is
      // copied exactly.
      while ((len = in.read(buf)) != -1) {
        out.write(buf, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Maps a grid position into the photo_files array and prefixes the asset folder. Returns "" for
   * an empty entry. An index outside the array throws ArrayIndexOutOfBoundsException.
   */
  private String getAssetPath(int index) {
    String assetUri = "";
    String[] fileNames = getResources().getStringArray(R.array.Gallery67337_photo_files);
    if (fileNames[index] != "") {
      assetUri = "Gallery67337/gallery_0/" + fileNames[index];
    }
    return assetUri;
  }

  /**
   * Does nothing when wallpaper is disabled. Below Gingerbread, and when UpsellHelper.isEnabled()
   * is false, it writes the asset directly to WallpaperManager; in every other case it hands off
   * to setPictureAs.
   */
  private void setAsWallpaper(int aPendingItemId) {
    if (wallpaperEnabled) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !UpsellHelper.isEnabled()) {
        String assetUri = getAssetPath(aPendingItemId);
        if (assetUri != "") {
          try {
            // The flag is raised before setStream so the broadcast this write may trigger finds it
            // set. It is cleared again on failure.
            wallpaperSetting = true;
            try (InputStream strm = getResources().getAssets().open(assetUri)) {
              WallpaperManager.getInstance(this).setStream(strm);
            }
            // The returned title is not used here.
            getActivityTitleForAnalytics();
            // Two events are logged: one carrying the asset path and one without it.
            Analytics.trackEvent("Photo", "Set as wallpaper", assetUri);
            Analytics.trackEvent("Photo", "Set as wallpaper");
            return;
          } catch (IOException e) {
            wallpaperSetting = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
        }
        return;
      }
      setPictureAs(aPendingItemId);
    }
  }

  /**
   * Publishes the photo through MediaStore and lets the user choose an app with
   * ACTION_ATTACH_DATA. If no activity can take the chooser, it shows the upsell or falls back to
   * a direct WallpaperManager write.
   */
  private void setPictureAs(int index) {
    if (wallpaperEnabled) {
      String assetUriString = getAssetPath(index);
      if (assetUriString != "") {
        // wallpaperEnabled is always true inside this guard, so the copy is always named
        // "wallpaper" plus the extension.
        Uri wallpaperUri = copyAssetToPictures(index, wallpaperEnabled);
        if (wallpaperUri == null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        File pictureFile = new File(wallpaperUri.getPath());

        Uri mediaUri = getMediaStoreUri(this, pictureFile);
        // When no MediaStore URI can be found or made, the method ends without a toast.
        if (mediaUri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
          intent.setDataAndType(mediaUri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // Grants the chosen app access to the content URI carried by the intent.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          Analytics.trackEvent("Photo", "Set picture as", assetUriString);
          Analytics.trackEvent("Photo", "Set picture as");
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // The fallback repeats the direct-write sequence from setAsWallpaper, including
            // raising and clearing the flag.
            if (UpsellHelper.shouldShow()) {
              UpsellHelper.show(this);
            } else {
              try {
                if (assetUriString != "") {
                  try {
                    wallpaperSetting = true;
                    try (InputStream strm = getResources().getAssets().open(assetUriString)) {
                      WallpaperManager.getInstance(this).setStream(strm);
                    }
                    getActivityTitleForAnalytics();
                    Analytics.trackEvent("Photo", "Set as wallpaper", assetUriString);
                    Analytics.trackEvent("Photo", "Set as wallpaper");
                  } catch (IOException e2) {
                    wallpaperSetting = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException e3) {
                // ignore
              }
            }
          }

        }
      }
    }
  }

  /**
   * Kept in a field so the dialog's listener, which runs later, reads it on click. It is set to 2
   * to match the case handled in onRequestPermissionsResult.
   */
  int permissionRequestCode; // used for DialogInterface onClick

  /**
   * Remembers the chosen position while the asynchronous permission request is pending;
   * onRequestPermissionsResult reads it afterwards.
   */
  private int pendingItemId;

  /**
   * Adapter class for gallery grid view
   */
  public static final class GalleryAdapter extends RecyclerView.Adapter {

    /**
     * Basic holder protocol, just associating an image view with the view (defined elsewhere as
     * index_grid_entry).
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnCreateContextMenuListener {

      ImageView imageView = null;

      private IndexCallback callback;

      /**
       * Clicks always go to the holder. The context menu is wired only when at least one action is
       * enabled. The thumbnail gets square dim × dim layout params.
       */
      public ThumbnailHolder(View itemView, int dim, IndexCallback callback) {
        super(itemView);
        this.callback = callback;
        itemView.setOnClickListener(this);
        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }
        imageView = itemView.findViewById(R.id.thumbnail);
        if (imageView != null) {
          imageView.setLayoutParams(new LinearLayout.LayoutParams(dim,dim)); // provide square view
        }
      }

      /**
       * Callback for click event
       * @param view Clicked view
       */
      @Override
      public void onClick(View view) {
        if (callback != null) {
          // The adapter position becomes the index_position extra that onIndexSelected passes to
          // the content activity.
          int position = getAdapterPosition();
          callback.onIndexSelected(position);
        }
      }

      @Override
      public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The group id encodes the action (1 wallpaper, 3 share) and the item id carries the
        // position. onContextItemSelected decodes both and ignores an item id of -1.
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
        }
      }
    }


    private final LayoutInflater inflater;

    private int thumbnailSize;
    private IndexCallback callback;

    /**
     * Loaded from photo_index_files, and its length sets the item count.
     */
    String[] fileNames;
    Resources resources;

    /**
     * This array differs from photo_files, which getAssetPath uses. Menu actions index photo_files
     * with grid positions, so both arrays must list the photos in the same order.
     */
    int arrayId = R.array.Gallery67337_photo_index_files;

    /**
     * Create thumbnail adapter
     * @param context Context of use
     */
    public GalleryAdapter(Context context, int aSize, IndexCallback callback) {
      super();
      inflater = LayoutInflater.from(context);
      // Field initializers run before the constructor body, so the "= null" on imageCache does not
      // overwrite this assignment.
      imageCache = ImageCache.getInstance(context);
      resources = context.getResources();
      fileNames = resources.getStringArray(arrayId);
      thumbnailSize = aSize;
      this.callback = callback;
    }

    private ImageCache imageCache = null;

    @Override
    public int getItemCount() {
      return fileNames.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

      if (thumbnailHolder != null) {
        if (thumbnailHolder.imageView != null) {
          // provide image path
          String photoFile = "Gallery67337/gallery_0/" + fileNames[position];
          ThumbnailTask task = new ThumbnailTask(thumbnailHolder.imageView, photoFile);
          thumbnailHolder.imageView.setTag(photoFile);
          // use the cached drawable if it is already available
          BitmapDrawable bitmapDrawable = imageCache.get(photoFile, task);
          if (bitmapDrawable != null) {
            thumbnailHolder.imageView.setImageDrawable(bitmapDrawable);
            thumbnailHolder.imageView.setTag(null);
          }
        }
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View entryView;
      // Inflated without attaching to the parent; RecyclerView attaches the returned holder's view
      // itself.
      entryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

      return new ThumbnailHolder(entryView, thumbnailSize, callback);
    }
  }

  GalleryAdapter adapter;

  private int thumbnailSize = 0;
  private int columnCount = 0;

  /**
   * Protected view components.
   */
  protected RecyclerView recyclerView;

  /**
   * Mode setting
   */
  private int layoutMode = 1; // 1 = grid, 0 = list

  protected RecyclerView.LayoutManager layoutManager;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  /**
   *  Listener for IndexCallback, callback for children that should open a particular item index.
   */
  @Override
  public final void onIndexSelected(int positionIndex) {
    Intent intent = null;
    try {
      // attempt to load content activity for this item
      intent = new Intent(this, Class.forName("com.mivorio.dev518376.app501064.Gallery67337_Content"));
    } catch (ClassNotFoundException e) {
      return; // Don't attempt to handle this
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // stash index
    intent.putExtra("index_position", positionIndex);
    // move to new content activity
    Navigator.navigate(this, intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public String[] getParentClassNamesArray() {
    // Parent activity class names come from a resource array, not from code.
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // Returns true for groups 1, 2 and 3 even when nothing is done. Other groups and an item id of
    // -1 go to the superclass.
    int itemId;
    Intent shareIntent;
    if ((itemId = item.getItemId()) != -1) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            // The rationale path and the direct request below both use request code 2, so either
            // result reaches the same case in onRequestPermissionsResult.
            permissionRequestCode = 2;
            pendingItemId = itemId; // Remember which item
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
              // Should we show an explanation?
              if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                // Define action that should be start after user consent
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button requests permission; cancel just dismisses the
                    // dialog.
                    switch (which) {
                      case DialogInterface.BUTTON_POSITIVE:
                        ActivityCompat.requestPermissions(Gallery67337.this,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            permissionRequestCode);
                        break;
                    }
                  }
                };
                new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, onClickListener)
                    .setNegativeButton(android.R.string.cancel, onClickListener)
                    .create()
                    .show();

              } else {
                ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 2);
              }
            } else {
              // Proceed with permission granted operation (write to external storage in this case)
              setAsWallpaper(pendingItemId);
            }

          }
          break;
        case 2:
          break;
        case 3:
          if (shareEnabled) {
            shareIntent = null;
            if (shareEnabled) {
              Intent sendIntent = new Intent(Intent.ACTION_SEND);
              // The MIME type is fixed to image/jpeg whatever the asset's extension.
              sendIntent.setType("image/jpeg");
              String imageUri = getAssetPath(itemId);
              if (imageUri != "") {
                // Example: asset "Gallery67337/gallery_0/a.jpg" becomes the provider authority URI
                // followed by "/Gallery67337/gallery_0/a.jpg".
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                    "content://com.mivorio.dev518376.app501064.provider.FileAssetProvider/" + imageUri));
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
              }
            }
            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery67337_activity_title);
  }

  @Override
  protected boolean isParentReachable() {
    return activityHelper.isParentReachable(this, "material");
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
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
    // Matches the unconditional registerReceiver in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    switch (requestCode) {
      case 2: {
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

          setAsWallpaper(pendingItemId);

        }
        return;
      }

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered on every create, so the unregister in onDestroy always has a registration to
    // undo.
    registerReceiver(wallpaperReceiver, intentFilter);

    if (themeId == -1) {
      themeId = ThemeResolver.resolveTheme(this);
    }

    setToolbarTitle(R.string.Gallery67337_activity_title);

    recyclerView = findViewById(R.id.recycler);
    if (recyclerView != null) {

      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();

      // calculate column count and thumbnail dimensions.
      thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbnailSize;
      if (columnCount < (double) display.getWidth() / thumbnailSize) {
        columnCount++;
      }
      thumbnailSize = display.getWidth() / columnCount;
      // Use this setting to improve performance if you know that changes
      // in content do not change the layout size of the RecyclerView
      recyclerView.setHasFixedSize(true);

      // layoutMode is initialised to 1 and not changed in this class, so the grid branch is taken.
      switch (layoutMode) {
        case 0:
          layoutManager = new LinearLayoutManager(this);
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
      }
      recyclerView.setLayoutManager(layoutManager);

      adapter = new GalleryAdapter(this, thumbnailSize, this);

      if (layoutMode == 1) {
        // Spacing is added only for the grid layout.
        recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
      }
      recyclerView.setAdapter(adapter);
    }

    // The content ad is requested at create time and again when a delayed ad load is signalled.
    AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdHelper.loadAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
  }

}
